/*
 * Drives the home-screen shortcut flow in Robolectric, from making a shortcut to running one.
 * SettingsActivity is opened with ACTION_CREATE_SHORTCUT and edited through the SettingsScreenTest
 * helpers, then its result intent is checked for name, icon and the serialized bundle it carries.
 * The run helper feeds such bundles to ShortcutActivity and reads back whatever service it
 * started. setUp keeps offer screens away and bonds one device before each test, so the settings
 * screen opens straight away.
 */
package com.bluetooth.auto.connect.android;

import static com.bluetooth.auto.connect.android.SettingsScreenTest.back;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.bond;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.idle;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.keepOffersAway;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.valrimex.library.Serializer;

/** A home-screen shortcut is made, then run. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {
    /**
     * Used to resolve resource names and the shortcut's target activity, and its shadow records
     * the services that ShortcutActivity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow sets the Bluetooth state before a run, and the real adapter's state is then read
     * back.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        keepOffersAway();
        bond("00:11:22:33:44:01");
    }

    @Test
    public void createShortcutReturnsTheShortcutWithItsBundleTitleAndIcon() {
        // Starting with ACTION_CREATE_SHORTCUT is what makes back finish the screen with a
        // shortcut result, which the asserts below read.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        // Runs the main looper's posted work so the preferences are ready before the first tap.
        idle();
        tap(settings, "shortcut_title");
        // Tapping the title opens an edit dialog; android.R.id.edit is its text field, and the
        // positive button commits "Car" as the name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Car");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Unchecks the default option, which is why the bundle below holds false for
        // PREFS_SHORTCUT_DEFAULT.
        tap(settings, "shortcut_default");
        back(settings);

        assertTrue(settings.isFinishing());
        Intent reply = shadowOf(settings).getResultIntent();
        assertEquals("Car", reply.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = reply.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.mipmap.ic_launcher), icon.resourceName);
        Intent shortcut = reply.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Resolving through the package manager shows that the inner intent reaches
        // ShortcutActivity, not just that it names it.
        assertEquals(ShortcutActivity.class.getName(),
                app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        // The bundle travels as a string made by Serializer; run() builds the same form in
        // reverse.
        Bundle bundle = Serializer.deserializeBundle(shortcut.getStringExtra(ShortcutActivity.SHORTCUT_BUNDLE_EXTRAS));
        // A default of true makes a missing key fail the test, so only a stored false passes.
        assertFalse(bundle.getBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true));
        assertFalse(bundle.getBoolean(SettingsActivity.PREFS_TOGGLE_BLUETOOTH, true));
        assertEquals(SettingsActivity.TASKER_METHOD_CONNECT, bundle.getString(SettingsActivity.PREFS_TASKER_METHOD));
    }

    /**
     * Wraps a bundle the way a created shortcut does and launches ShortcutActivity, which must
     * finish at once. It returns the next started service and consumes it, or null when the run
     * only changed the adapter.
     */
    private Intent run(Bundle bundle) {
        Intent shortcut = new Intent("com.bluetooth.auto.connect.android.SHORTCUT")
                .putExtra(ShortcutActivity.SHORTCUT_BUNDLE_EXTRAS, Serializer.serializeBundle(bundle));
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, shortcut).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void shortcutTurnsBluetoothOnTogglesItOffOrConnectsItsDevices() {
        Bundle toggle = new Bundle();
        toggle.putBoolean(SettingsActivity.PREFS_TOGGLE_BLUETOOTH, true);
        // Starting with Bluetooth off lets the first run show the turn-on half of the toggle.
        shadowOf(adapter).setEnabled(false);
        // A toggle bundle starts no service; it acts on the adapter directly.
        assertNull(run(toggle));
        assertTrue(adapter.isEnabled());
        // The same bundle run again turns Bluetooth off, so each run flips the state.
        assertNull(run(toggle));
        assertFalse(adapter.isEnabled());

        shadowOf(adapter).setEnabled(true);
        Bundle own = new Bundle();
        // With the default option off, the bundle's own device list, profiles and method go whole
        // to ServiceIntent as ACTION_TASKER inside ACTION_VALUE.
        own.putBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, false);
        own.putString(SettingsActivity.PREFS_DEVICES_LIST, "list");
        own.putString(SettingsActivity.PREFS_PROFILES_LIST, "1");
        own.putString(SettingsActivity.PREFS_TASKER_METHOD, SettingsActivity.TASKER_METHOD_DISCONNECT);
        Intent service = run(own);
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        assertEquals(ServiceIntent.ACTION_TASKER, service.getStringExtra(ServiceIntent.ACTION));
        Bundle value = service.getBundleExtra(ServiceIntent.ACTION_VALUE);
        assertEquals("list", value.getString(SettingsActivity.PREFS_DEVICES_LIST));
        assertEquals("1", value.getString(SettingsActivity.PREFS_PROFILES_LIST));
        assertEquals(SettingsActivity.TASKER_METHOD_DISCONNECT, value.getString(SettingsActivity.PREFS_TASKER_METHOD));

        // With no PREFS_SHORTCUT_DEFAULT key, the run takes the other path: ACTION_CONNECT, with
        // only the method passed as a plain extra.
        Bundle saved = new Bundle();
        saved.putString(SettingsActivity.PREFS_TASKER_METHOD, SettingsActivity.TASKER_METHOD_DISCONNECT);
        service = run(saved);
        assertEquals(ServiceIntent.ACTION_CONNECT, service.getStringExtra(ServiceIntent.ACTION));
        assertEquals(SettingsActivity.TASKER_METHOD_DISCONNECT, service.getStringExtra(SettingsActivity.PREFS_TASKER_METHOD));
    }
}
