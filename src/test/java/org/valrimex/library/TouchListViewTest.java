/*
 * Robolectric test of TouchListView's drag-to-reorder. A four-row list is laid out at a fixed size
 * and the drag handle of row 0 is located. Touch gestures are then replayed through
 * dispatchTouchEvent, and the drop listener records each drop as "from>to". All four gestures run
 * on one list and the final assertion checks the whole record, so an unwanted drop shows up as an
 * extra entry.
 */
package org.valrimex.library;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouchListViewTest {

	/**
	 * Builds a one-shot event at a point in the list's own coordinates, with equal down and event
	 * times, and recycles it once dispatched.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void dragByTheHandleDropsOnAnotherRow() {
		final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		TouchListView list = new TouchListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c", "d")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows come from device_item, which must hold the R.id.grab handle; the 0 resource
				// id given to ArrayAdapter is never used, since getView is overridden.
				return convertView != null ? convertView
						: LayoutInflater.from(activity).inflate(R.layout.device_item, parent, false);
			}
		});
		final List<String> drops = new ArrayList<String>();
		list.setDropListener(new TouchListView.DropListener() {
			public void drop(int from, int to) {
				drops.add(from + ">" + to);
			}
		});
		activity.setContentView(list);
		// Explicit measure and layout at 480 by 2000 give the rows their positions before the
		// handle and row 2 are located.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);

		View firstRow = list.getChildAt(0);
		View grab = firstRow.findViewById(R.id.grab);
		int[] listAt = new int[2];
		int[] grabAt = new int[2];
		list.getLocationInWindow(listAt);
		grab.getLocationInWindow(grabAt);
		// Handle centre in list coordinates: its window position minus the list's, plus half its
		// size.
		float grabX = grabAt[0] - listAt[0] + grab.getWidth() / 2f;
		float grabY = grabAt[1] - listAt[1] + grab.getHeight() / 2f;
		float thirdRowY = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;

		// From the handle of row 0 to row 2.
		touch(list, MotionEvent.ACTION_DOWN, grabX, grabY);
		touch(list, MotionEvent.ACTION_MOVE, grabX, thirdRowY);
		touch(list, MotionEvent.ACTION_UP, grabX, thirdRowY);
		// Below the last row counts as the last row.
		touch(list, MotionEvent.ACTION_DOWN, grabX, grabY);
		// There is no move before the lift, so the drop is taken from the UP point alone, giving
		// 0>3.
		touch(list, MotionEvent.ACTION_UP, grabX, 1990);
		// Lifted over its own row, or started away from the handle: no drop.
		touch(list, MotionEvent.ACTION_DOWN, grabX, grabY);
		touch(list, MotionEvent.ACTION_UP, grabX, grabY);
		// 10 or 470, whichever side of the 480-pixel width is farther from the handle.
		float otherX = grabX < 240 ? 470 : 10;
		touch(list, MotionEvent.ACTION_DOWN, otherX, grabY);
		touch(list, MotionEvent.ACTION_UP, otherX, thirdRowY);

		// Only the first two gestures may drop.
		assertEquals("[0>2, 0>3]", drops.toString());
	}
}
