package org.valrimex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bluetooth.auto.connect.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionBarPreferenceActivityTest {

	/** Loads a screen the way the settings screen does: file name first, then the resource. */
	public static class Screen extends ActionBarPreferenceActivity {
		int processed;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setSharedPreferencesName("tasker");
			addPreferencesFromResource(R.xml.shortcut);
		}

		@Override
		public void postProcess() {
			processed++;
		}
	}

	@Test
	public void loadsReplacesAndListsScreens() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(R.xml.shortcut, screen.lastRes);
		assertEquals(1, screen.processed);
		assertSame(screen.findViewById(android.R.id.content), screen.root.getParent());
		assertTrue(screen.root.getLayoutParams() instanceof FrameLayout.LayoutParams);

		// Stored in the file named before loading.
		((CheckBoxPreference) screen.findPreference("toggle_bluetooth")).setChecked(true);
		assertTrue(screen.getSharedPreferences("tasker", Context.MODE_PRIVATE).getBoolean("toggle_bluetooth", false));

		// The list shows the screen's preferences in order.
		ListView list = screen.getListView();
		PreferenceScreen prefs = screen.getPreferenceScreen();
		assertEquals(prefs.getPreferenceCount(), list.getCount());
		assertSame(screen.findPreference("shortcut_title"), screen.getListViewObjectByIndex(0));
		assertSame(screen.findPreference("devices_list"), list.getItemAtPosition(3));

		// A second load replaces the first screen.
		screen.addPreferencesFromResource(R.xml.preferences);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.xml.preferences, screen.lastRes);
		assertEquals(2, screen.processed);
		assertNull(screen.findPreference("shortcut_title"));
		assertSame(screen.findPreference("general"), screen.getListViewObjectByIndex(0));
		assertSame(screen.getPreferenceScreen().getRootAdapter(), screen.getListView().getAdapter());

		// A nested screen opens in its own window when tapped.
		Preference advanced = screen.findPreference("advanced_options");
		ListView rows = screen.getListView();
		int position = 0;
		while (rows.getItemAtPosition(position) != advanced) position++;
		rows.performItemClick(null, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertSame(dialog, ((PreferenceScreen) advanced).getDialog());
	}
}
