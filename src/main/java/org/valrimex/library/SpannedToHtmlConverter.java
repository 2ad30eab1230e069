/*
 * Turns a Spannable into an HTML string in three nested passes. withinHtml splits the text where
 * paragraph spans start or end and writes list and blockquote tags. withinParagraph splits each
 * piece where character spans start or end and writes inline tags, and withinStyle escapes the
 * characters of each smallest piece. At each level a tag is opened only in the segment where its
 * span starts and closed only where it ends, with closing tags written in reverse array order.
 * Span types the code does not name produce no markup, but their text is still written.
 */
package org.valrimex.library;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

/**
 * A class to convert Spanned text into HTML.
 */
class SpannedToHtmlConverter {

   /**
     * Returns an HTML equivalent of a given {@link Spanned}
     *
     * @param text
     *            A text to convert into HTML's one
     * @return a HTML representation of text
     */
    public static String convert(Spannable text)
    {
        // Empty text gives an empty string.
        final StringBuilder out = new StringBuilder();
        withinHtml(out, text);
        return out.toString();
    }

    /**
     * Removes every span of styleClass that overlaps or touches the range, taking each span out
     * whole, even where it extends outside the range.
     */
    public static void removeAllSpans(Spannable p_Text, int beginPosition, int endPosition, Class styleClass) {
        Object[] spans = p_Text.getSpans(beginPosition, endPosition, styleClass);
        for(Object obj: spans) {
            p_Text.removeSpan(obj);
        }
    }

    /**
     * Loops over the contents of a {@link Spanned} to generate appropriate HTML markup.
     *
     * @param out
     *            A {@link StringBuilder} for output
     * @param text
     *            A text to convert into HTML's one
     */
    private static void withinHtml(final StringBuilder out, final Spannable text)
    {
        final int len = text.length();
        for (int i = 0, next; i < len; i = next)
        {
            // nextSpanTransition finds the next index where a paragraph span starts or ends, or
            // len when none does, so tags can change only at these boundaries.
            next=text.nextSpanTransition(i, len, ParagraphStyle.class);
            final ParagraphStyle[] styles = text.getSpans(i, next, ParagraphStyle.class);
            for (int j = 0; j < styles.length; j++)
            {
                // Checking the start keeps a span that covers several segments from opening its
                // tag more than once. Example: a quote span from 0 to 20 with a list item span
                // from 5 to 10 gives segments 0–5, 5–10 and 10–20, and <blockquote> is written
                // only before the first.
                if(text.getSpanStart(styles[j]) == i) {
                    if(styles[j] instanceof LiSpan) {
                        out.append("<li>");
                    }
                    if(styles[j] instanceof UlSpan) {
                        out.append("<ul>");
                    }
                    if(styles[j] instanceof QuoteSpan) {
                        out.append("<blockquote>");
                    }
                }
            }

            withinParagraph(out, text, i, next);

            // Closing runs backwards and only for spans ending at next. In the example, </li>
            // follows the 5–10 segment and </blockquote> follows the last one.
            for (int j = styles.length-1; j>=0; j--)
            {
                if(text.getSpanEnd(styles[j]) == next) {
                    if(styles[j] instanceof UlSpan) {
                        out.append("</ul>");
                    }
                    if(styles[j] instanceof LiSpan) {
                        out.append("</li>");
                    }
                    if(styles[j] instanceof QuoteSpan) {
                        out.append("</blockquote>\n");
                    }
                }
            }

        }
    }

