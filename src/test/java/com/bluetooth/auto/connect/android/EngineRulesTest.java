/*
 * Tests the rules the engine applies, each test building its own EngineRig so the adapter, bonded
 * devices and preferences start fresh. The first tests call DeviceList, ProfilesClass,
 * TaskerActions, BluetoothAuto and getInteger directly. The later ones queue a ServiceIntent
 * through connect(), run it with the rig's runJobs, and compare the Radios' call logs with the
 * requests expected. The JobQueue shadow named in @Config is what lets runJobs find the queued
 * work.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/** The rules the engine's jobs rest on: device list, profiles, Tasker actions, auto off, connect options. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineRig.JobQueue.class)
public class EngineRulesTest {
	/**
	 * Three device addresses. A test bonds some of them and refers to them by address, both as
	 * keys of the list's hash and in expected call strings.
	 */
	private static final String A = "00:11:22:33:44:01", B = "00:11:22:33:44:02", C = "00:11:22:33:44:03";

	/**
	 * Renders the list in iteration order as the address, plus " off" when disabled, or "-" for an
	 * item with no device. For example, A disabled followed by C enabled gives ["00:11:22:33:44:01
	 * off", "00:11:22:33:44:03"].
	 */
	private static List<String> order(DeviceList list) {
		List<String> r = new ArrayList<>();
		for (DeviceItem d : list.hash.values()) r.add((d.device == null ? "-" : d.device.getAddress()) + (d.enabled ? "" : " off"));
		return r;
	}

	/**
	 * Queues the intent as the app does and returns how many work items the job took.
	 */
	private static int connect(EngineRig rig, Bundle extras) throws Exception {
		Intent i = new Intent(rig.app, ServiceIntent.class).putExtras(extras);
		ServiceIntent.enqueueWork(rig.app, i);
		return rig.runJobs();
	}

	private static Bundle action(String action) {
		Bundle b = new Bundle();
		b.putString(ServiceIntent.ACTION, action);
		return b;
	}

	@Test
	public void deviceListLoadKeepsTheSavedOrderAddsNewBondedDevicesAndDropsUnbondedOnes() {
		EngineRig rig = new EngineRig(A, B);
		DeviceList list = new DeviceList();
		// Builds the list from the bonded devices, then disables A and moves B to the front with
		// an alias, so saved holds B, then A off.
		list.load(null, true);
		list.hash.get(A).enabled = false;
		list.prioritize(rig.devices.get(1));
		list.hash.get(B).alias = "Car";
		String saved = list.save();
		rig.prefs.edit().putString(SettingsActivity.PREFS_DEVICES_LIST, saved).commit();
		BluetoothDevice c = rig.adapter.getRemoteDevice(C);
		// Now A and the new C are bonded, and B no longer is.
		shadowOf(rig.adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(rig.devices.get(0), c)));

		list.load(saved, true);
		// Reloading the saved string drops B, keeps A disabled in its saved place and appends the
		// new C enabled.
		assertEquals(EngineRig.list(A + " off", C), order(list));
		list.load(saved, false, false, null);
		// With the false arguments, the loaded list starts with an item that has no device, and C
		// comes in disabled.
		assertEquals(EngineRig.list("-", A + " off", C + " off"), order(list));

		// The aliases come from the saved settings.
		shadowOf(rig.adapter).setBondedDevices(new LinkedHashSet<>(rig.devices));
		list.load(null, true, true, rig.prefs);
		assertEquals("Car", list.hash.get(B).alias);
	}

	@Test
	public void prioritizeMovesTheDeviceFirstWithItsSettings() {
		EngineRig rig = new EngineRig(A, B, C);
		DeviceList list = new DeviceList();
		list.load(null, true);
		list.hash.get(B).enabled = false;
		// profiles is a string of profile numbers and must move with its device.
		list.hash.get(B).profiles = "1";

		list.prioritize(rig.devices.get(1));
		// B goes first and keeps its disabled state; the others keep their order behind it.
		assertEquals(EngineRig.list(B + " off", A, C), order(list));
		// get(0) is by position: the first item now carries B's profiles.
		assertEquals("1", list.hash.get(0).profiles);
		// Prioritizing the device that is already first changes nothing.
		list.prioritize(rig.devices.get(1));
		assertEquals(EngineRig.list(B + " off", A, C), order(list));
		BluetoothDevice d = rig.adapter.getRemoteDevice("00:11:22:33:44:04");
		// A device missing from the list is added at the front.
		list.prioritize(d);
		assertEquals(EngineRig.list(d.getAddress(), B + " off", A, C), order(list));
	}

	@Test
	public void profilesParseMergeAndShowInListOrder() {
		ProfilesClass p = new ProfilesClass();
		// Values are comma-separated numbers; exists accepts either the int or its string.
		p.setValue("2,1");
		assertTrue(p.exists(1) && p.exists("2"));
		assertFalse(p.exists(4));
		// The display text goes in order 1 then 2, not in the order given.
		assertEquals("Phone audio (Headset), Media audio (A2DP)", p.getDisplayText(new EngineRig().app));
		// true merges: the existing "2" and "1" keep their places, the new "5" is appended, and
		// the repeated "2" is not added again.
		p.setValue("5,2", true);
		assertEquals(EngineRig.list("2", "1", "5"), new ArrayList<>(p.profiles.values()));
		// Without the flag, the new value replaces the whole set.
		p.setValue("4");
		assertEquals(EngineRig.list("4"), new ArrayList<>(p.profiles.values()));
		p.setValue(null);
		assertTrue(p.profiles.isEmpty());
	}

	@Test
	public void taskerConditionMatchesTheLastActionOfAnEnabledDeviceForTwoSeconds() {
		EngineRig rig = new EngineRig(A, B);
		BluetoothDevice a = rig.devices.get(0);
		// Records a connect event for A, which TaskerActions reads back when it is built.
		ServiceIntent.taskerEvent(rig.app, a, SettingsActivity.TASKER_METHOD_CONNECT);

		TaskerActions ta = new TaskerActions(rig.app);
		assertTrue(ta.match(a, SettingsActivity.TASKER_METHOD_CONNECT));
		assertFalse(ta.match(a, SettingsActivity.TASKER_METHOD_DISCONNECT));
		assertFalse(ta.match(rig.devices.get(1), SettingsActivity.TASKER_METHOD_CONNECT));
		assertFalse(ta.match(null, SettingsActivity.TASKER_METHOD_CONNECT));
		DeviceList list = new DeviceList();
		list.load(null, true);
		// True when an enabled device in the saved list has the matching action. Disabling A, the
		// only device with an action, makes it false.
		assertTrue(DeviceList.matchActionDevice(list.save(), SettingsActivity.TASKER_METHOD_CONNECT, ta));
		list.hash.get(A).enabled = false;
		assertFalse(DeviceList.matchActionDevice(list.save(), SettingsActivity.TASKER_METHOD_CONNECT, ta));

		// Backdating the action by 2001 ms, just past two seconds, makes it too old to match.
		ta.actions.get(A).date = new Date(System.currentTimeMillis() - 2001);
		assertFalse(ta.match(a, SettingsActivity.TASKER_METHOD_CONNECT));
	}

	@Test
	public void autoOffCountsConnectionsAndNeedsATimeout() {
		EngineRig rig = new EngineRig(A);
		AlarmManager am = (AlarmManager) rig.app.getSystemService(Context.ALARM_SERVICE);
		// Two +1 calls and one -1 leave a count of 1, which load returns.
		BluetoothAuto.set(rig.app, rig.devices.get(0), rig.prefs, 1);
		BluetoothAuto.set(rig.app, rig.devices.get(0), rig.prefs, 1);
		BluetoothAuto.set(rig.app, rig.devices.get(0), rig.prefs, -1);
		assertEquals(1, BluetoothAuto.load(rig.prefs));
		rig.prefs.edit().putString(SettingsActivity.PREFS_BT_OFF_TIMEOUT, "5").commit();
		// While a connection is still counted, check is false even with a timeout set.
		assertFalse(BluetoothAuto.check(rig.prefs));

		// With the timeout "off", the count drops to 0, but no alarm is scheduled and check stays
		// false.
		rig.prefs.edit().putString(SettingsActivity.PREFS_BT_OFF_TIMEOUT, "off").commit();
		BluetoothAuto.set(rig.app, rig.devices.get(0), rig.prefs, -1);
		assertFalse(BluetoothAuto.check(rig.prefs));
		assertNull(shadowOf(am).peekNextScheduledAlarm());
		rig.prefs.edit().putString(SettingsActivity.PREFS_BT_OFF_TIMEOUT, "5").commit();
		// The same zero count with a numeric timeout makes check true.
		assertTrue(BluetoothAuto.check(rig.prefs));
	}

	@Test
	public void getIntegerFallsBackToTheDefault() {
		assertEquals(7, ServiceIntent.getInteger("7", "5"));
		// Both text that isn't a number and null fall back to the default 5.
		assertEquals(5, ServiceIntent.getInteger("abc", "5"));
		assertEquals(5, ServiceIntent.getInteger(null, "5"));
	}

	@Test
	public void priorityRetryConnectsTheFirstDeviceOverAnotherConnectedOne() throws Exception {
		EngineRig rig = new EngineRig(A, B);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		// All bonded devices are saved enabled, with A first.
		rig.saveDevices();
		// B is already connected on A2DP, ahead of A.
		a2dp.connected.add(rig.devices.get(1));
		rig.prefs.edit().putBoolean(SettingsActivity.PREFS_PRIORITY_RETRY, true).commit();

		connect(rig, action(ServiceIntent.ACTION_CONNECT));
		// The only request is connecting A; nothing is asked of B.
		assertEquals(EngineRig.list("connect " + A), a2dp.calls);
	}

	@Test
	public void deviceProfilesOverrideTheGlobalOnes() throws Exception {
		EngineRig rig = new EngineRig(A, B);
		EngineRig.Radio headset = rig.radio(BluetoothProfile.HEADSET), a2dp = rig.radio(BluetoothProfile.A2DP);
		DeviceList list = new DeviceList();
		list.load(null, true);
		// Only A gets its own profiles, where "1" is the headset radio. B has none and falls back
		// to the global profiles, which here means A2DP.
		list.hash.get(A).profiles = "1";
		rig.prefs.edit().putString(SettingsActivity.PREFS_DEVICES_LIST, list.save()).commit();

		connect(rig, action(ServiceIntent.ACTION_CONNECT));
		assertEquals(EngineRig.list("connect " + A), headset.calls);
		assertEquals(EngineRig.list("connect " + B), a2dp.calls);
	}

	@Test
	public void retriesRunRetryCountPassesAndARefusedPriorityIsRemembered() throws Exception {
		EngineRig rig = new EngineRig(A);
		EngineRig.Radio a2dp = rig.radio(BluetoothProfile.A2DP);
		// Every setPriority call now returns false.
		a2dp.priority = false;
		rig.prefs.edit().putString(SettingsActivity.PREFS_BT_RETRY_COUNT, "2")
				.putString(SettingsActivity.PREFS_RECONNET_AFTER, "1").commit();

		connect(rig, action(ServiceIntent.ACTION_CONNECT));
		// A retry count of "2" gives three connect calls: the first try plus two retries.
		assertEquals(EngineRig.list("connect " + A, "connect " + A, "connect " + A), a2dp.calls);
		// The refused priority is stored as false under PREFS_USE_BT_PRIORITY.
		assertFalse(rig.prefs.getBoolean(SettingsActivity.PREFS_USE_BT_PRIORITY, true));
	}

	@Test
	public void taskerBundleDisconnectsItsOwnDevicesOrTheSavedOnes() throws Exception {
		EngineRig rig = new EngineRig(A, B);
		EngineRig.Radio headset = rig.radio(BluetoothProfile.HEADSET), a2dp = rig.radio(BluetoothProfile.A2DP);
		rig.saveDevices();
		DeviceList own = new DeviceList();
		own.load(null, true);
		// The bundle's own list has B disabled.
		own.hash.get(B).enabled = false;
		Bundle value = new Bundle();
		// With PREFS_SHORTCUT_DEFAULT false, the action uses the bundle's list and profiles: only
		// A, and only profile 1, the headset.
		value.putBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, false);
		value.putString(SettingsActivity.PREFS_DEVICES_LIST, own.save());
		value.putString(SettingsActivity.PREFS_PROFILES_LIST, "1");
		value.putString(SettingsActivity.PREFS_TASKER_METHOD, SettingsActivity.TASKER_METHOD_DISCONNECT);
		Bundle extras = action(ServiceIntent.ACTION_TASKER);
		extras.putBundle(ServiceIntent.ACTION_VALUE, value);

		connect(rig, extras);
		assertEquals(EngineRig.list("disconnect " + A), headset.calls);
		// A2DP is untouched because the bundle's profiles take the place of the global ones.
		assertEquals(EngineRig.list(), a2dp.calls);

		// Set to true, the same extras disconnect both saved devices on A2DP, the global profile.
		value.putBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true);
		connect(rig, extras);
		assertEquals(EngineRig.list("disconnect " + A, "disconnect " + B), a2dp.calls);
	}
}
