/*
 * Converts between HTML strings and Android Spannable text, and prepares plain strings for HTML
 * display. Every fromHtml overload ends in the four-argument version. That version sets up a
 * TagSoup parser with one shared HTMLSchema and hands it to HtmlToSpannedConverter.
 * fromHtmlToString and getPreviewString build on fromHtml, and toHtml goes the other way through
 * SpannedToHtmlConverter. stringToHTMLString escapes plain text into HTML, and clickify rewrites
 * the link spans already present in a Spannable.
 */
package org.valrimex.library;

import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class HtmlTools {

  /**
   * Holds the schema so it is created once, when the nested class is first used, and then reused
   * by every parser.
   */
  private static class HtmlParser {
    private static final HTMLSchema schema = new HTMLSchema();
  }

/**
 * Returns displayable styled text from the provided HTML string.
 *
 * <p>This uses TagSoup to handle real HTML, including all of the brokenness found in the wild.
 */
public static Spannable fromHtml(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, View view) {
  // Each call gets a fresh Parser; only the schema is shared between calls.
  Parser parser = new Parser();
  try {
    parser.setProperty(Parser.schemaProperty, HtmlParser.schema);
  } catch (SAXNotRecognizedException e) {
    // Should not happen.
    throw new RuntimeException(e);
  } catch (SAXNotSupportedException e) {
    // Should not happen.
    throw new RuntimeException(e);
  }

  HtmlToSpannedConverter converter =
      new HtmlToSpannedConverter(source, imageGetter, tagHandler, parser, view);
  return converter.convert();
}

public static Spannable fromHtml(String string, View view) {
  // A null source gives null and never reaches the converter.
  if (string == null) return null;

  return fromHtml(string, null, null, view);
}

public static Spannable fromHtml(String string) {
  return fromHtml(string, null);
}

/**
 * Replaces each URLSpan with a CustomURLSpan over the same start and end, keeping its URL and
 * adding the given view; the new span's flags are 0.
 */
public static void clickify(Spannable s, View view) {
  URLSpan[] old_spans = s.getSpans(0, s.length(), URLSpan.class);
  for (URLSpan old_span : old_spans) {
    int start = s.getSpanStart(old_span);
    int end = s.getSpanEnd(old_span);
    s.removeSpan(old_span);
    s.setSpan(new CustomURLSpan(old_span.getURL(), view), start, end, 0);
  }
}

public static String removeHtmlComment(String string) {
  if (string != null) {
    // The reluctant .*? ends each match at the first closing marker, so "<!--a-->x<!--b-->"
    // becomes "x" and x is kept; (?s) lets a comment run across line breaks.
    return string.replaceAll("(?s)<!--.*?-->", "");
  } else {
    return null;
  }
}

public static String toHtml(Spannable spannable) {
    return SpannedToHtmlConverter.convert(spannable);
}

public static String fromHtmlToString(String text) {
  if (text == null) return null;

  return fromHtml(text).toString();
}

public static String stringToHTMLString(String string) {
  if (string == null) return null;

  StringBuffer sb = new StringBuffer(string.length());
  // Blanks in a run alternate between a plain space and &nbsp;, so three spaces become space,
  // &nbsp;, space: the run keeps its width and still has breakable spaces.
  boolean lastWasBlankChar = false;
  int len = string.length();
  char c;

  for (int i = 0; i < len; i++) {
    c = string.charAt(i);
    // Both the plain space and the non-breaking space CHAR_SPACE (0xa0) count as blanks here.
    if (c == ' ' || c == CHAR_SPACE) {
      // blank gets extra work,
      // this solves the problem you get if you replace all
      // blanks with &nbsp;, if you do that you loss
      // word breaking
      if (lastWasBlankChar) {
        lastWasBlankChar = false;
        sb.append("&nbsp;");
      } else {
        lastWasBlankChar = true;
        sb.append(' ');
      }
    } else {
      lastWasBlankChar = false;
      // HTML Special Chars
      if (c == '"') {
        sb.append("&quot;");
      } else if (c == '&') {
        sb.append("&amp;");
      } else if (c == '<') {
        sb.append("&lt;");
      } else if (c == '>') {
        sb.append("&gt;");
      } else if (c == '\n') {
        // Handle Newline
        sb.append("<br>\n");
      } else if (c == '\r') {
        // \r is dropped
      } else {
        // A surrogate pair is one character and gets one reference.
        int ci = Character.codePointAt(string, i);
        // When codePointAt read a surrogate pair, this skips the low surrogate, so a character
        // stored at indexes 5 and 6 is emitted once.
        i += Character.charCount(ci) - 1;
        // Code points below 160 are appended as the char itself; from 160 up they become decimal
        // references, so 'é' (233) turns into "&#233;".
        if (ci < 160) {
          // nothing special, append as is
          sb.append(c);
        } else {
          // use a numeric character reference
          sb.append("&#");
          sb.append(Integer.toString(ci));
          sb.append(';');
        }
      }
    }
  }
  return sb.toString();
}

public static String getPreviewString(String description, boolean is_html, int max_len) {
  if (description == null) {
    return null;
  } else if (description.length() == 0) {
    return "";
  } else {
    if (is_html) {
      Spanned response = fromHtml(description);
      // The rendered text is cut early only when it is more than 256 chars longer than max_len;
      // otherwise all of it is kept and cut below.
      if (response.length() > max_len + 256) {
        description = response.subSequence(0, max_len).toString();
      } else {
        description = response.toString();
      }
    }
    int portion = description.length();
    if (portion < 0) portion = 0;
    // Caps the cut at max_len, so with max_len 100 a 250-char text keeps its first 100 chars
    // before trimming.
    if (portion >= max_len) portion = max_len;
    description = description.substring(0, portion);
  }
  return description.trim();
}

public static final int CHAR_SPACE = 0xa0;

}
