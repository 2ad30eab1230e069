/*
 * Sends debug messages and exception traces to Android's Log under a tag, and also forwards them
 * to DebugClass when isDebugLog is set. The Class overloads use the class's full name as the tag,
 * and every overload ends in d(String, String, Throwable).
 */
package org.valrimex.library;

import android.util.Log;

public final class LogClass {
    public static boolean isDebugLog = false;
    public static String EXCEPTION_TITLE = "Exception: ";

	static public void d(String title, String text, Throwable e) {
        // Null text becomes "", so Log.d always gets a message.
        if (text == null) text = "";
        if (e == null) {
            Log.d(title, text);
            if (isDebugLog) {
				DebugClass.log(title + ": " + text);
            }
        } else {
			if (text != null)
				Log.d(title, text);
            e.printStackTrace();
			if (isDebugLog) {
				// Builds the prefix "title: text: " and skips empty parts; when both parts are
				// empty, EXCEPTION_TITLE is used instead.
				String title_;
				title_ = "";
				if (title != null && title.length() > 0) {
					title_ = title + ": ";
				}
				if (text != null && text.length() > 0) {
					title_ = title_ + text + ": ";
				}
				if (title_.length() == 0)
					title_ = LogClass.EXCEPTION_TITLE;

				DebugClass.stack_trace(title_, e);
			}
			
        }
	}

	static public void d(String title, String text) {
		d(title,text,null);
	}

	static public void d(Class<?> c, String text, Throwable e) {
		d(c.getName(),text,e);
	}

	static public void d(Class<?> c, String text) {
		d(c,text,null);
	}


}
