/*
 * Streams the parts of a multipart HTTP reply. The constructor takes the boundary from the
 * Content-Type and opens the body. Each readPacket call reads one part's headers and body, leaving
 * the stream right after the next delimiter. The flags started and finished keep that position
 * across calls: the first call skips the preamble, and once the end marker or end of stream is
 * seen, every later call returns null.
 */
package org.valrimex.library;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * Reads a multipart reply (multipart/mixed, multipart/x-mixed-replace...) one part at a time:
 * readPacket gives the body of the next part, without its headers and boundary lines.
 */
public class HTTPMultipartReader {
	private final InputStream in;
	private final byte[] delimiter;
	private boolean started = false;
	private boolean finished = false;

	public static boolean isMultipart(HttpURLConnection conn) {
		String type = conn.getContentType();
		// Matches any multipart subtype, case-insensitively; a missing Content-Type gives false.
		return type != null && type.trim().toLowerCase(Locale.US).startsWith("multipart/");
	}

	public HTTPMultipartReader(HttpURLConnection conn) throws IOException {
		String boundary = getBoundary(conn.getContentType());
		if (boundary == null) throw new IOException("multipart reply without boundary");
		// The delimiter on the wire is "--" plus the boundary. ISO-8859-1 maps each char to one
		// byte, so it can be compared bytewise.
		delimiter = ("--" + boundary).getBytes("ISO-8859-1");
		in = new BufferedInputStream(HttpUtils.getResponse(conn));
	}

	private static String getBoundary(String contentType) {
		if (contentType == null) return null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase(Locale.US).startsWith("boundary=")) {
				String value = param.substring("boundary=".length()).trim();
				// Quotes are removed: boundary="abc" gives abc. A lone quote is kept as is.
				if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				// An empty boundary gives null, which the constructor rejects.
				return value.length() > 0 ? value : null;
			}
		}
		return null;
	}

	/**
	 * The body of the next part, or null after the last one. A part's Content-Length is used when
	 * given, else the body runs to the line end before the next boundary.
	 */
	public byte[] readPacket() throws IOException {
		if (finished) return null;
		if (!started) {
			// Skip the preamble up to the first boundary.
			if (!skipTo(delimiter)) {
				finished = true;
				return null;
			}
			started = true;
		}
		// The rest of the boundary line: "--" marks the end of the reply.
		String rest = readLine();
		// Just after a delimiter comes either a line end (another part follows) or "--" (the
		// closing delimiter).
		if (rest == null || rest.startsWith("--")) {
			finished = true;
			return null;
		}

		int contentLength = -1;
		String header;
		// Headers end at the first empty line. The last Content-Length wins, and an unreadable
		// value falls back to the delimiter search.
		while ((header = readLine()) != null && header.length() > 0) {
			int colon = header.indexOf(':');
			if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
				try {
					contentLength = Integer.parseInt(header.substring(colon + 1).trim());
				} catch (NumberFormatException e) {
					contentLength = -1;
				}
			}
		}
		// The stream ended inside the headers, so no body follows.
		if (header == null) {
			finished = true;
			return null;
		}

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (contentLength >= 0) {
			byte[] buf = new byte[4096];
			int left = contentLength;
			while (left > 0) {
				int n = in.read(buf, 0, Math.min(buf.length, left));
				if (n < 0) throw new IOException("multipart part ended early");
				body.write(buf, 0, n);
				left -= n;
			}
			// Skips the line end after the body and the next delimiter, so the next call starts on
			// the rest of that boundary line.
			if (!skipTo(delimiter)) finished = true;
			return body.toByteArray();
		}

		// Read up to "\r\n--boundary"; the line end before the boundary belongs to it.
		byte[] end = new byte[delimiter.length + 2];
		end[0] = '\r';
		end[1] = '\n';
		System.arraycopy(delimiter, 0, end, 2, delimiter.length);
		// When the stream ends without another delimiter, what was read is still returned as the
		// last part.
		if (!readTo(end, body)) finished = true;
		return body.toByteArray();
	}

	private boolean skipTo(byte[] pattern) throws IOException {
		return readTo(pattern, null);
	}

	/** Copies bytes to out (when given) until pattern, which is read but not copied. */
	private boolean readTo(byte[] pattern, ByteArrayOutputStream out) throws IOException {
		// window holds the last pattern.length bytes read. When it is full, its oldest byte is
		// written to out and shifted away before the new byte goes in. Example with pattern "--b"
		// and input "xy--b": x and y are written out, then the window holds "--b" and matches.
		byte[] window = new byte[pattern.length];
		int filled = 0;
		int c;
		while ((c = in.read()) != -1) {
			if (filled == window.length) {
				if (out != null) out.write(window[0]);
				System.arraycopy(window, 1, window, 0, window.length - 1);
				filled--;
			}
			window[filled++] = (byte) c;
			if (filled == window.length && matches(window, pattern)) return true;
		}
		// On end of stream without a match, the bytes still in the window belong to the output
		// too.
		if (out != null) out.write(window, 0, filled);
		return false;
	}

	private static boolean matches(byte[] a, byte[] b) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) return false;
		}
		return true;
	}

	/** A line without its line end; null at the end of the reply. */
	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') break;
			line.write(c);
		}
		// null only when nothing at all was read; an empty line gives "", which ends the header
		// loop.
		if (c == -1 && line.size() == 0) return null;
		String s = line.toString("ISO-8859-1");
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}
}
