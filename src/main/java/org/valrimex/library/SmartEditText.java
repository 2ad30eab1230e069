/*
 * An editable text view for rich-text editing. It toggles bold, italic and underline spans and
 * sets foreground colors on the current selection, loads and saves its content as HTML or plain
 * text, and builds a context menu for the link under the cursor. Loading goes through
 * setTextInternal, which keeps at most maxTextSize characters in the view and holds the rest in
 * textSuffix. getTextInternal joins the two parts again, so getHtml and getPlain return the whole
 * text. Links are detected only when linkify is on, so the flag must be set before setHtml or
 * setPlain is called.
 */
package org.valrimex.library;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

public class SmartEditText extends AppCompatEditText {
	/**
	 * Selectors passed to setTextAttribute; they are internal codes, not Typeface constants.
	 */
	private static int ATTRIBUTE_BOLD = 0;
	private static int ATTRIBUTE_ITALIC = 1;
	private static int ATTRIBUTE_UNDERLINE = 2;
	private boolean linkify;
	/**
	 * Number of characters kept in the view; zero or less means no limit.
	 */
	private int maxTextSize;
	/**
	 * Characters cut off by setTextInternal, or null when the whole text is shown; isTruncated and
	 * getTextInternal read it.
	 */
	private CharSequence textSuffix;

