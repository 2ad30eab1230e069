/*
 * Opens HTTP(S) connections with fixed timeouts and optional TLS client certificates, sends
 * request bodies, reads responses, and downloads a URL to a local file. downloadFile calls
 * openConnection, then sets Referer, Content-Type and credentials, and optionally POSTs data. It
 * streams the body, or one multipart packet, into local+".tmp" and then renames that file to
 * local. verifyCert separately checks that a KeyChain alias gives a working key and certificate
 * pair.
 */
package org.valrimex.library;

import android.content.Context;
import android.net.Uri;
import android.security.KeyChain;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URL;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {

	/**
	 * Signs a fixed message with the alias's private key and verifies it with the public key of
	 * the first certificate in the chain. Any exception, such as an unknown alias or an empty
	 * chain, returns false.
	 */
	public static boolean verifyCert(Context c, String alias) {
		try {
			// Load the private key and certificate.
			PrivateKey pk = KeyChain.getPrivateKey(c, alias);
			X509Certificate[] chain = KeyChain.getCertificateChain(c, alias);
			
			// Just to prove it, sign a message with the private key, and then verify the
			// signature with the public key from the certificate.
			byte[] toSign = "foobar".getBytes("ASCII");
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initSign(pk);
			sig.update(toSign);
			byte[] signed = sig.sign();
			sig.initVerify(chain[0].getPublicKey());
			sig.update(toSign);
			return sig.verify(signed);
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	

	/**
	 * Both timeouts are in milliseconds (30 s). They are public and mutable and are read on each
	 * openConnection, so a change affects only later connections.
	 */
	static public int READ_TIMEOUT = 30*1000;
	static public int CONNECT_TIMEOUT = 30*1000;

	static public HttpURLConnection openConnection(Context c, String url, boolean force,String cert) throws IOException {

		URL tmp_url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection)tmp_url.openConnection();
		
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		
		// Allow self-signed certificates
	    try {
	    	// If it is https://
	    	if (new URL(url).getProtocol().toLowerCase().equals("https")) {
	             
	    		X509TrustManager[] trustAllCerts = null;
	    		if (force) {
		            // We trust all.
	    			((HttpsURLConnection)conn).setHostnameVerifier(new HostnameVerifier() {
				        @Override
				        public boolean verify(String hostname, SSLSession session) {
				            return true;
				        }
				    });
	            trustAllCerts = new X509TrustManager[] {
                        new X509TrustManager() {
							public java.security.cert.X509Certificate[] getAcceptedIssuers() {
								return new java.security.cert.X509Certificate[0];
							}
							public void checkClientTrusted(
									java.security.cert.X509Certificate[] certs, String authType)
									throws CertificateException {
								// not needed
							}
							public void checkServerTrusted(
									java.security.cert.X509Certificate[] certs, String authType)
									throws CertificateException {
								// not needed
							}
                	} };
	    		}
	    		
	    		// A client KeyManager is built only when both a certificate alias and a context
	    		// are given.
	    		KeyManager[] km = null;
	    		if (cert != null && c != null)
	    			km = new KeyManager[] {KeyChainKeyManager.fromAlias(c, cert) };
	    		
	    		// Any exception while setting up HTTPS is only logged through LogClass, and the
	    		// connection is still returned without this socket factory.
	    		TLSSocketFactory ssf = new TLSSocketFactory(km, trustAllCerts,new SecureRandom());
	    		((HttpsURLConnection)conn).setSSLSocketFactory(ssf);
	    		
	    	}
	    } catch (Exception e) { LogClass.d(HttpUtils.class,null,e); }
	    
	    return conn;
	}
	
	
	/**
	 * setDoOutput has to come before getOutputStream. The stream is closed here, so the caller
	 * goes on to read the response, for example through getResponse.
	 */
	static public void postData(HttpURLConnection conn, byte[] data) throws IOException {
		conn.setDoOutput(true);
	    OutputStream out = conn.getOutputStream();
	    out.write(data);
	    out.flush();
	    out.close();
	}
	
	
	static public InputStream getResponse(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();

		String contentEncoding = conn.getContentEncoding();
		// Only a "gzip" Content-Encoding, in any letter case, is wrapped in a GZIPInputStream;
		// every other encoding is returned as it arrives.
		if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
			in = new GZIPInputStream(in);
		}
		
		return in;
	}

	static public boolean downloadFile(Context c, String url, String local) { return downloadFile(c,url,local,null,false,null); }
    static public boolean downloadFile(Context c, String url, String local, String userInfo, boolean force,String cert) { return downloadFile(c,url,local,userInfo,force,cert,null,null); }
	static public boolean downloadFile(Context c, String url, String local, String userInfo, boolean force, String cert, String data, String contentType) {
		boolean failed = false;
		// The download goes to this temporary file first, so local is replaced only after a
		// non-empty download completes and the rename succeeds.
		String tmp_local = local+".tmp";


		try {

			HttpURLConnection conn = openConnection(c,url,force,cert);

			URI uri = null;
			String username = null;
			String password = null;

            try {
				Uri tmpUri = Uri.parse(url);
				uri = new URI(tmpUri.getScheme(), tmpUri.getUserInfo(),tmpUri.getHost(), tmpUri.getPort(),null,null,null);
				if (userInfo == null) {
					userInfo = tmpUri.getUserInfo();
				}
				if (userInfo != null) {
					// "user:pass" gives both values, while "user" alone leaves password null,
					// which is later sent as an empty char array. Only the first two fields are
					// used, so "u:p:x" gives password p.
					String[] userPassEntry = userInfo.split(":");
					if (userPassEntry.length > 1) {
						username = userPassEntry[0];
						password = userPassEntry[1];
					} else {
						username = userInfo;
					}
				}
				try {
					conn.setRequestProperty("Referer",uri.toString()+"/");
				} catch (Exception e) {
					// the Referer is optional
				}
			} catch (Exception err) {
                // If parsing fails, the credentials are dropped, so no Authenticator is installed.
                username = null;
                password = null;
			}

			if (contentType != null) {
				conn.setRequestProperty("Content-Type", contentType);
            }

            if (username != null && username.length() > 0) {
				final String username_ = username;
				final String password_ = password;
				final String host_ = uri.getHost();
				// Authenticator.setDefault is process-wide, so this replaces any earlier default
				// for every later connection, not just this one.
				Authenticator.setDefault(new Authenticator() {
					static final int MAX_BAD_AUTH = 3;
					int countBadAuth = 0;

					protected PasswordAuthentication getPasswordAuthentication() {
						// The credentials are this download's host's alone.
						if (!host_.equalsIgnoreCase(getRequestingHost()))
							return null;
						// The count covers requests from this host only. The third request returns
						// null, so these credentials are offered at most twice.
						countBadAuth++;
						if (countBadAuth >= MAX_BAD_AUTH)
							return null;
						else
							return new PasswordAuthentication(username_,
									password_ != null ? password_.toCharArray() : new char[0]);
					}
				});
			}

			// When data is given, the request becomes a POST with data as its UTF-8 body. This has
			// to happen before the response stream is opened below.
			if (data != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter( new OutputStreamWriter(os, "UTF-8"));
				writer.write(data);
				writer.flush();
				writer.close();
				os.close();
			}

			// A multipart response is read as one packet and written in one go; any other response
			// is copied in 4096-byte chunks.
			if (conn != null && HTTPMultipartReader.isMultipart(conn)) {
				byte[] data_array = new HTTPMultipartReader(conn).readPacket();
				FileOutputStream fos = new FileOutputStream(tmp_local);

				fos.write(data_array);
				fos.flush();
				fos.close();
			} else {
				InputStream in = conn.getInputStream();
				if (in == null)
					in = conn.getInputStream();

				if (in == null)
					return false;

				FileOutputStream fos = new FileOutputStream(tmp_local);

				try {
					byte[] buf = new byte[4096];
					int bytesRead = 0;
					while ((bytesRead = in.read(buf)) != -1) {
						fos.write(buf,0,bytesRead);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A read error partway through marks the download as failed. The finally block
					// still closes both streams, so the partial temp file can be deleted below.
					failed = true;
				} finally {
					in.close();
					fos.flush();
					fos.close();
				}
			}
			
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		

		try {
			File f = new File(tmp_local);
			// An empty temp file also counts as failure, so a zero-length body never replaces
			// local.
			if (failed || f.length() == 0) {
				f.delete();
				failed = true;
			} else
				failed = !f.renameTo(new File(local));
		}
		catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}

		return !failed;
	}


	
}
