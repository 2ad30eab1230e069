/*
 * Exercises the app as a Tasker plug-in through the com.twofortyfouram locale intents and one
 * Tasker event intent. Edit intents open SettingsActivity seeded from an incoming bundle and
 * finish with a result bundle. FIRE_SETTING broadcasts queue engine work, and QUERY_CONDITION
 * ordered broadcasts answer with a result code. The EngineRig.JobQueue shadow records queued work
 * in WORK, which setUp clears so each test counts only its own jobs. setUp also bonds two devices
 * and keeps their saved list string, which bundle() puts into every bundle so returned values can
 * be compared verbatim.
 */
package com.bluetooth.auto.connect.android;

import static com.bluetooth.auto.connect.android.SettingsScreenTest.back;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.bond;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.idle;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.keepOffersAway;
import static com.bluetooth.auto.connect.android.SettingsScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

/** What Tasker sends (edit, fire, query) and what it gets back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineRig.JobQueue.class)
public class TaskerPluginTest {
    /**
     * Extra key for the plug-in bundle, shared by the edit, fire and query intents below.
     */
    static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bonded fresh in setUp; the second one is the device named in the query test's event.
     */
    private List<BluetoothDevice> devices;
    /**
     * The serialized device list as DeviceList writes it, expected back unchanged wherever a
     * bundle is returned.
     */
    private String list;

    @Before
    public void setUp() {
        keepOffersAway();
        EngineRig.JobQueue.WORK.clear();
        devices = bond("00:11:22:33:44:01", "00:11:22:33:44:02");
        // The string comes from DeviceList itself after this load, so asserts compare the exact
        // form the app produces.
        DeviceList saved = new DeviceList();
        saved.load(null, true);
        list = saved.save();
    }

    /**
     * Builds a complete plug-in bundle with the default option off. That leaves the own device
     * list in effect, as the enabled devices_list row in the edit test shows.
     */
    private Bundle bundle(String method) {
        Bundle b = new Bundle();
        b.putString(SettingsActivity.PREFS_DEVICES_LIST, list);
        b.putString(SettingsActivity.PREFS_PROFILES_LIST, "1");
        b.putString(SettingsActivity.PREFS_TASKER_METHOD, method);
        b.putBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, false);
        return b;
    }

    /**
     * The action picks the screen the activity shows; a null bundle sends no seed values. Idling
     * lets posted setup finish before the test reads preferences.
     */
    private SettingsActivity edit(String action, Bundle bundle) {
        Intent intent = new Intent(action).putExtra(EXTRA_BUNDLE, bundle);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    @Test
    public void editActionIsSeededFromTheBundleAndBackReturnsItWithABlurb() {
        SettingsActivity settings = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING", bundle("DISCONNECT"));
        assertEquals("DISCONNECT", ((ListPreference) settings.findPreference("tasker_method")).getValue());
        assertFalse(((CheckBoxPreference) settings.findPreference("shortcut_default")).isChecked());
        // Enabled because the bundle turned the default option off; with no bundle it starts
        // disabled.
        assertTrue(settings.findPreference("devices_list").isEnabled());

        tap(settings, "profiles_list");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Clicks row 1 of the profiles multi-choice list, adding a second profile to the seeded
        // "1".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The dialog is cancelled, yet the returned "1,2" shows the choice already counted at the
        // item click.
        dialog.cancel();
        idle();
        back(settings);

        assertTrue(settings.isFinishing());
        Intent result = shadowOf(settings).getResultIntent();
        Bundle returned = result.getBundleExtra(EXTRA_BUNDLE);
        assertEquals(list, returned.getString(SettingsActivity.PREFS_DEVICES_LIST));
        assertEquals("1,2", returned.getString(SettingsActivity.PREFS_PROFILES_LIST));
        assertEquals("DISCONNECT", returned.getString(SettingsActivity.PREFS_TASKER_METHOD));
        assertFalse(returned.getBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true));
        assertNotNull(result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
        // The main settings are not touched.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString(SettingsActivity.PREFS_PROFILES_LIST, null));
    }

    @Test
    public void withoutABundleTheDefaultsApplyAndOwnDevicesNeedBluetoothOn() {
        // No bundle means defaults: the default option is checked and the device list is disabled.
        SettingsActivity settings = edit("com.twofortyfouram.locale.intent.action.EDIT_SETTING", null);
        assertTrue(((CheckBoxPreference) settings.findPreference("shortcut_default")).isChecked());
        assertFalse(settings.findPreference("devices_list").isEnabled());
        // Unchecking the default option is what enables the own device list.
        tap(settings, "shortcut_default");
        assertTrue(settings.findPreference("devices_list").isEnabled());
        // Turning the adapter off and broadcasting the state change disables the device list
        // again. The idle is needed for the broadcast to be delivered.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle();
        assertFalse(settings.findPreference("devices_list").isEnabled());

        back(settings);
        Bundle returned = shadowOf(settings).getResultIntent().getBundleExtra(EXTRA_BUNDLE);
        // With no device list chosen, the key stays empty while profiles and method fall back to
        // their defaults.
        assertNull(returned.getString(SettingsActivity.PREFS_DEVICES_LIST));
        assertEquals(SettingsActivity.DEFAULT_BT_PROFILES, returned.getString(SettingsActivity.PREFS_PROFILES_LIST));
        assertEquals(SettingsActivity.TASKER_METHOD_CONNECT, returned.getString(SettingsActivity.PREFS_TASKER_METHOD));
        assertFalse(returned.getBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true));
    }

    @Test
    public void editEventShowsTheEventScreenAndUpReturnsTheBundle() {
        // The event action shows a screen without profiles_list, but it still seeds the method.
        SettingsActivity settings = edit("net.dinglisch.android.tasker.ACTION_EDIT_EVENT", bundle("CONNECT"));
        assertNull(settings.findPreference("profiles_list"));
        assertEquals("CONNECT", ((ListPreference) settings.findPreference("tasker_method")).getValue());

        // The Up button finishes with a result just as back does.
        shadowOf(settings).clickMenuItem(android.R.id.home);

        assertTrue(settings.isFinishing());
        Bundle returned = shadowOf(settings).getResultIntent().getBundleExtra(EXTRA_BUNDLE);
        assertEquals(list, returned.getString(SettingsActivity.PREFS_DEVICES_LIST));
        assertEquals("CONNECT", returned.getString(SettingsActivity.PREFS_TASKER_METHOD));
    }

    @Test
    public void fireSettingStartsTheEngineWithTheBundle() {
        Bundle bundle = bundle("CONNECT");
        // setPackage makes the broadcast explicit so it reaches the app's own receiver.
        app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setPackage(app.getPackageName()).putExtra(EXTRA_BUNDLE, bundle));
        idle();

        // Exactly one job is queued; peek reads it without removing it.
        assertEquals(1, EngineRig.JobQueue.WORK.size());
        Intent work = EngineRig.JobQueue.WORK.peek().getIntent();
        assertEquals(ServiceIntent.ACTION_TASKER, work.getStringExtra(ServiceIntent.ACTION));
        Bundle value = work.getBundleExtra(ServiceIntent.ACTION_VALUE);
        assertEquals(list, value.getString(SettingsActivity.PREFS_DEVICES_LIST));
        assertEquals("1", value.getString(SettingsActivity.PREFS_PROFILES_LIST));
    }

    /**
     * Sends QUERY_CONDITION as an ordered broadcast whose final receiver reads the result code
     * left by the app's receiver. The array lets the anonymous receiver write back, and -1 stays
     * if that receiver never runs.
     */
    private int query(String method) {
        final int[] code = {-1};
        app.sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                        .setPackage(app.getPackageName()).putExtra(EXTRA_BUNDLE, bundle(method)), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        code[0] = getResultCode();
                    }
                }, null, 0, null, null);
        idle();
        return code[0];
    }

    @Test
    public void queryAnswersSixteenRightAfterTheEventAndSeventeenLater() {
        // Before any event, the query answers 17.
        assertEquals(17, query("CONNECT"));
        // Records a connect event for the second bonded device, the way the engine reports one.
        ServiceIntent.taskerEvent(app, devices.get(1), SettingsActivity.TASKER_METHOD_CONNECT);
        assertEquals(16, query("CONNECT"));
        // The answer is 16 only when the queried method matches the recorded event.
        assertEquals(17, query("DISCONNECT"));

        TaskerActions actions = new TaskerActions(app);
        // Backdating the stored record by 2001 ms and saving it turns the answer back to 17, so
        // the event counts for less than that long.
        actions.actions.get(devices.get(1).getAddress()).date = new Date(System.currentTimeMillis() - 2001);
        actions.Save();
        assertEquals(17, query("CONNECT"));
    }
}
