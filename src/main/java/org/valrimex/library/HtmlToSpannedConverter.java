/*
 * A SAX ContentHandler fed by a TagSoup Parser that builds a SpannableStringBuilder. Each start
 * tag pushes an OpenTag whose spans are marked at the current length. Text is appended as it
 * arrives, with whitespace collapsed. An end tag finds the innermost open element of that name and
 * stretches its spans to the current length. Block tags add line breaks around their text. Tags it
 * doesn't know go to the optional Html.TagHandler. convert runs the whole parse and returns the
 * builder itself.
 */
package org.valrimex.library;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Turns HTML, as read by TagSoup, into styled text: the tags SpannedToHtmlConverter writes back
 * (b, i, u, strike, sub, sup, tt, font colour / face / size, a, img, blockquote, ul, li, br) plus
 * their usual synonyms, p and div. Links become CustomURLSpans bound to the view. Whitespace
 * collapses as in a browser. Each span is placed when its tag opens, so the spans keep the order
 * of the tags.
 */
class HtmlToSpannedConverter implements ContentHandler {

	/** Font sizes 1 to 7 relative to the default size 3. */
	private static final float[] FONT_SIZES = { 0.625f, 0.8125f, 1.0f, 1.125f, 1.5f, 2.0f, 3.0f };
	/**
	 * Index 2 of FONT_SIZES (1.0) is size 3; relative sizes "+n" and "-n" count from here.
	 */
	private static final int DEFAULT_FONT_SIZE = 3;
	/**
	 * Width and height, in pixels, of the grey square shown when an image can't be loaded.
	 */
	private static final int IMAGE_PLACEHOLDER_SIZE = 24;

	private final String mSource;
	private final Html.ImageGetter mImageGetter;
	private final Html.TagHandler mTagHandler;
	private final Parser mReader;
	private final View mView;
	private final SpannableStringBuilder mSpannableStringBuilder;

	/** The open elements, innermost last. */
	private final ArrayList<OpenTag> mOpenTags = new ArrayList<OpenTag>();

	/**
	 * An element still waiting for its end tag. spans can be empty, as for p, div or an a without
	 * href; it is still pushed so that its end tag finds it.
	 */
	private static class OpenTag {
		final String tag;
		final Object[] spans;

		OpenTag(String tag, Object... spans) {
			this.tag = tag;
			this.spans = spans;
		}
	}

	public HtmlToSpannedConverter(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, Parser parser, View view) {
		mSource = source;
		mSpannableStringBuilder = new SpannableStringBuilder();
		mImageGetter = imageGetter;
		mTagHandler = tagHandler;
		mReader = parser;
		mView = view;
	}

	public Spannable convert() {
		mReader.setContentHandler(this);
		try {
			// Parsing calls back into startElement, endElement and characters of this object.
			mReader.parse(new InputSource(new StringReader(mSource)));
		} catch (IOException e) {
			// We are reading from a string. There should not be IO problems.
			throw new RuntimeException(e);
		} catch (SAXException e) {
			// TagSoup doesn't throw parse exceptions.
			throw new RuntimeException(e);
		}
		return mSpannableStringBuilder;
	}

	/**
	 * The HTML font size (1 to 7) closest to a relative size change, the reverse of what a
	 * &lt;font size&gt; tag gives: 1.0 gives 3, 2.0 gives 6.
	 */
	public static int translateFontSize(float sizeChange) {
		// A tie keeps the lower index, because the comparison is strict. Example: 1.25 is 0.125
		// from 1.125 (index 3) and 0.25 from 1.5, so the result is 4.
		int best = 0;
		for (int i = 1; i < FONT_SIZES.length; i++) {
			if (Math.abs(FONT_SIZES[i] - sizeChange) < Math.abs(FONT_SIZES[best] - sizeChange)) {
				best = i;
			}
		}
		return best + 1;
	}

	/** "1" to "7", or "+n" / "-n" relative to 3; null when unreadable. */
	private static Float fontSizeChange(String size) {
		// Examples: "+2" gives 5, i.e. 1.5; "9" is clamped to 7, i.e. 3.0; "-5" gives -2, clamped
		// to 1, i.e. 0.625. "+" alone or text fails to parse and gives null.
		try {
			size = size.trim();
			int value;
			if (size.startsWith("+")) {
				value = DEFAULT_FONT_SIZE + Integer.parseInt(size.substring(1));
			} else if (size.startsWith("-")) {
				value = DEFAULT_FONT_SIZE - Integer.parseInt(size.substring(1));
			} else {
				value = Integer.parseInt(size);
			}
			value = Math.max(1, Math.min(FONT_SIZES.length, value));
			return FONT_SIZES[value - 1];
		} catch (Exception e) {
			return null;
		}
	}

