/*
 * An AppCompatActivity that hosts a framework PreferenceFragment in a FrameLayout it creates as
 * its content view. onCreate must run first: it finds or adds the fragment and flushes the
 * transaction, so the fragment's PreferenceManager exists before any call here.
 * addPreferencesFromResource builds a fresh screen from a resource, applying the stored
 * preferences-file name first, records the resource in lastRes and runs postProcess as the hook
 * for subclasses. The other methods pass through to the fragment's screen and list.
 */
package org.valrimex.library;

import android.app.FragmentManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An AppCompatActivity (action bar, lifecycle) that shows a screen of framework preferences. The
 * preferences live in a framework PreferenceFragment inside root, which is the content view.
 * Each addPreferencesFromResource replaces the shown screen with the one from that resource.
 * Nested screens open in their own window when tapped, as the framework does.
 */
@SuppressWarnings("deprecation")
public class ActionBarPreferenceActivity extends AppCompatActivity {
	/**
	 * Lets onCreate find the fragment the system restored, instead of adding a second one.
	 */
	private static final String FRAGMENT_TAG = "org.valrimex.library.preferences";

	/** The last resource given to addPreferencesFromResource, -1 before any. */
	protected int lastRes = -1;

	/** The content view, a child of the window's content frame. */
	protected FrameLayout root;

	private PreferencesFragment fragment;
	private String sharedPreferencesName;

	/** Holds the preferences; public so the system can recreate it. */
	public static class PreferencesFragment extends PreferenceFragment {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		root = new FrameLayout(this);
		// The transaction below places the fragment by this id, so the container must carry it
		// before the add.
		root.setId(R.id.preference_frame);
		setContentView(root);

		FragmentManager fm = getFragmentManager();
		// After a restart the system has already recreated the fragment.
		fragment = (PreferencesFragment) fm.findFragmentByTag(FRAGMENT_TAG);
		if (fragment == null) {
			fragment = new PreferencesFragment();
			fm.beginTransaction().add(R.id.preference_frame, fragment, FRAGMENT_TAG).commit();
		}
		// Creates the fragment's PreferenceManager now, so preferences can be loaded right away.
		fm.executePendingTransactions();

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The action bar can be absent, depending on the theme.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Shows the preferences of that XML resource in place of the current screen, remembers it in
	 * lastRes and calls postProcess.
	 */
	public void addPreferencesFromResource(int preferencesResId) {
		// fragment is set in onCreate, so this must not be called before onCreate.
		PreferenceManager manager = fragment.getPreferenceManager();
		// Set before the screen is created, so the loaded preferences read and write the chosen
		// file and not the default one.
		if (sharedPreferencesName != null) {
			manager.setSharedPreferencesName(sharedPreferencesName);
		}
		// The resource is read into an empty screen, so nothing of the former screen stays.
		fragment.setPreferenceScreen(manager.createPreferenceScreen(this));
		fragment.addPreferencesFromResource(preferencesResId);
		// Recorded before postProcess runs, so the hook can tell which resource was just loaded.
		lastRes = preferencesResId;
		postProcess();
	}

	/** Called after each load, to wire up the loaded preferences. */
	public void postProcess() {
	}

	public PreferenceScreen getPreferenceScreen() {
		return fragment.getPreferenceScreen();
	}

	public Preference findPreference(CharSequence key) {
		return fragment.findPreference(key);
	}

	/** The preferences file that screens loaded from now on read and write. */
	public void setSharedPreferencesName(String name) {
		sharedPreferencesName = name;
		// The manager is null until the fragment's own onCreate has run; the stored name is then
		// applied by addPreferencesFromResource instead.
		PreferenceManager manager = fragment.getPreferenceManager();
		if (manager != null) {
			manager.setSharedPreferencesName(name);
		}
	}

	/** The list that shows the screen; null until the fragment has its views (after onStart). */
	public ListView getListView() {
		View view = fragment.getView();
		// Looks for the framework's standard list id inside the fragment's view.
		return view != null ? (ListView) view.findViewById(android.R.id.list) : null;
	}

	/** The item (a Preference) at that position of the shown list. */
	public Object getListViewObjectByIndex(int index) {
		// The list shows the screen's root adapter, which has no header rows.
		return getPreferenceScreen().getRootAdapter().getItem(index);
	}
}
