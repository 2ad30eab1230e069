/*
 * Runs Bluetooth connect and disconnect work in the background, choosing the work from the
 * "action" extra of each incoming intent: connect the saved device list, react to a device
 * connecting or disconnecting, or run a Tasker plugin request. Work arrives through onHandleWork,
 * or through onStartCommand, which starts a thread serialized on a static lock; both paths end in
 * onHandleIntent. onHandleIntent loads the settings into instance fields, sets up the status
 * notification, dispatches, and tears the service down once the shared threads counter falls to
 * zero. connectDevices reuses one Runnable per profile, which reads the current profile from a
 * Control holder. The action methods read mSettings, so they need onHandleIntent to have set it
 * first.
 */
package com.bluetooth.auto.connect.android;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.valrimex.library.DebugClass;
import org.valrimex.library.LogClass;
import org.valrimex.library.PreferenceWrapper;

public class ServiceIntent extends JobIntentService {

	/**
	 * Number of onHandleIntent calls in progress. It is changed under a lock on mContext, and
	 * teardown runs only when it reaches zero, so a finishing call does not stop the service while
	 * another call is still working.
	 */
	public static int threads = 0;

	/**
	 * Extra keys and values in the intent bundle: ACTION selects the handler, ACTION_VALUE carries
	 * its argument, and ACTION_CONNECTED carries the state flag for ACTION_SET.
	 */
	public static String ACTION = "action";
	public static String ACTION_CONNECT = "connect";
	public static String ACTION_CONNECTED = "connected";
	public static String ACTION_SET = "set";
	public static String ACTION_VALUE = "value";
	public static int DEVICES_SLEEP_DEFAULT = 6000;
	public static String CHANNEL = "channel";
	public static String CHANNEL_TITLE = "Notification";
	public static String ACTION_TASKER = "tasker";

	/**
	 * Static lock, so threads started by onStartCommand handle one intent at a time, even across
	 * service instances.
	 */
	private static Object sync = new Object();

	/*
	 * Unique job ID for this service.
	 */
	public static final int JOB_ID = 1;

	/**
	 * The service itself, used both as the Context and as the monitor that guards threads.
	 */
	Context mContext = this;
	/**
	 * Set again on each onHandleIntent call; the action methods and runnables below read these
	 * fields rather than taking parameters.
	 */
	SharedPreferences mSettings;
	boolean autoDevice;
	BluetoothAdapter mAdp;
	boolean mShouldNotify = false;

	public ServiceIntent() {
		super();
	}

