// Stand-in for the AutoLinkTextView library's view: a text view that finds the web addresses in its text,
// shows the URL processor's label in place of each with the spans and colour given for MODE_URL, and hands
// a click on one to the click listener with its original address.
package io.github.armcha.autolink;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AutoLinkTextView extends AppCompatTextView {
    // A web address: http(s):// or www. and what follows up to white space, a quote or an angle bracket.
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)\\b(?:https?://|www\\.)[^\\s<>\"']+");
    private static final String URL_TRAILING_PUNCTUATION = ".,;:!?)]}";

    // These are still null while the TextView constructor sets its first text.
    private Set<Mode> modes;
    private Map<Mode, List<CharacterStyle>> modeSpans;
    private Function1<String, String> urlProcessor;
    private Function1<AutoLinkItem, Unit> clickListener;
    private Integer urlModeColor;

    public AutoLinkTextView(Context context) {
        super(context);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        modes = new LinkedHashSet<>();
        modeSpans = new LinkedHashMap<>();
        setHighlightColor(Color.TRANSPARENT);
    }

    public void addAutoLinkMode(Mode... modes) {
        this.modes.addAll(Arrays.asList(modes));
    }

    public void addSpan(Mode mode, CharacterStyle... spans) {
        List<CharacterStyle> list = modeSpans.get(mode);
        if (list == null) {
            list = new ArrayList<>();
            modeSpans.put(mode, list);
        }
        list.addAll(Arrays.asList(spans));
    }

    public void attachUrlProcessor(Function1<String, String> processor) {
        this.urlProcessor = processor;
    }

    public void setUrlModeColor(int color) {
        this.urlModeColor = color;
    }

    public void onAutoLinkClick(Function1<AutoLinkItem, Unit> listener) {
        this.clickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only MODE_URL is linked here, unlike the library, which also finds and links the other
        // modes given to addAutoLinkMode, such as hashtags and mentions. Without MODE_URL, the
        // text is set plain even when other modes were added.
        if (modes == null || text == null || !modes.contains(MODE_URL.INSTANCE)) {
            super.setText(text, type);
            return;
        }
        String source = text.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = URL_PATTERN.matcher(source);
        int last = 0;
        boolean found = false;
        while (matcher.find()) {
            int end = matcher.end();
            while (end > matcher.start() && URL_TRAILING_PUNCTUATION.indexOf(source.charAt(end - 1)) >= 0)
                end--;
            String url = source.substring(matcher.start(), end);
            builder.append(source, last, matcher.start());
            String label = urlProcessor != null ? urlProcessor.invoke(url) : url;
            if (label == null)
                label = url;
            int spanStart = builder.length();
            builder.append(label);
            int spanEnd = builder.length();
            addLinkSpans(builder, spanStart, spanEnd, new AutoLinkItem(url));
            last = end;
            found = true;
        }
        builder.append(source, last, source.length());
        // The text is spannable before the movement method is set, so setting it doesn't set the text again.
        super.setText(builder, BufferType.SPANNABLE);
        if (found)
            setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void addLinkSpans(SpannableStringBuilder builder, int start, int end, final AutoLinkItem item) {
        List<CharacterStyle> spans = modeSpans.get(MODE_URL.INSTANCE);
        if (spans != null) {
            // Each link gets its own copy: one span object can mark only one range.
            for (CharacterStyle span : spans)
                builder.setSpan(copyOf(span), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new ForegroundColorSpan(linkColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (clickListener != null)
                    clickListener.invoke(item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colour and underline come from the spans above only.
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static CharacterStyle copyOf(CharacterStyle span) {
        if (span instanceof UnderlineSpan)
            return new UnderlineSpan();
        if (span instanceof StyleSpan)
            return new StyleSpan(((StyleSpan) span).getStyle());
        return CharacterStyle.wrap(span);
    }

    private int linkColor() {
        if (urlModeColor != null)
            return urlModeColor;
        ColorStateList links = getLinkTextColors();
        return links != null ? links.getDefaultColor() : getCurrentTextColor();
    }
}
