/*
 * Checkbox preference that shows its title and summary in full: after the standard binding, every
 * TextView in the row's view tree is switched to multi-line with no ellipsis.
 */
package com.bluetooth.auto.connect.android;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MyCheckBoxPref extends CheckBoxPreference {

	public MyCheckBoxPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		makeMultiline(view);
	}

	/**
	 * Depth-first recursion: ViewGroups are descended into, and only leaf TextViews are changed,
	 * so nested layouts are covered.
	 */
	protected void makeMultiline(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				makeMultiline(group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setSingleLine(false);
			textView.setEllipsize(null);
		}
	}
}
