/*
 * Each query goes straight to the wrapped event, which subclasses can also reach through the
 * protected field.
 */
package org.valrimex.library;

import android.view.MotionEvent;

/**
 * Reads pointer count, action and per-pointer coordinates of a touch event.
 */
public class WrapMotionEvent {
	protected final MotionEvent event;

	protected WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	/**
	 * This is the raw action, with the pointer index bits of multi-touch events still in it.
	 */
	public int getAction() {
		return event.getAction();
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