	/** "#rrggbb", "#aarrggbb", "rrggbb" or a colour name, always opaque; null when unreadable. */
	private static Integer parseColor(String color) {
		// Color.parseColor takes names and "#" forms. The bare six-digit form fails there and is
		// read by the regex fallback instead. Setting the top byte drops any alpha, so "#80ff0000"
		// becomes opaque red.
		color = color.trim().toLowerCase(Locale.US);
		try {
			return Color.parseColor(color) | 0xFF000000;
		} catch (IllegalArgumentException e) {
			if (color.matches("[0-9a-f]{6}")) {
				return Integer.parseInt(color, 16) | 0xFF000000;
			}
			return null;
		}
	}

	private void handleStartTag(String tag, Attributes attributes) {
		if (tag.equals("br")) {
			// A line break is done in handleEndTag, so <br></br> gives one break.
		} else if (tag.equals("p")) {
			// The paragraph starts after an empty line, and its element is pushed with no spans so
			// its end tag can match it.
			blankLine();
			open(tag);
		} else if (tag.equals("div")) {
			newLine();
			open(tag);
		} else if (tag.equals("b") || tag.equals("strong")) {
			open(tag, new StyleSpan(Typeface.BOLD));
		} else if (tag.equals("i") || tag.equals("em") || tag.equals("cite") || tag.equals("dfn")) {
			open(tag, new StyleSpan(Typeface.ITALIC));
		} else if (tag.equals("u") || tag.equals("ins")) {
			open(tag, new UnderlineSpan());
		} else if (tag.equals("strike") || tag.equals("s") || tag.equals("del")) {
			open(tag, new StrikethroughSpan());
		} else if (tag.equals("sup")) {
			open(tag, new SuperscriptSpan());
		} else if (tag.equals("sub")) {
			open(tag, new SubscriptSpan());
		} else if (tag.equals("tt")) {
			open(tag, new TypefaceSpan("monospace"));
		} else if (tag.equals("font")) {
			// Face, size and colour are each optional. With none readable, the tag still opens
			// with no spans.
			ArrayList<Object> spans = new ArrayList<Object>();
			String face = attributes.getValue("", "face");
			if (face != null && face.trim().length() > 0) {
				spans.add(new TypefaceSpan(face.trim()));
			}
			String size = attributes.getValue("", "size");
			Float sizeChange = size != null ? fontSizeChange(size) : null;
			if (sizeChange != null) {
				spans.add(new MyRelativeSizeSpan(sizeChange));
			}
			String color = attributes.getValue("", "color");
			Integer colorValue = color != null ? parseColor(color) : null;
			if (colorValue != null) {
				spans.add(new ForegroundColorSpan(colorValue));
			}
			open(tag, spans.toArray());
		} else if (tag.equals("a")) {
			String href = attributes.getValue("", "href");
			// An anchor without href is still pushed, so its end tag is closed here instead of
			// going to the tag handler.
			if (href != null) {
				open(tag, new CustomURLSpan(href, mView));
			} else {
				open(tag);
			}
		} else if (tag.equals("img")) {
			startImg(attributes);
		} else if (tag.equals("blockquote")) {
			// Paragraph styles must start at a line start, so the current line is ended first.
			newLine();
			open(tag, new QuoteSpan());
		} else if (tag.equals("ul")) {
			newLine();
			open(tag, new UlSpan());
		} else if (tag.equals("li")) {
			newLine();
			open(tag, new LiSpan());
		} else if (mTagHandler != null) {
			mTagHandler.handleTag(true, tag, mSpannableStringBuilder, mReader);
		}
	}

	private void handleEndTag(String tag) {
		if (tag.equals("br")) {
			mSpannableStringBuilder.append('\n');
		} else if (tag.equals("p")) {
			// For p the span range ends before the trailing empty line is added.
			close(tag);
			blankLine();
		} else if (tag.equals("div")) {
			close(tag);
			newLine();
		} else if (tag.equals("blockquote") || tag.equals("ul") || tag.equals("li")) {
			// A paragraph style covers its text up to and including the line end.
			newLine();
			close(tag);
		} else if (!close(tag) && !tag.equals("img") && mTagHandler != null) {
			mTagHandler.handleTag(false, tag, mSpannableStringBuilder, mReader);
		}
	}

