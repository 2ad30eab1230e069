/*
 * Builds a mail intent addressed to SUPPORT_EMAIL with subject and body, and starts it from the
 * given activity, logging when no mail app exists.
 */
package org.valrimex.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * "Send feedback": opens a mail to support with the given subject and text.
 */
public class FeedbackClass {
	public static final String SUPPORT_EMAIL = "support@app-site.example";

	public static void sendFeedback(Activity activity, String subject, String text) {
		// SENDTO with a mailto URI matches only mail apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", SUPPORT_EMAIL, null));
		// The address is also given as an extra for mail apps that read EXTRA_EMAIL rather than
		// the URI.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { SUPPORT_EMAIL });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogClass.d(FeedbackClass.class, "no mail app", e);
		}
	}
}
