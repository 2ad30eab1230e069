/*
 * Extends ArrowKeyMovementMethod so editable text keeps its cursor and selection behaviour. On a
 * finger lift it turns the touch point into a text offset, and when a ClickableSpan covers that
 * offset it moves the cursor there and clicks the span. Every other event goes to the superclass.
 * One shared instance is handed out.
 */
package org.valrimex.library;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Keeps the cursor and selection handling of an edit field and makes links tappable: a tap that
 * ends on a link puts the cursor there and clicks the link.
 */
public class MyMovementMethod extends ArrowKeyMovementMethod {
	private static MyMovementMethod sInstance;

	public static MovementMethod getInstance() {
		// The instance holds no state of its own, so one object serves every TextView.
		if (sInstance == null) sInstance = new MyMovementMethod();
		return sInstance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Converts view coordinates to layout coordinates: subtract the padding, add the
			// scroll offset.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			if (layout != null) {
				int line = layout.getLineForVertical(y);
				// A tap right of the line's end is not on the last character.
				if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
					int offset = layout.getOffsetForHorizontal(line, x);
					// A zero-length range returns the spans that cover the offset.
					ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
					if (links.length != 0) {
						// The cursor moves before the click, so a click handler such as an
						// EditText's link menu sees it on the link.
						Selection.setSelection(buffer, offset);
						// Only the first span is clicked when several overlap.
						links[0].onClick(widget);
						// Returning true consumes the lift, so the superclass does not place the
						// cursor again.
						return true;
					}
				}
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
