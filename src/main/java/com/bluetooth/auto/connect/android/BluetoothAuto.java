/*
 * Keeps a count of connected devices in shared preferences and schedules a broadcast to
 * ReceiverClass once the count falls to zero or below, provided the off-timeout setting is
 * positive. set and reset change the static counter, write it back with commit and then call
 * process, which reads the timeout in minutes and sets an alarm. check tests the same condition
 * without scheduling anything.
 */
package com.bluetooth.auto.connect.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;

class BluetoothAuto {

	private static final String SETTINGS_COUNTER_NAME = "device_connected_counter";
	/**
	 * A cache of the stored value; load overwrites it from preferences before set and check use
	 * it.
	 */
	private static int counter = 0;

	public static void set(Context context, BluetoothDevice device, SharedPreferences pref, int value) {
		load(pref);
		// Example: a stored 1 plus a value of -1 gives 0, so process runs and the alarm is set.
		counter = counter + value;
		save(pref);

		if (counter <= 0) {
			process(context, pref);
		}
	}

	public static void reset(Context context, SharedPreferences pref){
		counter = 0;
		save(pref);

		process(context, pref);
	}

	public static int load(SharedPreferences pref){
		counter = pref.getInt(SETTINGS_COUNTER_NAME, 0);
		return(counter);
	}
	public static int getStringInt(SharedPreferences pref, String key){
		int value = 0;
		try{
			// The setting is stored as a string; any parse failure leaves 0, which turns the
			// timeout off.
			value = Integer.valueOf(pref.getString(key, "0"));
		}catch (Exception e){
		}

		return(value);
	}

	public static void save(SharedPreferences pref){
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(SETTINGS_COUNTER_NAME, counter);
		// commit writes synchronously, so the next load sees the new count.
		edit.commit();
	}

	public static boolean check(SharedPreferences pref){
		load(pref);

		try {
			int after = getStringInt(pref, SettingsActivity.PREFS_BT_OFF_TIMEOUT);
			if (after > 0){
				if (counter <= 0){
					return(true);
				}
			}
		}catch (Exception e){
		}

		return(false);
	}

	public static void process(Context context, SharedPreferences pref){
		int after = getStringInt(pref, SettingsActivity.PREFS_BT_OFF_TIMEOUT);
		if (after > 0){
			if (counter <= 0){
				set_timeout(context, after, ReceiverClass.ACTION_TIMER);
			}
		}
	}

	// Schedules a broadcast to ReceiverClass after the given number of minutes.
	private static void set_timeout(Context context, int after, String action){
		Intent intent = new Intent(context, ReceiverClass.class);
		intent.setAction(action);
		// With the same intent and request code 0, each call yields the same PendingIntent, so a
		// later alarm replaces the one already pending.
		intent.setData(Uri.parse("custom://"+action));
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		// Example: a timeout of 15 schedules the broadcast 15 minutes from now.
		cal.add(Calendar.MINUTE, after);
		PendingIntent pendingIntent;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
		}else {
			pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		}
		// RTC_WAKEUP fires at that wall-clock time even if the device is asleep.
		mgr.set(AlarmManager.RTC_WAKEUP, cal.getTime().getTime(), pendingIntent);
	}
}
