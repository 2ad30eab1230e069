/*
 * Exercises the settings screen the way a user does, tapping rows, long-pressing them, using the
 * menu and pressing back, then checks the stored preferences, the row summaries and the activities
 * or services the screen started. Static helpers open SettingsActivity with the one-time screens
 * kept closed, find a preference's row in the list adapter and click it, and drain the
 * started-activity and started-service queues so each check sees only what its own step started.
 * Sub-screens such as the device list and the app chooser are built from the intent the screen
 * started, and their results are handed back with receiveResult.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.pro.ProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/** The main settings screen, from a tap to what it stores or starts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The default shared preferences, the same store SettingsActivity reads and writes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens without the offers.
        keepOffersAway();
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    /** Keeps the one-time screens (offer, USB driver) from opening over the settings screen. */
    static void keepOffersAway() {
        // Sets the install time to now and marks the USB notice as shown; save() stores both for
        // the screen to read.
        App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
        App.getCurrentUser().setUSBAdShown(true);
        App.getCurrentUser().save();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SettingsActivity open() {
        // setup() creates, starts and resumes the screen. Idling runs posted work, and whatever
        // that started is then drained so the tests begin with empty queues.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        drain(settings);
        return settings;
    }

    static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        while (shadowOf(activity.getApplication()).getNextStartedService() != null) ;
    }

    /**
     * Matches by identity against the adapter's items, so the index is the list position that tap
     * and longPress click. It throws when the preference has no row.
     */
    static int row(SettingsActivity activity, Preference preference) {
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == preference) return i;
        throw new AssertionError("no row for " + preference.getKey());
    }

    /** Taps a row of the settings list the way a finger does. */
    static void tap(SettingsActivity activity, String key) {
        ListView list = activity.getListView();
        int i = row(activity, activity.findPreference(key));
        // Even with a null view, the list's item click listener receives the row's position and
        // id.
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        idle();
    }

    /** Long-presses a row and picks the context menu item with that title. */
    static void longPress(SettingsActivity activity, String key, int title) {
        ListView list = activity.getListView();
        int i = row(activity, activity.findPreference(key));
        // Selects the row first so it is among the visible children. getChildAt counts from the
        // first visible row, e.g. row 7 with row 3 first visible is child 4.
        list.setSelection(i);
        idle();
        assertTrue(list.showContextMenuForChild(list.getChildAt(i - list.getFirstVisiblePosition())));
        idle();
        // The context menu opens as the latest dialog, and its list items are the menu titles.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int m = 0; m < menu.getCount(); m++)
            if (activity.getString(title).equals(String.valueOf(menu.getAdapter().getItem(m)))) {
                menu.performItemClick(null, m, m);
                idle();
                return;
            }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    static void back(Activity activity) {
        // Sends a full press, down then up, because the activity acts on back when the key comes
        // up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static Intent started(Activity activity) {
        // Pops the oldest activity start not yet taken, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String summary(SettingsActivity activity, String key) {
        // String.valueOf turns a null summary into "null".
        return String.valueOf(activity.findPreference(key).getSummary());
    }

    /**
     * Bonds the addresses on the default adapter with Bluetooth on and the connect permission
     * granted; the LinkedHashSet keeps the given order.
     */
    static List<BluetoothDevice> bond(String... addresses) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        List<BluetoothDevice> devices = new ArrayList<>();
        for (String a : addresses) devices.add(adapter.getRemoteDevice(a));
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(devices));
        return devices;
    }

    @Test
    public void screenShowsStoredValuesStoresChangesAndSmartConnectStartsTheUpdateService() {
        // Stored before opening so the rows must show them: "15" gives the timeout summary text,
        // "2" the on/off text, and "30" shows as itself.
        prefs.edit().putString("dock_control", "2").putString("connect_every", "30").putString("bt_off_timeout", "15").commit();
        SettingsActivity settings = open();
        assertEquals(settings.getString(R.string.bt_off_timeout_summary), summary(settings, "bt_off_timeout"));
        assertEquals(settings.getString(R.string.bac_control_on_off), summary(settings, "dock_control"));
        assertEquals("30", summary(settings, "connect_every"));

        tap(settings, "dock_control");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing the first entry stores "0", and the summary changes to the off text.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        idle();
        assertEquals("0", prefs.getString("dock_control", null));
        assertEquals(settings.getString(R.string.bac_control_off), summary(settings, "dock_control"));
        // Clears what that change started, so the next check sees only the charger control's
        // start.
        drain(settings);
        // The charger control keeps the update service on.
        tap(settings, "power_control");
        choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        assertEquals(UpdateService.class.getName(), shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());
        drain(settings);
        // A tap toggles the box to true and starts UpdateService.
        tap(settings, "smart_connect");
        assertTrue(prefs.getBoolean("smart_connect", false));
        Intent service = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void connectNowTurnsBluetoothOnAndStartsTheConnect() {
        // The adapter starts off, so the assert shows that the tap turned it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SettingsActivity settings = open();
        tap(settings, "connectDevice");
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Intent service = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals(ServiceIntent.class.getName(), service.getComponent().getClassName());
        assertEquals(ServiceIntent.ACTION_CONNECT, service.getStringExtra(ServiceIntent.ACTION));
    }

    @Test
    public void devicesScreenListsBondedDevicesReordersAndLeavingStoresTheList() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SettingsActivity settings = open();
        // The devices' names need the connect permission, which the screen asks for.
        assertTrue(Arrays.asList(shadowOf(settings).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.BLUETOOTH_CONNECT"));
        List<BluetoothDevice> bonded = bond("00:11:22:33:44:01", "00:11:22:33:44:02");
        tap(settings, "devices_list");
        Intent intent = started(settings);
        assertEquals(DevicesActivity.class.getName(), intent.getComponent().getClassName());

        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class, intent).setup().get();
        ListView list = devices.findViewById(R.id.listview);
        // The rows appear only after a while, so this polls for up to five seconds, idling the
        // looper, until both are there.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter() == null || list.getChildCount() < 2) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
        DeviceItem first = (DeviceItem) list.getItemAtPosition(0);
        DeviceItem second = (DeviceItem) list.getItemAtPosition(1);
        // Compared as sets, so the order the screen first shows is not checked.
        assertEquals(new LinkedHashSet<>(bonded), new LinkedHashSet<>(Arrays.asList(first.device, second.device)));

        // Drags the second row by its handle onto the first.
        View grab = list.getChildAt(1).findViewById(R.id.grab);
        // The handle's bounds in list coordinates, so the touch lands on its centre.
        Rect handle = new Rect(0, 0, grab.getWidth(), grab.getHeight());
        list.offsetDescendantRectToMyCoords(grab, handle);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, handle.centerX(), handle.centerY(), 0));
        // Moves to y 1, the top of the list, and releases there; every event uses the same time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, handle.centerX(), 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, handle.centerX(), 1, 0));
        assertEquals(second, list.getItemAtPosition(0));

        // Up: Robolectric's back press skips the activity's finish(), where the list is handed on.
        shadowOf(devices).clickMenuItem(android.R.id.home);
        assertTrue(devices.isFinishing());
        // Hands the devices screen's result back to settings, which stores the list.
        shadowOf(settings).receiveResult(intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());

        DeviceList stored = new DeviceList();
        // Reloaded from the stored string alone, so the stored order is checked: the dragged
        // device comes first.
        stored.load(prefs.getString(SettingsActivity.PREFS_DEVICES_LIST, null), false);
        assertEquals(second.device.getAddress(), stored.hash.get(0).device.getAddress());
        assertEquals(first.device.getAddress(), stored.hash.get(1).device.getAddress());
    }

    @Test
    public void profilesDialogChoiceIsStored() {
        SettingsActivity settings = open();
        tap(settings, "profiles_list");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertTrue(choices.isItemChecked(1)); // "2", the default
        // Checks the first entry as well; cancelling the dialog still stores the choice, as "1,2".
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        dialog.cancel();
        idle();
        assertEquals("1,2", prefs.getString(SettingsActivity.PREFS_PROFILES_LIST, null));
    }

    // The subscriber's path; the purchase screen for others is the billing helper's.
    @Test
    public void appOnConnectIsChosenEditedAndClearedBySubscriber() {
        // A launcher entry for one package, so the chooser has a row to pick.
        ResolveInfo music = new ResolveInfo();
        music.activityInfo = new ActivityInfo();
        music.activityInfo.packageName = "org.example.music";
        music.activityInfo.name = "org.example.music.Main";
        music.activityInfo.applicationInfo = new ApplicationInfo();
        music.activityInfo.applicationInfo.packageName = "org.example.music";
        music.nonLocalizedLabel = "Music";
        shadowOf(App.getContext().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), music);

        SettingsActivity settings = open();
        // Marked subscribed after the screen opens, so the tap opens the chooser.
        App.getCurrentUser().setSuperBuy(true);
        tap(settings, "appItem");
        Intent intent = started(settings);
        assertEquals(AppChooser.class.getName(), intent.getComponent().getClassName());

        AppChooser chooser = Robolectric.buildActivity(AppChooser.class, intent).setup().get();
        ListView apps = chooser.findViewById(R.id.listview);
        int i = 0;
        while (!"org.example.music".equals(((ResolveInfo) apps.getItemAtPosition(i)).activityInfo.packageName)) i++;
        apps.performItemClick(null, i, i);
        assertTrue(chooser.isFinishing());
        // The chooser's result stores the package name, which also becomes the summary.
        shadowOf(settings).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("org.example.music", prefs.getString(SettingsActivity.APP_RUN, null));
        assertEquals("org.example.music", summary(settings, "appItem"));

        longPress(settings, "appItem", R.string.app_edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(edit).getView()).setText("org.example.radio");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("org.example.radio", prefs.getString(SettingsActivity.APP_RUN, null));

        longPress(settings, "appItem", R.string.app_clear);
        // Clearing removes the key, and the summary goes back to the description text.
        assertNull(prefs.getString(SettingsActivity.APP_RUN, null));
        assertEquals(settings.getString(R.string.run_app_desc), summary(settings, "appItem"));
    }

    @Test
    public void notificationSoundIsStoredAndItsTitleShown() {
        SettingsActivity settings = open();
        tap(settings, "audioItem");
        Intent intent = started(settings);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, intent.getAction());
        // A file URI whose last segment, "Chime.ogg", becomes the summary.
        Uri chime = Uri.parse("file:///system/media/audio/notifications/Chime.ogg");
        // Registers media info for this source with ShadowMediaPlayer, so loading it as a sound
        // finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings, chime), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
        assertEquals(chime.toString(), prefs.getString(SettingsActivity.AUDIO_NOTIFICATION, null));
        assertEquals("Chime.ogg", summary(settings, "audioItem"));

        // "Silent" comes back without a sound.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // A result without a picked URI removes the stored value.
        assertNull(prefs.getString(SettingsActivity.AUDIO_NOTIFICATION, null));
        assertEquals(settings.getString(R.string.audio_notification_summary), summary(settings, "audioItem"));
    }

    @Test
    public void contextMenuActsOnTheRowLongPressed() {
        prefs.edit().putString(SettingsActivity.APP_RUN, "org.example.music")
                .putString(SettingsActivity.APP_DISCONNECT_RUN, "org.example.radio").commit();
        SettingsActivity settings = open();
        assertEquals("org.example.music", summary(settings, "appItem"));
        assertEquals("org.example.radio", summary(settings, "appDisconnectItem"));

        // Both rows have the same menu item, and only the key of the long-pressed row is cleared.
        longPress(settings, "appDisconnectItem", R.string.app_clear);

        assertEquals("org.example.music", prefs.getString(SettingsActivity.APP_RUN, null));
        assertNull(prefs.getString(SettingsActivity.APP_DISCONNECT_RUN, null));
        assertEquals(settings.getString(R.string.run_disconnect_app_desc), summary(settings, "appDisconnectItem"));
    }

    @Test
    public void taskerTaskSummaryFollowsTaskerAndATaskIsChosenAndCleared() {
        // Kept as a controller so that pause and resume make the screen read Tasker's state again.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        idle();
        // With no package installed, the summary asks for an install.
        assertEquals(settings.getString(R.string.tasker_install), summary(settings, "taskerItem"));

        PackageInfo tasker = new PackageInfo();
        tasker.packageName = "net.dinglisch.android.taskerm";
        shadowOf(settings.getPackageManager()).installPackage(tasker);
        // The package is now present but lacks the permission, so the summary asks for access.
        controller.pause().resume();
        idle();
        assertEquals(settings.getString(R.string.tasker_access), summary(settings, "taskerItem"));

        // Once the permission is granted, the description shows and the row opens the task picker.
        shadowOf(settings.getApplication()).grantPermissions("net.dinglisch.android.tasker.PERMISSION_RUN_TASKS");
        controller.pause().resume();
        idle();
        assertEquals(settings.getString(R.string.tasker_desc), summary(settings, "taskerItem"));
        drain(settings);
        tap(settings, "taskerItem");
        Intent intent = started(settings);
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK_SELECT", intent.getAction());
        // The task name comes back as the intent's data and is stored exactly as given.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("Car Mode")));
        assertEquals("Car Mode", prefs.getString(SettingsActivity.TASKER_TASK, null));
        assertEquals("Car Mode", summary(settings, "taskerItem"));

        longPress(settings, "taskerItem", R.string.tasker_clear);
        assertNull(prefs.getString(SettingsActivity.TASKER_TASK, null));
        assertEquals(settings.getString(R.string.tasker_desc), summary(settings, "taskerItem"));
    }

    @Test
    public void menuOpensPurchaseAndMoreSettingsAndUpLeaves() {
        SettingsActivity settings = open();
        // Each menu item starts one activity, which is popped right after.
        shadowOf(settings).clickMenuItem(R.id.action_pro);
        assertEquals(ProActivity.class.getName(), started(settings).getComponent().getClassName());
        shadowOf(settings).clickMenuItem(R.id.action_settings);
        assertEquals(GreatSettingsActivity.class.getName(), started(settings).getComponent().getClassName());
        // Home finishes the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutFeedbackFaqPrivacyAndBluetoothSettings() {
        SettingsActivity settings = open();
        // The title is the app name followed by " 23.0", and the mail subject repeats it.
        String about = settings.getString(R.string.app_name) + " 23.0";
        assertEquals(about, settings.findPreference("aboutItem").getTitle().toString());

        tap(settings, "sendFeedback");
        Intent mail = started(settings);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // A mailto URI sent with ACTION_SENDTO.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(about, mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(settings, "faq");
        assertEquals(Intent.ACTION_VIEW, started(settings).getAction());
        tap(settings, "privacy_policy");
        assertEquals(Intent.ACTION_VIEW, started(settings).getAction());
        tap(settings, "btSettings");
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started(settings).getAction());
    }

    // The bottom banner is there once, however often the screen comes back.
    @Test
    public void bottomBannerIsAddedOnceAcrossResumes() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Two pause and resume cycles, each of which could add the banner again.
        controller.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.preference_frame).getParent();
        // The settings frame's parent holds exactly two children: the frame and a single banner.
        assertEquals(2, content.getChildCount());
    }
}
