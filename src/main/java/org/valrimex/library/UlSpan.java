/*
 * Every line of each paragraph it covers gets the same leading margin of INDENT pixels.
 */
package org.valrimex.library;

import android.text.style.LeadingMarginSpan;

/**
 * Marks an unordered list (&lt;ul&gt;): its paragraphs are indented, nested lists further.
 */
public class UlSpan extends LeadingMarginSpan.Standard {
	public static final int INDENT = 20;

	public UlSpan() {
		super(INDENT);
	}
}