    /**
     * Works like withinHtml, but within one paragraph segment and over character spans. start and
     * end are the bounds of that segment, so each nextSpanTransition search stops at the segment
     * end.
     */
    private static void withinParagraph(final StringBuilder out, final Spanned text, int start, int end) {
        for (int i = start, next; i < end; i = next) {
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            final CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
            for (int j = 0; j < styles.length; j++)
            {
                if(text.getSpanStart(styles[j]) == i) {
                    if(styles[j] instanceof StyleSpan) {
                        final int s = ((StyleSpan) styles[j]).getStyle();

                        // The style is tested bit by bit, so BOLD_ITALIC writes both <b> and <i>,
                        // and a NORMAL style writes nothing.
                        if ((s & Typeface.BOLD) != 0)
                        {
                            out.append("<b>");
                        }
                        if ((s & Typeface.ITALIC) != 0)
                        {
                            out.append("<i>");
                        }
                    }

                    if(styles[j] instanceof TypefaceSpan) {
                        String fontFamily = ((TypefaceSpan) styles[j]).getFamily();
                        // Only the monospace family maps to a tag; other families produce no
                        // markup.
                        if(fontFamily.equals("monospace")) {
                            out.append("<tt>");
                        }
                    }

                    if(styles[j] instanceof SuperscriptSpan) {
                        out.append("<sup>");
                    }

                    if(styles[j] instanceof SubscriptSpan) {
                        out.append("<sub>");
                    }

                    if(styles[j] instanceof UnderlineSpan) {
                        out.append("<u>");
                    }

                    if(styles[j] instanceof StrikethroughSpan) {
                        out.append("<strike>");
                    }
                    if (styles[j] instanceof CustomURLSpan) {
                        out.append("<a href=\"");
                        String link = ((CustomURLSpan) styles[j]).getURL();
                        // Quotes are escaped so the URL stays inside the double-quoted attribute;
                        // String.valueOf writes a null URL as the text null.
                        out.append(String.valueOf(link).replace("\"", "&quot;"));
                        out.append("\">");
                    }

                    // After the tag, i is set to next, so the later withinStyle call covers an
                    // empty range and the segment's characters are left out. The loop then moves
                    // on from next as usual.
                    if (styles[j] instanceof ImageSpan) {
                        out.append("<img src=\"");
                        String src = ((ImageSpan) styles[j]).getSource();
                        out.append(String.valueOf(src).replace("\"", "&quot;"));
                        out.append("\">");
                        // skip the placeholder character of the image
                        i = next;
                    }

                    if(styles[j] instanceof MyRelativeSizeSpan) {
                        out.append("<font size=\"");
                        // The size attribute is the value translateFontSize returns for the span's
                        // size change, written with String.valueOf.
                        String size = String.valueOf(HtmlToSpannedConverter.translateFontSize(((MyRelativeSizeSpan) styles[j]).getSizeChange().floatValue()));
                        out.append(size);
                        out.append("\">");
                    }

                    if (styles[j] instanceof ForegroundColorSpan)
                    {
                        out.append("<font color=\"#");
                        // The mask drops the alpha. Red 0xFFFF0000 gives "ff0000", and blue
                        // 0x800000FF gives "ff", which is padded to "0000ff".
                        String color = Integer.toHexString(((ForegroundColorSpan)styles[j]).getForegroundColor() & 0xFFFFFF);
                        while (color.length() < 6) {
                            color = "0" + color;
                        }
                        out.append(color);
                        out.append("\">");
                    }
                }
            }

            // True when this piece reaches the end of the paragraph segment, which lets
            // withinStyle drop one trailing newline there. Example: a paragraph "ab\n" writes "ab"
            // instead of "ab<br>\n".
            boolean lastParA = (next == end);

            withinStyle(out, text, i, next, lastParA);

            // Closing mirrors the opening checks in reverse array order. A span that started in an
            // earlier piece is closed here when it ends at next.
            for (int j = styles.length-1; j>=0; j--)
            {
                if(text.getSpanEnd(styles[j]) == next) {
                    if(styles[j] instanceof ForegroundColorSpan) {
                        out.append("</font>");
                    }
                    if(styles[j] instanceof MyRelativeSizeSpan) {
                        out.append("</font>");
                    }
                    if (styles[j] instanceof CustomURLSpan)
                    {
                        out.append("</a>");
                    }
                    if(styles[j] instanceof StrikethroughSpan) {
                        out.append("</strike>");
                    }
                    if(styles[j] instanceof UnderlineSpan) {
                        out.append("</u>");
                    }
                    if(styles[j] instanceof SubscriptSpan) {
                        out.append("</sub>");
                    }
                    if(styles[j] instanceof SuperscriptSpan) {
                        out.append("</sup>");
                    }
                    if(styles[j] instanceof TypefaceSpan) {
                        String fontFamily = ((TypefaceSpan) styles[j]).getFamily();
                        if((fontFamily.equals("monospace"))) {
                            out.append("</tt>");
                        }
                    }
                    if(styles[j] instanceof StyleSpan) {
                        final int s = ((StyleSpan) styles[j]).getStyle();
                        if ((s & Typeface.BOLD) != 0) {
                            out.append("</b>");
                        }
                        if ((s & Typeface.ITALIC) != 0) {
                            out.append("</i>");
                        }
                    }
                }
            }
        }
    }

    private static void withinStyle(final StringBuilder out, final CharSequence text, int start, int end, boolean shouldBeLastBR)
    {
        // The start != end test keeps charAt(end-1) off an empty range. Only one newline is
        // dropped, so "ab\n\n" still writes one <br>.
        if (shouldBeLastBR && start != end && text.charAt(end-1)=='\n') {
            end--;
        }
        for (int i = start; i < end; i++)
        {
            final char c = text.charAt(i);
            if (c == '\n')
            {
                out.append("<br>\n");
            }
            else if (c == '<')
            {
                // The three markup characters are written as entities so they appear as text, not
                // as tags.
                out.append("&lt;");
            }
            else if (c == '>')
            {
                out.append("&gt;");
            }
            else if (c == '&')
            {
                out.append("&amp;");
            }
            else if (c >= 0xD800 && c <= 0xDFFF)
            {
                // A pair becomes one numeric entity: D83D DE00 gives 0x1F600, written as
                // &#128512;. An unpaired surrogate writes nothing.
                if (c < 0xDC00 && i + 1 < end)
                {
                    final char d = text.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF)
                    {
                        // Skips the low half, which this step has already used.
                        i++;
                        // Worked through: (0xD83D - 0xD800) << 10 is 0xF400; adding 0x10000 and
                        // 0xDE00 - 0xDC00 = 0x200 gives 0x1F600.
                        final int codepoint = 0x010000 + ((c - 0xD800) << 10) + (d - 0xDC00);
                        out.append("&#").append(codepoint).append(";");
                    }
                }
            }
            else if (c == ' ' || c=='\u00a0')
            {
                // In a run of spaces or no-break spaces, all but the last become &nbsp; and the
                // last becomes a plain space. Three spaces give "&nbsp;&nbsp; ".
                while (i + 1 < end && (text.charAt(i + 1) == ' ' || text.charAt(i + 1) == '\u00a0'))
                {
                    out.append("&nbsp;");
                    i++;
                }

                out.append(' ');
            }
            else if (c > 0x7E || c < ' ')
            {
                // Control characters and anything beyond ASCII become decimal entities, for
                // example é gives &#233;.
                out.append("&#").append((int)c).append(";");
            }
            else
            {
                // Only printable ASCII that was not escaped above reaches this branch unchanged.
                out.append(c);
            }
        }
    }


}
