/*
 * A BulletSpan that marks the paragraph of one list item, placed by the HTML converter for li
 * tags.
 */
package org.valrimex.library;

import android.text.style.BulletSpan;

/**
 * Marks one list item (&lt;li&gt;): its paragraph gets a bullet.
 */
public class LiSpan extends BulletSpan {
	public LiSpan() {
		super();
	}
}