	/** Places the spans as empty marks where the tag opens; close gives them their range. */
	private void open(String tag, Object... spans) {
		// SPAN_MARK_MARK keeps the zero-length span's start at this point while text is appended
		// after it; close reads that start back.
		int len = mSpannableStringBuilder.length();
		for (Object span : spans) {
			mSpannableStringBuilder.setSpan(span, len, len, Spanned.SPAN_MARK_MARK);
		}
		mOpenTags.add(new OpenTag(tag, spans));
	}

	/** False when no element of that name is open. */
	private boolean close(String tag) {
		// Searches innermost first and closes only the nearest element of that name. Elements
		// opened inside it stay open: in <b><i>x</b>y</i> the italic span covers "xy".
		for (int i = mOpenTags.size() - 1; i >= 0; i--) {
			OpenTag open = mOpenTags.get(i);
			if (open.tag.equals(tag)) {
				mOpenTags.remove(i);
				int len = mSpannableStringBuilder.length();
				for (Object span : open.spans) {
					int where = mSpannableStringBuilder.getSpanStart(span);
					// A negative start means the span is no longer in the builder. A start equal
					// to the length means the element held no text, so the span is removed rather
					// than left empty.
					if (where < 0 || where == len) {
						mSpannableStringBuilder.removeSpan(span);
					} else {
						mSpannableStringBuilder.setSpan(span, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				return true;
			}
		}
		return false;
	}

	private void startImg(Attributes attributes) {
		// src may be null; it is handed to the image getter and the ImageSpan as is.
		String src = attributes.getValue("", "src");
		Drawable d = null;
		if (mImageGetter != null) {
			d = mImageGetter.getDrawable(src);
		}
		if (d == null) {
			d = new ColorDrawable(Color.LTGRAY);
			d.setBounds(0, 0, IMAGE_PLACEHOLDER_SIZE, IMAGE_PLACEHOLDER_SIZE);
		}
		int len = mSpannableStringBuilder.length();
		// U+FFFC is the single character the ImageSpan draws over.
		mSpannableStringBuilder.append("\uFFFC");
		mSpannableStringBuilder.setSpan(new ImageSpan(d, src), len, mSpannableStringBuilder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** Ends the current line unless the text is empty or already at a line start. */
	private void newLine() {
		int len = mSpannableStringBuilder.length();
		// On empty text nothing is added, so a leading block tag adds no blank line.
		if (len > 0 && mSpannableStringBuilder.charAt(len - 1) != '\n') {
			mSpannableStringBuilder.append('\n');
		}
	}

	/** Leaves an empty line before what follows, unless the text is empty. */
	private void blankLine() {
		int len = mSpannableStringBuilder.length();
		if (len == 0) return;
		newLine();
		len = mSpannableStringBuilder.length();
		// Examples: "ab" gives "ab\n\n"; "ab\n" gives "ab\n\n"; "ab\n\n" stays; "\n" gives "\n\n".
		if (len < 2 || mSpannableStringBuilder.charAt(len - 2) != '\n') {
			mSpannableStringBuilder.append('\n');
		}
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The lowercased localName is what the tag checks compare against; qName and uri are
		// ignored.
		handleStartTag(localName.toLowerCase(Locale.US), attributes);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		handleEndTag(localName.toLowerCase(Locale.US));
	}

	/** Spaces and line ends collapse to one space, and none is kept at a line start. */
	public void characters(char ch[], int start, int length) throws SAXException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			char c = ch[i + start];
			// Examples: after "x", the chunk "  a  b\n" appends " a b ". At the very start of the
			// text, pred counts as '\n', so leading whitespace is dropped. Checking the builder's
			// last char when sb is empty makes the collapse work across separate characters calls.
			if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
				char pred;
				int len = sb.length();
				if (len == 0) {
					len = mSpannableStringBuilder.length();
					pred = len == 0 ? '\n' : mSpannableStringBuilder.charAt(len - 1);
				} else {
					pred = sb.charAt(len - 1);
				}
				if (pred != ' ' && pred != '\n') {
					sb.append(' ');
				}
			} else {
				sb.append(c);
			}
		}
		mSpannableStringBuilder.append(sb);
	}

	/**
	 * Ignorable whitespace adds nothing to the text.
	 */
	public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void skippedEntity(String name) throws SAXException {
	}
}
