/*
 * A URLSpan that remembers the view it belongs to. A tap on an EditText opens that field's context
 * menu in place of the link; otherwise the URL is opened with ACTION_VIEW. When no app can handle
 * it, the failure is logged rather than thrown.
 */
package org.valrimex.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;

/**
 * A link bound to the view that shows it. A tap in an edit field opens that field's link menu
 * (open, edit, copy, remove, clear) instead of leaving the text; elsewhere the link is opened.
 */
public class CustomURLSpan extends URLSpan {
	private final View view;

	public CustomURLSpan(String url, View view) {
		super(url);
		this.view = view;
	}

	@Override
	public void onClick(View widget) {
		// With no bound view, the view that was tapped is used.
		View target = view != null ? view : widget;
		if (target instanceof EditText) {
			target.showContextMenu();
			return;
		}
		Context context = target.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
		// Tags the intent with this app's package, so a browser can reuse the same window for
		// links from this app.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// An unhandled URL scheme only logs; the tap then does nothing.
			LogClass.d(CustomURLSpan.class, "no activity for " + getURL(), e);
		}
	}
}