	// Convenience method for enqueuing work in to this service.
	public static void enqueueWork(Context context, Intent work) {
		enqueueWork(context, ServiceIntent.class, JOB_ID, work);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugClass.init(this, DebugClass.LOG_THREAD_ID);

		// Null on hardware without Bluetooth; onStartCommand checks this before doing any work.
		mAdp = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// With an adapter, the intent is handled on a new thread under sync so callers are not
		// blocked; without one, the service stops at once. START_NOT_STICKY means the system does
		// not restart it after it is killed.
		if (mAdp != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (sync) {
						ServiceIntent.this.onHandleIntent(intent);
					}
				}
			}).start();
		} else {
			stopSelf();
		}

		return START_NOT_STICKY;
	}

	@Override
	protected void onHandleWork(Intent intent) {
		onHandleIntent(intent);
	}

	public void onHandleIntent(Intent intent) {
		boolean isSimpleNotification = false;

		PowerManager pm = (PowerManager) mContext.getSystemService(
				Context.POWER_SERVICE);

		PowerManager.WakeLock wakeLock = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK,
				"com.bluetooth.auto.connect.android.wakelock");

		try {
			// The 120000 ms (2 * 60 * 1000) timeout keeps the CPU awake through the Thread.sleep
			// calls below, and it releases the lock on its own if the work runs longer.
			wakeLock.acquire(2 * 60 * 1000);

			try {
				synchronized (mContext) {
					threads += 1;
				}

				// This has to be accessed first
				mSettings = PreferenceWrapper.getDefaultSharedPreferences(mContext);

				// Defaults to true, so a connected device is moved up the saved list unless the
				// user turned this off.
				autoDevice = mSettings.getBoolean(SettingsActivity.PREFS_AUTODEVICE, true);

				LogClass.isDebugLog = mSettings.getBoolean("debug_log", false);

				boolean isUpdateEnabled = UpdateService.isUpdateServiceEnabled(mSettings);

				// A notification is shown when either the icon preference or the update service is
				// on. isSimpleNotification is true only when the icon preference alone asks for
				// it; in that case this call owns the UpdateService it starts here.
				if (mSettings.getBoolean(SettingsActivity.PREFS_NOTIFICATION_ICON, false) || isUpdateEnabled) {
					mShouldNotify = true;
					isSimpleNotification = !isUpdateEnabled;

					// Start the update service just for the notification when it isn't enabled on its own
					if (isSimpleNotification) {
						UpdateService.startService(mContext, UpdateService.createIntent(mContext));
					}

					UpdateService.updateNotification(mContext, getResources().getString(R.string.service_running));
				} else {
					mShouldNotify = false;
				}

				LogClass.d(getClass().getName(), "(Bluetooth) Intent: " + intent.toUri(0));

				// A missing extras bundle or a null action throws here; the exception is caught
				// below and logged, and the counter is still decremented.
				Bundle bundle = intent.getExtras();

				String action = bundle.getString(ACTION);

				// The three checks are independent, but the constants differ, so at most one
				// handler runs.
				if (action.equals(ACTION_CONNECT)) {
					actionConnect(bundle);
				}

				if (action.equals(ACTION_SET)) {
					actionSet((BluetoothDevice) bundle.get(ACTION_VALUE), bundle.getBoolean(ACTION_CONNECTED));
				}

				if (action.equals(ACTION_TASKER)) {
					actionTasker((Bundle) bundle.get(ACTION_VALUE));
				}
			} catch (Exception e) {
				LogClass.d(getClass(), "", e);
			}

			// Placed after the inner catch so it runs on both success and a logged exception,
			// which keeps threads matched with the increment.
			synchronized (mContext) {
				threads -= 1;
			}
		} finally {
			try {
				// Wrapped in a try because releasing a timed wake lock that has already expired
				// can throw.
				wakeLock.release();
			} catch (Throwable e) {
				LogClass.d(getClass().getName(), "", e);
			}

			LogClass.d(getClass().getName(), "(Bluetooth) Intent done");
		}

		// Reset to zero so the counter cannot stay negative. Teardown undoes the notification
		// setup: it stops the UpdateService this call started, or it only clears the text when the
		// update service runs on its own.
		if (threads <= 0) {
			threads = 0;
			LogClass.d(getClass().getName(), "(Bluetooth) Stopping service");
			BluetoothHeadsetClass.releaseInstances();

			if (mShouldNotify) {
				if (isSimpleNotification) {
					UpdateService.stopService(mContext, UpdateService.createIntent(mContext));
				} else {
					UpdateService.updateNotification(mContext, "");
				}
			}

			stopSelf();
		}
	}

	/**
	 * Sets a one-shot alarm that broadcasts ReceiverClass.ACTION_CONNECT sec seconds from now;
	 * zero or a negative value means periodic connecting is off.
	 */
	public static void scheduleEvery(Context context, int sec) {
		if (sec <= 0) {
			return;
		}

		Intent intent = new Intent(context, ReceiverClass.class);

		intent.setAction(ReceiverClass.ACTION_CONNECT);
		// The fixed action, data and request code 0 make every call match the same PendingIntent,
		// and FLAG_CANCEL_CURRENT replaces it, so at most one such alarm is pending.
		intent.setData(Uri.parse(ReceiverClass.ACTION_CONNECT));

		PendingIntent sender = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int flag = PendingIntent.FLAG_CANCEL_CURRENT |
					PendingIntent.FLAG_MUTABLE;

			sender = PendingIntent.getBroadcast(context, 0, intent, flag);
		} else {
			sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		}

		// We want the alarm to go off sec seconds from now.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, sec);
		Date d = calendar.getTime();

		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP fires even while the device sleeps; with set(), the system may defer delivery
		// somewhat.
		am.set(AlarmManager.RTC_WAKEUP, d.getTime(), sender);
	}

	/**
	 * When PREFS_SHORTCUT_DEFAULT is true (the default), it uses the saved settings and takes only
	 * the connect/disconnect method from the bundle. Otherwise the device list and the profile
	 * list both come from the plugin bundle.
	 */
	private void actionTasker(Bundle bundle) {
		try {
			if (bundle.getBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true)) {
				actionConnect(bundle);
			} else {
				// Load devices
				DeviceList devicesList = new DeviceList();
				devicesList.load(bundle.getString(SettingsActivity.PREFS_DEVICES_LIST), false, true, mSettings);

				String taskerMethod = bundle.getString(SettingsActivity.PREFS_TASKER_METHOD);
				// Try connect devices
				connectDevices(devicesList, bundle.getString(SettingsActivity.PREFS_PROFILES_LIST),
						taskerMethod != null && taskerMethod.equals(SettingsActivity.TASKER_METHOD_DISCONNECT));
			}
		} catch (Exception e) {
			LogClass.d(getClass(), "", e);
		}
	}

	/**
	 * Parses value; if that fails (null or not numeric), it parses defaultValue instead. Example:
	 * getInteger("abc", "5") returns 5. An invalid defaultValue lets the exception escape to the
	 * caller.
	 */
	public static int getInteger(String value, String defaultValue) {
		int r = 0;

		try {
			r = Integer.valueOf(value);
		} catch (Exception e) {
			r = Integer.valueOf(defaultValue);
		}

		return r;
	}

	/*
	 * Connects or disconnects the selected devices on each of their profiles,
	 * retrying as configured
	 */
	private void connectDevices(final DeviceList devicesList, final String profilesList,
								final boolean disconnect) {
		// All four connection states, so the query returns every device the profile proxy knows
		// about, whatever its state.
		final int[] states = {
				BluetoothProfile.STATE_CONNECTED,
				BluetoothProfile.STATE_CONNECTING,
				BluetoothProfile.STATE_DISCONNECTED,
				BluetoothProfile.STATE_DISCONNECTING
		};

		// Sets the shared static flag and keeps a local copy. If a connect clears the static flag,
		// the check after proxy.connect sees the difference and saves false to the preference.
		boolean usePriority = BluetoothProxy.USE_CONNECT_PRIORITY = mSettings.getBoolean(
				SettingsActivity.PREFS_USE_BT_PRIORITY, true);

		// Settings hold seconds; for example "6" becomes 6000 ms of pause between devices and
		// after each connect pass.
		final int fSleep = getInteger(
				mSettings.getString(SettingsActivity.PREFS_ALL_DEVICES_TIMEOUT,
						SettingsActivity.DEFAULT_DEVICES_TIMEOUT),
				SettingsActivity.DEFAULT_DEVICES_TIMEOUT) * 1000;
		final int fReconnectSleep = getInteger(
				mSettings.getString(SettingsActivity.PREFS_RECONNET_AFTER,
						SettingsActivity.DEFAULT_RECONNECT_AFTER),
				SettingsActivity.DEFAULT_RECONNECT_AFTER) * 1000;
		// Forced off when disconnecting, since priority only matters when choosing which device
		// ends up connected.
		final boolean priority_retry = !disconnect && mSettings.getBoolean(
				SettingsActivity.PREFS_PRIORITY_RETRY, false);

		// Mutable holder for the profile id: the final local can be read by the anonymous
		// Runnable, and the loop at the end changes its field before each run.
		final Control control = new Control();

		// The pass loop runs at most retry_count + 1 times; for example, "2" allows three passes.
		final int retry_count = getInteger(mSettings.getString(
				SettingsActivity.PREFS_BT_RETRY_COUNT, SettingsActivity.DEFAULT_RETRY_COUNT),
				SettingsActivity.DEFAULT_RETRY_COUNT);

		// Use global profile list
		final ProfilesClass global_profile = new ProfilesClass();
		global_profile.setValue(profilesList);

		Runnable connectRunnable = new Runnable() {
			public void run() {
				BluetoothProxy proxy = new BluetoothProxy(mAdp, mContext, control.profile);

				List<BluetoothDevice> cDevices = null;

				// Optionally limits candidates to devices the profile proxy reports; an empty or
				// null result falls through to all bonded devices.
				if (mSettings.getBoolean(SettingsActivity.PREFS_PROFILE_DEVICES, false)) {
					cDevices = proxy.getDevicesMatchingConnectionStates(
							states);
				}

				// Fall back to all bonded devices
				if (cDevices == null || cDevices.size() == 0) {
					cDevices = new ArrayList<BluetoothDevice>();

					Iterator<BluetoothDevice> itr = mAdp.getBondedDevices().iterator();

					if (itr != null) {
						while (itr.hasNext()) {
							cDevices.add(itr.next());
						}
					}
				}

				int targetDevices = 0;
				// Candidate set keyed by address. Below, list entries that are disabled or do not
				// cover the current profile are removed. Only list entries still present are
				// counted and later acted on, so bonded devices missing from the list are never
				// touched.
				HashMap<String, BluetoothDevice> hash = new HashMap<String, BluetoothDevice>();

				for (int i = 0; i < cDevices.size(); i++) {
					BluetoothDevice device = cDevices.get(i);

					hash.put(device.getAddress(), device);
				}

				for (DeviceItem deviceItem : devicesList.hash.values()) {
					String address = deviceItem.device.getAddress();

					// Only use enabled devices from the list
					if (!deviceItem.enabled) {
						hash.remove(address);
					}

					// A device's own profile string takes precedence over the global one; the
					// global list applies only when the device has none.
					if (deviceItem.profiles != null && deviceItem.profiles.length() > 0) {
						ProfilesClass profiles = new ProfilesClass();
						profiles.setValue(deviceItem.profiles);

						if (!profiles.exists(control.profile)) {
							hash.remove(address);
						}
					} else if (!global_profile.exists(control.profile)) {
						hash.remove(address);
					}

					if (hash.containsKey(address)) {
						targetDevices++;
					}
				}

				LogClass.d(getClass().getName(), "(Bluetooth) {" +
						BluetoothProfileExt.getProfile(control.profile) + "} " +
						"Profile devices: " + cDevices.size() + ", Selected devices: " + targetDevices + ", " +
						"Action: " + (!disconnect ? "Connect" : "Disconnect"));

				// Check if there are devices to connect
				if (targetDevices == 0) {
					return;
				}

				// pass counts completed passes over the list; handled counts the devices acted on
				// in the current pass and is reset at the start of each one.
				int pass = 0;
				int handled = 0;
				boolean abort = false;

				do {
					handled = 0;

					for (DeviceItem deviceItem : devicesList.hash.values()) {
						String address = deviceItem.device.getAddress();

						if (!hash.containsKey(address)) {
							continue;
						}

						// Stops all passes for this profile if Bluetooth has been switched off
						// meanwhile.
						if (!mAdp.isEnabled()) {
							abort = true;
							break;
						}

						// Only sleep between devices
						if (handled > 0 && !disconnect) {
							try {
								Thread.sleep(fSleep);
							} catch (Exception e) {
							}
						}

						// Check if some of the selected device is already connected
						List<BluetoothDevice> connectedDevices = proxy.getDevicesMatchingConnectionStates(
								new int[]{disconnect ? BluetoothProfile.STATE_DISCONNECTED : BluetoothProfile.STATE_CONNECTED});

						if (connectedDevices.size() > 0 && !disconnect) {
							BluetoothDevice connectedDevice = connectedDevices.get(0);
							boolean abort_connect = false;

							// Only abort when already connected to the first priority
							if (priority_retry) {
								if (handled == 0 && pass == 0) {
									if (deviceItem.device.getAddress().matches(connectedDevice.getAddress())) {
										abort_connect = true;
									}
								} else {
									abort_connect = true;
								}
							} else {
								DeviceItem device = devicesList.hash.get(
										connectedDevice.getAddress());

								if (device != null && device.enabled) {
									abort_connect = true;
								}
							}

							if (abort_connect) {
								LogClass.d(getClass().getName(), String.format("(Bluetooth) {" +
										BluetoothProfileExt.getProfile(control.profile) + "} " +
										"Profile already matched, giving up (\"%1$s\")",
										deviceItem.getName(mContext)));

								abort = true;
								break;
							}
						}

						BluetoothDevice device = deviceItem.device;

						if (!disconnect) {
							if (mShouldNotify) {
								UpdateService.updateNotification(mContext, String.format("(" +
												BluetoothProfileExt.getProfile(control.profile) + ") " +
												"Connecting \"%1$s\"...",
										deviceItem.getName(mContext)));
							}

							LogClass.d(getClass().getName(), String.format("(Bluetooth) {" +
											BluetoothProfileExt.getProfile(control.profile) + "} " +
											"Connecting device \"%1$s\"...",
									deviceItem.getName(mContext)));

							proxy.connect(device);

							// The preference is saved only when it was on before this run and a
							// connect has since cleared the static flag.
							if (usePriority && !BluetoothProxy.USE_CONNECT_PRIORITY) {
								// Save priority preference
								SharedPreferences.Editor editor = mSettings.edit();
								editor.putBoolean(SettingsActivity.PREFS_USE_BT_PRIORITY, false);
								editor.commit();
							}
						} else {
							if (mShouldNotify) {
								UpdateService.updateNotification(mContext, String.format("(" +
												BluetoothProfileExt.getProfile(control.profile) + ") " +
												"Disconnecting \"%1$s\"...",
										deviceItem.getName(mContext)));
							}

							LogClass.d(getClass().getName(), String.format("(Bluetooth) {" +
											BluetoothProfileExt.getProfile(control.profile) + "} " +
											"Disconnecting device \"%1$s\"...",
									deviceItem.getName(mContext)));

							proxy.disconnect(device);
						}

						handled++;
					}

					// After a connect pass, waits fSleep so the connections can settle before the
					// next pass checks their state.
					if (!disconnect && !abort) {
						try {
							Thread.sleep(fSleep);
						} catch (Exception e) {
						}
					}

					pass++;

					// Wait before retrying when more than one device was handled
					if (!abort && !disconnect && pass < retry_count + 1 &&
							fReconnectSleep != 0 && handled > 1) {
						try {
							Thread.sleep(fReconnectSleep);
						} catch (Exception e) {
						}
					}
				} while (!abort && !disconnect && pass < retry_count + 1 &&
						fReconnectSleep != 0 && handled != 0);
			}
		};

		// The runnable runs once per profile id, gathered from the global list and then from the
		// own profile string of each enabled device, passed with the true flag.
		ProfilesClass profiles = new ProfilesClass();
		profiles.setValue(profilesList);

		for (DeviceItem deviceItem : devicesList.hash.values()) {
			if (deviceItem.enabled && deviceItem.profiles != null && deviceItem.profiles.length() > 0) {
				profiles.setValue(deviceItem.profiles, true);
			}
		}

		for (String profileid : profiles.profiles.values()) {
			// Profile ids are numeric strings; a non-numeric id throws out of connectDevices, and
			// the caller's catch logs it.
			control.profile = Integer.valueOf(profileid);
			connectRunnable.run();
		}
	}

	/*
	 * Handles a connection state change of a device.
	 */
	private void actionSet(final BluetoothDevice set_device, final boolean connected) {
		final Control control = new Control();

		// Without a device there is nothing to report or react to.
		if (set_device == null) {
			return;
		}

		DeviceList devicesList = new DeviceList();
		devicesList.load(mSettings.getString(SettingsActivity.PREFS_DEVICES_LIST, null), true);

		// Check if device is in the list
		DeviceItem set_deviceItem = devicesList.hash.get(set_device.getAddress());

		// A device missing from the saved list gets a temporary item, used only for the name in
		// the logs.
		if (set_deviceItem == null) {
			set_deviceItem = new DeviceItem();
			set_deviceItem.device = set_device;
		}

		final DeviceItem final_set_deviceItem = set_deviceItem;

		// Check if the connection state is STATE_CONNECTED
		if (connected) {
			LogClass.d(getClass().getName(), String.format("(Bluetooth) Device connected \"%1$s\"",
					set_deviceItem.getName(mContext)));

			taskerEvent(mContext, set_device, SettingsActivity.TASKER_METHOD_CONNECT);

			Runnable setRunnable = new Runnable() {
				public void run() {
					// Waits up to about one second for the profile to report a connection: the
					// first empty result sleeps 1000 ms and queries again, and the second goes on.
					// The loop always ends at the break after one evaluation; it does not run at
					// all if Bluetooth is off.
					BluetoothProxy proxy = new BluetoothProxy(mAdp, mContext, control.profile);
					List<BluetoothDevice> connectedDevices = null;

					int emptyTries = 0;

					while (mAdp.isEnabled()) {
						connectedDevices = proxy.getDevicesMatchingConnectionStates(
								new int[]{BluetoothProfile.STATE_CONNECTED});

						// Retry if no devices available
						if (connectedDevices.size() == 0) {
							emptyTries++;

							if (emptyTries < 2) {
								try {
									Thread.sleep(1000);
								} catch (Exception e2) {
								}

								continue;
							}
						}

						LogClass.d(getClass().getName(), "(Bluetooth) {" +
								BluetoothProfileExt.getProfile(control.profile) + "} " +
								"Connected devices: " + connectedDevices.size());

						if (connectedDevices.size() > 0) {
							final BluetoothDevice connectedDevice = connectedDevices.get(0);

							// Check again that a device is still connected
							if (proxy.getDevicesMatchingConnectionStates(new int[]{BluetoothProfile.STATE_CONNECTED}).size() > 0) {
								LogClass.d(getClass().getName(), String.format("(Bluetooth) {" +
												BluetoothProfileExt.getProfile(control.profile) + "} " +
												"Device connected \"%1$s\"",
										final_set_deviceItem.getName(mContext)));

								// Prioritize the device
								if (autoDevice) {
									DeviceList devicesList = new DeviceList();
									devicesList.load(mSettings.getString(
											SettingsActivity.PREFS_DEVICES_LIST, null), true);

									devicesList.prioritize(connectedDevice);

									// Save device list
									SharedPreferences.Editor editor = mSettings.edit();
									editor.putString(SettingsActivity.PREFS_DEVICES_LIST,
											devicesList.save());
									editor.commit();
								}

								// Launch tasker task
								String task = mSettings.getString(SettingsActivity.TASKER_TASK, null);

								if (task != null) {
									TaskerIntent i = null;

									try {
										i = new TaskerIntent(task);
										mContext.sendBroadcast(i);
									} catch (Exception e) {
										LogClass.d(getClass(), "", e);
									}
								}

								// Launch app
								String intentStart = mSettings.getString(SettingsActivity.APP_RUN, null);

								if (intentStart != null && intentStart.length() > 0) {
									try {
										Intent i = null;

										// A value without "{" is first tried as a package name to
										// launch; if it contains "{" or the package has no launch
										// intent, it is parsed as an intent URI.
										if (!intentStart.contains("{")) {
											i = getPackageManager().getLaunchIntentForPackage(intentStart);
										}

										if (i == null) {
											i = Intent.parseUri(intentStart, 0);
										}

										startActivity(i);
									} catch (Exception e) {
										LogClass.d(getClass(), "", e);
									}
								}

								// Play sound
								String uris = mSettings.getString(SettingsActivity.AUDIO_NOTIFICATION, null);

								if (uris != null) {
									try {
										Ringtone ringtone = RingtoneManager.getRingtone(
												ServiceIntent.this, Uri.parse(uris));

										if (ringtone != null) {
											ringtone.play();
										}
									} catch (Exception e) {
										LogClass.d(getClass(), "", e);
									}
								}
							} else {
								LogClass.d(getClass().getName(), String.format("(Bluetooth) {" +
												BluetoothProfileExt.getProfile(control.profile) + "} " +
												"Device not connected \"%1$s\"",
										final_set_deviceItem.getName(mContext)));
							}
						}

						break;
					}
				}
			};

			// Use global profile list
			ProfilesClass profiles = new ProfilesClass();
			profiles.setValue(mSettings.getString(
					SettingsActivity.PREFS_PROFILES_LIST, SettingsActivity.DEFAULT_BT_PROFILES));

			// The runnable runs once per global profile. The Tasker task, app launch and sound
			// fire for each profile that reports a connection, so one connect event can trigger
			// them more than once.
			for (String profileid : profiles.profiles.values()) {
				control.profile = Integer.valueOf(profileid);
				setRunnable.run();
			}

			// Optionally connects the saved devices in response to a connect event; the null
			// bundle means connect mode.
			if (mSettings.getBoolean(SettingsActivity.PREFS_DEVICE_CONNECTED, false)) {
				actionConnect(null);
			}
		} else {
			LogClass.d(getClass().getName(), String.format(
					"(Bluetooth) Device disconnected \"%1$s\"", set_deviceItem.getName(mContext)));

			taskerEvent(mContext, set_device, SettingsActivity.TASKER_METHOD_DISCONNECT);

			// Launch app
			String intentStart = mSettings.getString(SettingsActivity.APP_DISCONNECT_RUN, null);

			if (intentStart != null && intentStart.length() > 0) {
				try {
					Intent i = null;

					if (!intentStart.contains("{")) {
						i = getPackageManager().getLaunchIntentForPackage(intentStart);
					}

					if (i == null) {
						i = Intent.parseUri(intentStart, 0);
					}

					startActivity(i);
				} catch (Exception e) {
					LogClass.d(getClass(), "", e);
				}
			}

			// Optionally runs a connect pass over the saved devices after a disconnect event.
			if (mSettings.getBoolean(SettingsActivity.PREFS_DEVICE_DISCONNECTED, false)) {
				actionConnect(null);
			}
		}
	}

	/**
	 * Records the device state through TaskerActions, then broadcasts the Locale plugin
	 * REQUEST_QUERY naming SettingsActivity, so the host asks the plugin condition again.
	 */
	public static void taskerEvent(Context context, BluetoothDevice device, String state) {
		new TaskerActions(context).setAction(device, state);

		Intent queryIntent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY");
		queryIntent.putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", SettingsActivity.class.getName());
		context.sendBroadcast(queryIntent);
	}

	/**
	 * A null bundle means connect; otherwise the bundle's method can choose disconnect. The device
	 * list and profiles always come from the saved settings.
	 */
	private void actionConnect(Bundle bundle) {
		boolean disconnect = false;

		if (bundle != null) {
			String method = bundle.getString(SettingsActivity.PREFS_TASKER_METHOD);

			disconnect = method != null && method.equals(SettingsActivity.TASKER_METHOD_DISCONNECT);
		}

		// Load devices
		DeviceList devicesList = new DeviceList();
		devicesList.load(mSettings.getString(SettingsActivity.PREFS_DEVICES_LIST, null), true);

		// Try connect devices
		connectDevices(devicesList, mSettings.getString(SettingsActivity.PREFS_PROFILES_LIST,
						SettingsActivity.DEFAULT_BT_PROFILES), disconnect);

		// Every connect request sets the periodic alarm again; for example "300" means another
		// connect in five minutes, and the default "0" means none.
		int connectEvery = getInteger(mSettings.getString(
				SettingsActivity.PREFS_CONNECT_EVERY, "0"), "0");
		scheduleEvery(mContext, connectEvery);
	}

	public void initChannels(Context context) {
		// Notification channels exist only on Android O and later; the channel plays no sound and
		// shows no badge.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return;
		}

		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationChannel channel = new NotificationChannel(CHANNEL, CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
		channel.setSound(null, null);
		channel.setShowBadge(false);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Holds the profile id the current runnable pass works on; see control in connectDevices.
	 */
	class Control {
		int profile;
	}
}