	public SmartEditText(Context context) {
		super(context);
		// contextMenuListener is already set here, because field initializers run after super()
		// and before the rest of the constructor body.
		setOnCreateContextMenuListener(contextMenuListener);
	}
	public SmartEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCreateContextMenuListener(contextMenuListener);
	}
	public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnCreateContextMenuListener(contextMenuListener);
	}
	
	/**
	 * Receives every selection change, including a collapsed cursor where start equals end.
	 */
	public interface SelectionListener {
		void onChange(View v, int start, int end);
	}

	private SelectionListener selectionListener = null;

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (selectionListener != null) {
			selectionListener.onChange(this, selStart, selEnd);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// drawing errors are ignored
		try {
			super.onDraw(canvas);
		} catch(Exception e) {};
	}

	/**
	 * Toggles the given style attribute on the selected text.
	 */
	private void setTextAttribute(int attrib) {
		// getSpans returns spans that overlap or touch the range, and removing one drops the whole
		// span, including any part outside the selection.
		Spannable str = getText();

		int start = getSelectionStart();
		int end = getSelectionEnd();
		
		if( start == end ) {
			return;
		}
		
		// When the user selects backwards the anchor lies after the cursor, so the bounds are put
		// in order first.
		if( start > end ) {
			final int tmp = start;
			start = end;
			end = tmp;
		}
		
		if( attrib == ATTRIBUTE_BOLD || 
			attrib == ATTRIBUTE_ITALIC ) {
			
			int abIndex = 0;
			boolean remove = false;
			
			if( attrib == ATTRIBUTE_BOLD ) {
				abIndex = Typeface.BOLD;
			}
			if( attrib == ATTRIBUTE_ITALIC ) {
				abIndex = Typeface.ITALIC;
			}
			
			// list all styles inside that range
			final StyleSpan[] spans = str.getSpans(start, end, StyleSpan.class); 
			for (int i = 0; i < spans.length; i++) {
				// Only an exact style match counts. A BOLD_ITALIC span is neither removed nor
				// treated as bold here, so bolding text inside it adds another span.
				if( spans[i].getStyle() == abIndex ) {
					remove = true;
					str.removeSpan(spans[i]);
				}
			}
			
			// A found span is only removed; otherwise a new span covers the selection.
			// EXCLUSIVE_INCLUSIVE gives the style to text typed at the end of the range, but not
			// to text typed at its start.
			if( !remove ) {
				StyleSpan bold = new StyleSpan(abIndex);
				str.setSpan(bold, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}

		}
		
		if( attrib == ATTRIBUTE_UNDERLINE ) {
			
			// list all styles inside that range
			boolean remove = false;
			final UnderlineSpan[] spans = str.getSpans(start, end, UnderlineSpan.class); 
			for (int i = 0; i < spans.length; i++) {
				// Any underline touching the selection counts, so one call removes them all and
				// adds none.
				remove = true;
				str.removeSpan(spans[i]);
			}
			
			if( !remove ) {
				UnderlineSpan underline = new UnderlineSpan();
				str.setSpan(underline, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}

	}
	
	/**
	 * Set whether links are detected in the text
	 */
	public void setLinkify(boolean on) {
		this.linkify = on;
	}
	
	/**
	 * Get linkify status
	 */
	public boolean getLinkify() {
		return this.linkify;
	}
	
	/**
	 * Runs while the menu is built. It stores the link spans at the cursor in cursorURLSpanList
	 * for the click listener to read later, and adds the five link items only when one is found.
	 * The item ids 0 to 4 match the case labels of mMenuItemClickListener.
	 */
	private OnCreateContextMenuListener contextMenuListener = new OnCreateContextMenuListener() {
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

			cursorURLSpanList = getText().getSpans(getSelectionStart(), getSelectionStart(), CustomURLSpan.class);
			if (cursorURLSpanList!=null && cursorURLSpanList.length!=0) {

				menu.add(0, 0, 0, getContext().getResources().getString(R.string.open_link)).setOnMenuItemClickListener(mMenuItemClickListener);
				menu.add(0, 1, 0, getContext().getResources().getString(R.string.edit_link)).setOnMenuItemClickListener(mMenuItemClickListener);
				menu.add(0, 2, 0, getContext().getResources().getString(R.string.copy_link)).setOnMenuItemClickListener(mMenuItemClickListener);
				menu.add(0, 3, 0, getContext().getResources().getString(R.string.remove_link)).setOnMenuItemClickListener(mMenuItemClickListener);
				menu.add(0, 4, 0, getContext().getResources().getString(R.string.clear_link)).setOnMenuItemClickListener(mMenuItemClickListener);
			}
		}
	};


	/**
	 * Refilled on each context-menu build; every action uses only its first span.
	 */
	private CustomURLSpan[] cursorURLSpanList = null;


	private MenuItem.OnMenuItemClickListener mMenuItemClickListener =
			new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {
					// Each case reads cursorURLSpanList[0], which is non-empty whenever these
					// items exist, because they are only added then.
					switch (item.getItemId()) {
						case 0: {
							Uri uri = Uri.parse( cursorURLSpanList[0].getURL() );
							Context context = getContext();
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// The extra carries this app's package name. If no activity handles
							// the intent, the error is logged and the item still counts as
							// handled.
							intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
							}
							return true;
						}

						case 1: {
							return true;
						}

						
						case 2: {
							String url = cursorURLSpanList[0].getURL();
							// The clipboard is written only on API 11 and up; on older versions
							// the item does nothing but still returns true.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								ClipboardManager clipboard = (ClipboardManager) getContext()
										.getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData clip = ClipData.newPlainText("label", url);
								clipboard.setPrimaryClip(clip);
							}
							return true;
						}
						case 3: {
                            Editable str = getText();
                            int start = str.getSpanStart(cursorURLSpanList[0]);
                            int end = str.getSpanEnd(cursorURLSpanList[0]);
                            // Deletes the characters that the link covers.
                            str.delete(start, end);
							return true;
						}
						
						case 4: {
							Editable str = getText();
							int start = str.getSpanStart(cursorURLSpanList[0]);
							// A space is inserted at the link start and deleted again, which
							// leaves the characters unchanged. Only the span is then removed, so
							// the text stays as plain text.
							str.insert(start, " ");
							str.delete(start, start+1);
							str.removeSpan(cursorURLSpanList[0]);
							return true;
						}

					}
					// Ids outside 0 to 4 are not handled here.
					return false;
				}
			};
	
	public void setBold() {
		setTextAttribute(ATTRIBUTE_BOLD);
	}
	
	public void setItalic() {
		setTextAttribute(ATTRIBUTE_ITALIC);
	}
	
	public void setUnderline() {
		setTextAttribute(ATTRIBUTE_UNDERLINE);
	}

	/**
	 * Returns the color of the first foreground span that overlaps the selection. It returns
	 * fallback for an empty selection or uncolored text, and with several colors the result
	 * depends on the order getSpans reports.
	 */
	public int getColor(int fallback) {
		int result=fallback;
       Spannable str = getText();
		
		int start = getSelectionStart();
		int end = getSelectionEnd();
		
		if( start != end ) {
			if( start > end ) {
				final int tmp = start;
				start = end;
				end = tmp;
			}
			
			final ForegroundColorSpan[] spans = str.getSpans(start, end, ForegroundColorSpan.class); 
			if( spans.length>0 ) {
				result = spans[0].getForegroundColor();
			}
		}
		return result;
	}

	public void setColor(int color) {
		Spannable str = getText();

		int start = getSelectionStart();
		int end = getSelectionEnd();

		if (start == end) {
			return;
		}

		if (start > end) {
			final int tmp = start;
			start = end;
			end = tmp;
		}

		// list all styles inside that range
		final ForegroundColorSpan[] spans = str.getSpans(start, end, ForegroundColorSpan.class);
		// Every color span touching the selection is removed whole, even where it reaches past the
		// selection. Then one new span covers exactly the selection, so unlike the style toggle
		// this always applies the color.
		for (int i = 0; i < spans.length; i++) {
			str.removeSpan(spans[i]);
		}

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		str.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	}

	/**
	 * Show the html rendered and as escaped source in a dialog
	 * 
	 * @param html
	 */
	public void debugHtml(String html) {
		AlertDialog.Builder d = new AlertDialog.Builder(getContext());

		WebView webView = new WebView(getContext());
		// The escaped copy is appended after the markup, so the dialog shows the rendered HTML
		// followed by its source.
		html += "<br><pre>"+ Html.escapeHtml(html) + "</pre>";
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		
		d.setView(webView);
		d.show();
	}
	
	/**
	 * Set the text of editable area from html
	 * 
	 * @param html
	 */
	public void setHtml(String html) {
		Spannable span = HtmlTools.fromHtml(html, this);

		// apply links
		if(linkify) {
			// Linkify.addLinks removes every existing URLSpan before adding its own, so the links
			// parsed from the HTML are recorded with their bounds first.
			URLSpan[] urls = span.getSpans(0, span.length(), URLSpan.class);
			ArrayList<SpanHolder> oldSpans = new ArrayList<SpanHolder>();
			for(int i=urls.length-1;i>=0;i--){
				SpanHolder sh = new SpanHolder();
				sh.span = urls[i];
				sh.start = span.getSpanStart(sh.span);
				sh.end = span.getSpanEnd(sh.span);
				oldSpans.add(sh);
			}
			
			Linkify.addLinks(span, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
					| Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS);
	
			// add saved spans
			for(int i=oldSpans.size()-1;i>=0;i--) {
				SpanHolder sh = oldSpans.get(i);
				URLSpan[] tmpSpans = span.getSpans(sh.start, sh.end, URLSpan.class);
				if(tmpSpans.length==0) {
					span.setSpan(sh.span, sh.start, sh.end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);				
				}
			}
			
			HtmlTools.clickify(span, this);
			setMovementMethod(MyMovementMethod.getInstance());
		}
		
		// Truncation happens after link detection, so links are found in the full text, including
		// the part that goes into textSuffix.
		setTextInternal(span);
	}
	
	/**
	 * Set the text of editable area
	 * 
	 * @param text
	 */
	public void setPlain(String text) {
		// The text is set first and links are detected on the view, so only the visible part is
		// linkified, not textSuffix.
		setTextInternal(text);
		
		// apply links
		if(linkify) {
			Linkify.addLinks(this, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES
					| Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS);
			setMovementMethod(MyMovementMethod.getInstance());
		}
		
	}

	public void setTextInternal(CharSequence text) {
		// Cleared first so that an earlier truncation does not carry over to a shorter text.
		textSuffix = null;

		// Limit text length
		if(maxTextSize>0 && text!=null && text.length()>maxTextSize) {
			// Example: with maxTextSize 5, "abcdefgh" shows "abcde" and keeps "fgh" in textSuffix.
			textSuffix = text.subSequence(maxTextSize, text.length());
			text = text.subSequence(0, maxTextSize);
		}
		super.setText(text);
	}

	public boolean isTruncated() {
		return textSuffix!=null;
	}

	public Spannable getTextInternal() {
		// The cast relies on the view's text being Spannable, as an EditText's Editable is.
		Spannable result = (Spannable) super.getText();

		// add truncated part of the text if the text was cut
		if(textSuffix!=null) {
			// A new builder leaves the view's own text unchanged, and append copies the spans of
			// both parts into it.
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(result);
			builder.append(textSuffix);
			result = builder;
		}

		return result;
	}

	public String getHtml() {
		Spannable span = getTextInternal();
		// Uses getTextInternal, so any truncated tail is converted too.
		return HtmlTools.toHtml(span);
	}

	public String getPlain() {
		return getTextInternal().toString();
	}

	/**
	 * Applies only to later setHtml, setPlain and setTextInternal calls; text already shown is not
	 * cut again.
	 */
	public void setMaxTextSize(int maxTextSize) {
		this.maxTextSize = maxTextSize;
	}

}
