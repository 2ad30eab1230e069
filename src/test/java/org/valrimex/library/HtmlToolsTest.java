package org.valrimex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlToolsTest {

	// HTML in, styled text out, and the same HTML back.
	@Test
	public void htmlToStyledTextAndBack() {
		String html = "<b>Bold</b> and <i>italic</i>, <font color=\"#ff0000\">red</font>"
				+ " <a href=\"http://example.com/a?q=1\">link</a><ul><li>one</li><li>two</li></ul>";

		Spannable text = HtmlTools.fromHtml(html);

		assertEquals("Bold and italic, red link\none\ntwo\n", text.toString());
		StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(Typeface.BOLD, styles[0].getStyle());
		assertEquals("Bold", spanned(text, styles[0]));
		assertEquals(Typeface.ITALIC, styles[1].getStyle());
		ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(0xFFFF0000, colors[0].getForegroundColor());
		CustomURLSpan[] links = text.getSpans(0, text.length(), CustomURLSpan.class);
		assertEquals("http://example.com/a?q=1", links[0].getURL());
		assertEquals("link", spanned(text, links[0]));
		LiSpan[] items = text.getSpans(0, text.length(), LiSpan.class);
		assertEquals("one\n", spanned(text, items[0]));
		assertEquals("two\n", spanned(text, items[1]));
		assertEquals("one\ntwo\n", spanned(text, text.getSpans(0, text.length(), UlSpan.class)[0]));

		assertEquals(html, HtmlTools.toHtml(text));
	}

	private static String spanned(Spannable text, Object span) {
		return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
	}

	/** What the converter writes back reads in again unchanged. */
	private static void assertStable(String html) {
		assertEquals(html, HtmlTools.toHtml(HtmlTools.fromHtml(html)));
	}

	@Test
	public void everyTagTheWriterUsesReadsBack() {
		assertStable("<b><i>both</i></b> <u>u</u> <strike>s</strike> x<sup>2</sup> H<sub>2</sub>O <tt>mono</tt>");
		assertStable("<font size=\"5\">big</font> <font size=\"1\">small</font>");
		assertStable("<img src=\"pic.png\"> after");
		assertStable("<blockquote>quoted</blockquote>\nnext");
		assertStable("<ul><li>a<ul><li>nested</li></ul></li><li>b</li></ul>");
		assertStable("a&nbsp;&nbsp; b &lt;tag&gt; &amp; &#233; &#128512; &#131072;");
	}

	@Test
	public void whitespaceParagraphsAndSynonyms() {
		// Runs of spaces and line ends give one space, none at a line start.
		assertEquals("a b\nc", HtmlTools.fromHtml("a  \n  b<br>\n   c").toString());
		// A paragraph is set apart by an empty line, a div by a line end.
		assertEquals("one\n\ntwo\n\nthree\nfour\n", HtmlTools.fromHtml("one<p>two</p>three<div>four</div>").toString());
		// strong / em / s / del / ins / cite map to the tags the writer uses; unknown tags keep their text.
		assertEquals("<b>a</b><i>b</i><strike>c</strike><strike>d</strike><u>e</u><i>f</i> g",
				HtmlTools.toHtml(HtmlTools.fromHtml("<strong>a</strong><em>b</em><s>c</s><del>d</del><ins>e</ins><cite>f</cite> <span>g</span>")));
	}

	@Test
	public void fontAttributes() {
		// Named colours, colours without '#' and relative sizes; unreadable values add no span.
		assertEquals("<font color=\"#0000ff\">a</font><font color=\"#00ff00\">b</font><font size=\"4\">c</font>d",
				HtmlTools.toHtml(HtmlTools.fromHtml("<font color=\"blue\">a</font><font color=\"00ff00\">b</font>"
						+ "<font size=\"+1\">c</font><font color=\"nope\" size=\"x\">d</font>")));
		assertEquals(3, HtmlToSpannedConverter.translateFontSize(1.0f));
		assertEquals(7, HtmlToSpannedConverter.translateFontSize(9f));
		assertEquals(1, HtmlToSpannedConverter.translateFontSize(0.1f));
	}

	@Test
	public void imagesAndTagHandler() {
		final List<String> handled = new ArrayList<String>();
		Spannable text = HtmlTools.fromHtml("x<img src=\"a.png\"><custom>y</custom>", null, new Html.TagHandler() {
			public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
				if (tag.equals("custom")) handled.add((opening ? "+" : "-") + output.length());
			}
		}, null);

		assertEquals("x\uFFFCy", text.toString());
		// Without an ImageGetter the image gets a placeholder drawable.
		ImageSpan image = text.getSpans(0, text.length(), ImageSpan.class)[0];
		assertEquals("a.png", image.getSource());
		assertTrue(image.getDrawable().getBounds().width() > 0);
		assertEquals("[+2, -3]", handled.toString());
	}

	@Test
	public void previewsAndEscaping() {
		assertEquals("Hello", HtmlTools.getPreviewString("<b>Hello</b> world", true, 5));
		assertEquals("a &nbsp;&lt;b&gt; &quot;&amp;&quot; &#233;&#128512;<br>\n", HtmlTools.stringToHTMLString("a  <b> \"&\" \u00e9\uD83D\uDE00\n"));
		assertEquals("a  b", HtmlTools.removeHtmlComment("a <!-- x\n y --> b"));
	}
}
