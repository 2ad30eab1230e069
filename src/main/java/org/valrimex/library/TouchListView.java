/*
 * Drag state lives in fields. startDrag, reached from onInterceptTouchEvent on a finger-down,
 * records the position, the touch y and a bitmap of the row. onTouchEvent then moves dragY,
 * scrolls near the edges and redraws, and dispatchDraw paints the bitmap over the rows. Lifting or
 * cancelling goes through stopDrag, which frees the bitmap and clears dragFrom.
 */
package org.valrimex.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be reordered: a touch that starts on a row's handle (the view with id
 * grab) drags a copy of the row along, and lifting the finger over another row calls
 * DropListener.drop(from, to) with the two positions. Touches elsewhere act as in a ListView.
 */
public class TouchListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	/**
	 * Paint alpha is out of 255, so the dragged copy shows partly transparent.
	 */
	private static final int DRAG_ALPHA = 160;

	private DropListener dropListener;
	/**
	 * INVALID_POSITION means no drag is running; every touch and draw path checks it.
	 */
	private int dragFrom = INVALID_POSITION;
	private int dragY;
	/**
	 * Distance from the row's top to the finger, so the copy keeps its grip point as it moves.
	 */
	private int dragOffset;
	private Bitmap dragBitmap;
	private final Paint dragPaint = new Paint();

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dropListener != null
				&& startDrag((int) ev.getX(), (int) ev.getY())) {
			// Intercepting on the down event takes the whole gesture from the rows, so the later
			// events of that gesture reach onTouchEvent here.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				dragY = (int) ev.getY();
				scrollNearEdges();
				invalidate();
				break;
			case MotionEvent.ACTION_UP: {
				int from = dragFrom;
				// positionAt clamps, so a release above or below the rows drops onto the first or
				// last visible one.
				int to = positionAt((int) ev.getY());
				stopDrag();
				// A release on the starting row, or when no rows are shown, ends the drag without
				// a callback.
				if (to != INVALID_POSITION && to != from && dropListener != null) {
					dropListener.drop(from, to);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
		}
		return true;
	}

	/** Starts a drag when (x, y) lies on the handle of a row. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) return false;
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) return false;
		View grab = row.findViewById(R.id.grab);
		if (grab == null || grab.getVisibility() != View.VISIBLE) return false;

		Rect handle = new Rect(0, 0, grab.getWidth(), grab.getHeight());
		offsetDescendantRectToMyCoords(grab, handle);
		if (!handle.contains(x, y)) return false;

		dragFrom = position;
		dragY = y;
		dragOffset = y - row.getTop();
		// A row of zero size gets no bitmap; the drag still runs, but nothing is drawn for it.
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.draw(new Canvas(dragBitmap));
		}
		dragPaint.setAlpha(DRAG_ALPHA);
		invalidate();
		return true;
	}

	private void stopDrag() {
		dragFrom = INVALID_POSITION;
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	/** The row under y; above the first row gives the first, below the last gives the last. */
	private int positionAt(int y) {
		int count = getChildCount();
		if (count == 0) return INVALID_POSITION;
		int first = getFirstVisiblePosition();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The divider counts with the row above, so a y on a divider picks that row; with
			// bottom 100 and divider 2, y = 101 gives this row.
			if (y < child.getBottom() + getDividerHeight()) {
				return first + i;
			}
		}
		return first + count - 1;
	}

	/** A drag in the top or bottom sixth of the list scrolls it that way. */
	private void scrollNearEdges() {
		int edge = getHeight() / 6;
		// For a 600-pixel list, edge is 100 and step is 31. Each move event scrolls once, so
		// scrolling goes on only while moves keep arriving.
		int step = getHeight() / 20 + 1;
		if (dragY < edge) {
			scrollListBy(-step);
		} else if (dragY > getHeight() - edge) {
			scrollListBy(step);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragFrom != INVALID_POSITION && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, 0, dragY - dragOffset, dragPaint);
		}
	}
}
