/*
 * Robolectric tests of the connection engine. Each one starts from the broadcast or queued work
 * that triggers a task and checks its effects: connect calls recorded on a profile radio, stored
 * preferences, adapter state, alarms, started services and notifications. EngineRig supplies the
 * app, preferences, adapter, devices and radios. With its JobQueue shadow, queued work is run by
 * runJobs, whose returned count the tests check.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.app.User;
import com.twofortyfouram.locale.TaskerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** The engine, from the broadcast or start that begins each of its tasks to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineRig.JobQueue.class)
public class EngineJobsTest {
	/**
	 * The rig is built with these two addresses in this order, so A comes first in the device
	 * list.
	 */
	private static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02";
	private static final String ACL_CONNECTED = BluetoothDevice.ACTION_ACL_CONNECTED;

	private static Intent acl(String action, BluetoothDevice device) {
		return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
	}

	private static Intent connectIntent(Context c) {
		return new Intent(c, ServiceIntent.class).putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
	}

	private static ShadowAlarmManager alarms(EngineRig rig) {
		return shadowOf((AlarmManager) rig.app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The started services of the given class, in order (others are dropped). */
	private static List<Intent> started(EngineRig rig, Class<?> cls) {
		List<Intent> r = new ArrayList<>();
		Intent i;
		while ((i = shadowOf(rig.app).getNextStartedService()) != null)
			if (i.getComponent().getClassName().equals(cls.getName())) r.add(i);
		return r;
	}

	@Test
	public void connectPassConnectsEnabledDevicesInOrderAndStopsAtAConnectedOne() throws Exception {
		EngineRig rig = new EngineRig(A, B);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.saveDevices(rig.devices.get(0));

		// The pass skips A, the device passed to saveDevices here, and makes one connect call, to
		// B.
		ServiceIntent.enqueueWork(rig.app, connectIntent(rig.app));
		assertEquals(1, rig.runJobs());
		assertEquals(EngineRig.list("connect " + B), a2dp.calls);

		// A listed, enabled device already connected on the profile ends the pass.
		rig.saveDevices();
		a2dp.calls.clear();
		a2dp.connected.add(rig.devices.get(1));
		// With B already connected there is no call at all, not even for A, which comes before it.
		ServiceIntent.enqueueWork(rig.app, connectIntent(rig.app));
		rig.runJobs();
		assertEquals(EngineRig.list(), a2dp.calls);
	}

	@Test
	public void aclConnectMovesTheDeviceUpAndRunsTaskAppAndTheDisconnectSide() throws Exception {
		EngineRig rig = new EngineRig(A, B);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		BluetoothDevice b = rig.devices.get(1);
		rig.saveDevices();
		String pkg = rig.app.getPackageName();
		// Both app settings name this app itself, so each app start shows up as a RootActivity
		// start.
		rig.prefs.edit().putString(SettingsActivity.TASKER_TASK, "Drive").putString(SettingsActivity.APP_RUN, pkg)
				.putString(SettingsActivity.APP_DISCONNECT_RUN, pkg)
				.putBoolean(SettingsActivity.PREFS_DEVICE_DISCONNECTED, true).commit();
		a2dp.connected.add(b);

		rig.broadcast(acl(ACL_CONNECTED, b));
		assertEquals(1, rig.runJobs());

		// The stored connection counter goes to 1 on connect and back to 0 on disconnect.
		assertEquals(1, BluetoothAuto.load(rig.prefs));
		DeviceList list = new DeviceList();
		list.load(rig.prefs.getString(SettingsActivity.PREFS_DEVICES_LIST, null), false);
		// The connected device is moved to the head of the stored list.
		assertEquals(B, list.hash.get(0).device.getAddress());
		assertTrue(new TaskerActions(rig.app).match(b, SettingsActivity.TASKER_METHOD_CONNECT));
		boolean task = false;
		// Scans every sent broadcast for the task action naming the configured task.
		for (Intent i : shadowOf(rig.app).getBroadcastIntents())
			task |= TaskerIntent.ACTION_TASK.equals(i.getAction()) && "Drive".equals(i.getStringExtra(TaskerIntent.EXTRA_TASK_NAME));
		assertTrue(task);
		assertEquals(RootActivity.class.getName(), shadowOf(rig.app).getNextStartedActivity().getComponent().getClassName());

		// Disconnect: the disconnect app, then a connect pass over the list, moved device first.
		a2dp.connected.clear();
		rig.broadcast(acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, b));
		rig.runJobs();
		assertEquals(0, BluetoothAuto.load(rig.prefs));
		assertTrue(new TaskerActions(rig.app).match(b, SettingsActivity.TASKER_METHOD_DISCONNECT));
		assertEquals(RootActivity.class.getName(), shadowOf(rig.app).getNextStartedActivity().getComponent().getClassName());
		// The reconnect pass follows the new order, B before A.
		assertEquals(EngineRig.list("connect " + B, "connect " + A), a2dp.calls);
	}

	@Test
	public void bluetoothOnResetsTheCounterAndConnects() throws Exception {
		EngineRig rig = new EngineRig(A);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.prefs.edit().putInt("device_connected_counter", 2).commit();

		rig.broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		// The counter is reset by the broadcast itself, before any job runs.
		assertEquals(0, BluetoothAuto.load(rig.prefs));
		assertEquals(1, rig.runJobs());
		assertEquals(EngineRig.list("connect " + A), a2dp.calls);
	}

	@Test
	public void chargerDockAndCallTurnBluetoothOnAndOff() throws Exception {
		EngineRig rig = new EngineRig(A);
		// As the steps below check, charger "2" switches on at connect and off at disconnect, dock
		// "1" switches on only, and ring "2" switches on while ringing and off when idle.
		rig.prefs.edit().putString(SettingsActivity.PREFS_POWER_CONTROL, "2").putString(SettingsActivity.PREFS_DOCK_CONTROL, "1")
				.putString(SettingsActivity.PREFS_RING_CONTROL, "2").commit();
		rig.adapter.disable();

		rig.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertTrue(rig.adapter.isEnabled());
		rig.broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
		assertFalse(rig.adapter.isEnabled());

		rig.broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
		assertTrue(rig.adapter.isEnabled());
		rig.broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
		assertTrue(rig.adapter.isEnabled()); // "1": on only

		rig.adapter.disable();
		rig.broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue(rig.adapter.isEnabled());
		// While the phone rings, the charger's switch-off is ignored.
		rig.broadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED)); // in a call: stays on
		assertTrue(rig.adapter.isEnabled());
		rig.broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		assertFalse(rig.adapter.isEnabled());

		// Power event (PRO): with Bluetooth already on, the charger starts a connect pass.
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.prefs.edit().putBoolean(SettingsActivity.PREFS_POWER_EVENT, true).commit();
		// With the power event setting on and Bluetooth already enabled, plugging in the charger
		// queues a connect pass.
		rig.adapter.enable();
		rig.broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		assertEquals(1, rig.runJobs());
		assertEquals(EngineRig.list("connect " + A), a2dp.calls);
	}

	@Test
	public void screenOnConnectsWithSmartConnect() throws Exception {
		EngineRig rig = new EngineRig(A);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.prefs.edit().putBoolean(SettingsActivity.PREFS_SMART_CONNECT, true).commit();
		// The update service exists for the whole test and is destroyed at its end.
		ServiceController<UpdateService> update = Robolectric.buildService(UpdateService.class).create();

		rig.broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The connect is queued as job work, as the other triggers' are.
		assertEquals(1, rig.runJobs());
		assertEquals(EngineRig.list("connect " + A), a2dp.calls);
		update.destroy();
	}

	@Test
	public void bluetoothGoesOffAfterTheLastDeviceDisconnects() throws Exception {
		EngineRig rig = new EngineRig(A);
		BluetoothDevice a = rig.devices.get(0);
		rig.prefs.edit().putString(SettingsActivity.PREFS_BT_OFF_TIMEOUT, "15").commit();
		rig.broadcast(acl(ACL_CONNECTED, a));
		// While a device is connected, no switch-off alarm is set.
		assertNull(alarms(rig).peekNextScheduledAlarm());

		long now = System.currentTimeMillis();
		rig.broadcast(acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, a));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(rig).peekNextScheduledAlarm();
		assertNotNull(alarm);
		// The timeout "15" is in minutes: the alarm is due 15 × 60000 ms after the disconnect,
		// within 5 s.
		assertEquals(now + 15 * 60000, alarm.getTriggerAtMs(), 5000);

		// Firing the alarm and idling the looper switch the adapter off.
		alarms(rig).fireAlarm(alarm);
		EngineRig.idle();
		assertFalse(rig.adapter.isEnabled());
	}

	@Test
	public void repeatConnectAlarmRunsAPassAndSetsTheNextOne() throws Exception {
		EngineRig rig = new EngineRig(A);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.prefs.edit().putString(SettingsActivity.PREFS_CONNECT_EVERY, "30").commit();

		long now = System.currentTimeMillis();
		ServiceIntent.enqueueWork(rig.app, connectIntent(rig.app));
		rig.runJobs();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(rig).peekNextScheduledAlarm();
		// The interval "30" is in seconds here: 30000 ms, within 5 s.
		assertEquals(now + 30000, alarm.getTriggerAtMs(), 5000);

		alarms(rig).fireAlarm(alarm);
		EngineRig.idle();
		assertEquals(1, rig.runJobs());
		// The alarm queues one more pass, so A has two connect calls, and a new alarm is set.
		assertEquals(EngineRig.list("connect " + A, "connect " + A), a2dp.calls);
		assertNotNull(alarms(rig).peekNextScheduledAlarm());
	}

	@Test
	public void bootStartsTheUpdateServiceWhichShowsTheEngineStatusAndForwards() throws Exception {
		EngineRig rig = new EngineRig(A);
		rig.radio(BluetoothProfile.A2DP);
		shadowOf(rig.adapter.getRemoteDevice(A)).setName("Car");
		rig.prefs.edit().putBoolean(SettingsActivity.PREFS_SMART_CONNECT, true).commit();

		rig.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		List<Intent> starts = started(rig, UpdateService.class);
		assertEquals(1, starts.size());
		// The boot broadcast only starts the service; the test builds it with that intent and runs
		// onStartCommand itself.
		ServiceController<UpdateService> update = Robolectric.buildService(UpdateService.class, starts.get(0)).create().startCommand(0, 1);
		assertNotNull(shadowOf(update.get()).getLastForegroundNotification());
		// The started service runs in the foreground and has registered a screen-on receiver.
		assertFalse(shadowOf(rig.app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());

		// A connect pass sends its status to the service, which shows it in its notification.
		ServiceIntent.enqueueWork(rig.app, connectIntent(rig.app));
		rig.runJobs();
		List<Intent> status = started(rig, UpdateService.class);
		List<String> texts = new ArrayList<>();
		for (Intent i : status) texts.add(i.getStringExtra(UpdateService.INTENT_NOTIFY));
		// The pass sends three texts in order: the running text, the connecting text with profile
		// and device name, and a last empty one.
		assertEquals(EngineRig.list(rig.app.getString(R.string.service_running), "(A2DP) Connecting \"Car\"...", ""), texts);
		// Delivering the second text makes the notification under NOTICATION_ID show it.
		update.withIntent(status.get(1)).startCommand(0, 2);
		Notification n = shadowOf((NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(UpdateService.NOTICATION_ID);
		assertEquals(texts.get(1), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Package replaced with nothing that needs it: the service is stopped.
		rig.prefs.edit().putBoolean(SettingsActivity.PREFS_SMART_CONNECT, false).commit();
		// With smart connect now off, the package-replaced broadcast stops the service, and
		// destroying it removes its screen-on receiver.
		rig.broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertEquals(UpdateService.class.getName(), shadowOf(rig.app).getNextStoppedService().getComponent().getClassName());
		update.destroy();
		assertTrue(shadowOf(rig.app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).isEmpty());
	}

	@Test
	public void reinstallNoticeIsShownUntilOpened() throws Exception {
		User user = App.getCurrentUser();
		// Stored state before the reinstall: installed now, USB screen already shown, notice never
		// opened.
		user.setTimeInstalled(System.currentTimeMillis());
		user.setUSBAdShown(true);
		user.setNotificationAlreadyClicked(false);
		user.save();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		EngineRig.idle();
		// The notice is posted under id 513.
		Notification n = shadowOf(nm).getNotification(513);
		assertNotNull(n);

		// Opening the notice's saved intent in the settings screen stores the opened flag.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		Robolectric.buildActivity(SettingsActivity.class, open).create();
		assertTrue(App.getCurrentUser().isNotificationAlreadyClicked());
		nm.cancelAll();
		// After that, a further package replace posts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		EngineRig.idle();
		assertEquals(0, shadowOf(nm).size());
	}
}
