/*
 * Sets up the phone side for tests of the connect engine. The constructor resets the static job
 * state, turns the shadow adapter on with the given devices bonded and sets the engine's waits in
 * the default preferences to zero. A test then adds a Radio per profile with radio(), may store a
 * device list with saveDevices(), queues work on ServiceIntent and calls runJobs(). runJobs binds
 * the service itself and feeds it the work that the JobQueue shadow caught in its static WORK
 * queue. The Radios log each connect and disconnect they are asked for, so tests assert on those
 * logs, while idle() and waitFor() drive the main looper as the job runs.
 */
package com.bluetooth.auto.connect.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.JobSchedulerImpl;
import android.app.Notification;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone around the engine: bonded devices, a profile proxy that records what it is asked, and
 * the system's side of starting ServiceIntent (its job work).
 */
class EngineRig {
	/** Job work the system holds; Robolectric's scheduler keeps the job but drops its work. */
	@Implements(value = JobSchedulerImpl.class, isInAndroidSdk = false)
	public static class JobQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
		/**
		 * Static, so every rig and test in the JVM shares it. The constructor clears it, and
		 * runJobs drains it through dequeueWork in the order enqueue added the items.
		 */
		static final ConcurrentLinkedQueue<JobWorkItem> WORK = new ConcurrentLinkedQueue<>();

		@Override
		@Implementation
		public int enqueue(JobInfo job, JobWorkItem work) {
			// The work is recorded before the superclass call so that it survives even though the
			// scheduled job drops it. The result returned is the superclass's.
			WORK.add(work);
			return super.enqueue(job, work);
		}
	}

	/**
	 * A profile of the phone (headset, A2DP...). The phone hands out a new proxy on every
	 * getProfileProxy, while the shadow adapter forgets a closed proxy equal to its own: hence equals.
	 */
	public static class Radio implements BluetoothProfile {
		/**
		 * Devices the test marks as connected on this profile; getConnectedDevices and
		 * getConnectionState read from it. These are copy-on-write lists because the job's thread
		 * and the test thread can both touch them.
		 */
		final List<BluetoothDevice> connected = new CopyOnWriteArrayList<>();
		/**
		 * Log of requests in call order, each "connect " or "disconnect " followed by the address,
		 * e.g. "connect 00:11:22:33:44:01". Tests compare it with EngineRig.list(...).
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();
		/**
		 * What setPriority answers for every device; a test sets it to false to have the phone
		 * refuse priority.
		 */
		boolean priority = true;

		/**
		 * Ignores both arguments and records nothing.
		 */
		public boolean setPriority(BluetoothDevice device, int p) { return priority; }
		public boolean connect(BluetoothDevice device) { calls.add("connect " + device.getAddress()); return true; }
		public boolean disconnect(BluetoothDevice device) { calls.add("disconnect " + device.getAddress()); return true; }
		/**
		 * Returns a copy, so the caller can't change connected.
		 */
		@Override public List<BluetoothDevice> getConnectedDevices() { return new ArrayList<>(connected); }
		/**
		 * Walks the adapter's bonded devices in set order and adds each one whose state appears in
		 * states. A device is added once per matching entry, so repeated states give repeated
		 * devices, and an empty array gives an empty list.
		 */
		@Override public List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
			List<BluetoothDevice> r = new ArrayList<>();
			for (BluetoothDevice d : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
				for (int s : states)
					if (s == getConnectionState(d)) r.add(d);
			return r;
		}
		/**
		 * Only two states are ever reported: connected if the device is in connected, disconnected
		 * otherwise.
		 */
		@Override public int getConnectionState(BluetoothDevice d) {
			return connected.contains(d) ? STATE_CONNECTED : STATE_DISCONNECTED;
		}
		@Override public void onServiceConnected(IBinder service) { }
		@Override public void onServiceDisconnected() { }
		@Override public BluetoothAdapter getAdapter() { return BluetoothAdapter.getDefaultAdapter(); }
		@Override public boolean equals(Object o) { return false; }
		@Override public int hashCode() { return 0; }
	}

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Holds the devices in the order of the constructor's addresses; devices.get(0) is the first
	 * address.
	 */
	final List<BluetoothDevice> devices = new ArrayList<>();

	/** Bluetooth on, the given devices bonded, a radio on each profile, no waits between tries. */
	EngineRig(String... addresses) {
		// Drops work left over from an earlier test; WORK is static and this test's runJobs would
		// otherwise run it.
		JobQueue.WORK.clear();
		// JobIntentService keeps its enqueuer (and the scheduler of the test that made it) in a static.
		ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
		// This is a static field, so every rig sets it back to true and no earlier test's value
		// carries over.
		BluetoothProxy.USE_CONNECT_PRIORITY = true;
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
		shadowOf(adapter).setEnabled(true);
		// Builds a device for each address. The LinkedHashSet keeps the bonded set in the same
		// order as devices, and DeviceList.load and getDevicesMatchingConnectionStates follow that
		// order.
		for (String a : addresses) devices.add(adapter.getRemoteDevice(a));
		shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(devices));
		// Both timeouts are stored as strings set to "0" so a job doesn't wait between tries.
		// commit writes them synchronously before the constructor returns.
		prefs.edit().putString(SettingsActivity.PREFS_ALL_DEVICES_TIMEOUT, "0")
				.putString(SettingsActivity.PREFS_RECONNET_AFTER, "0").commit();
	}

	/**
	 * Registers a fresh Radio as the proxy the shadow adapter hands out for the given profile, a
	 * BluetoothProfile constant such as A2DP, and returns it so the test can set its state and
	 * read its calls. No proxy is set for a profile that has no radio.
	 */
	Radio radio(int profile) {
		Radio r = new Radio();
		shadowOf(adapter).setProfileProxy(profile, r);
		return r;
	}

	/** Saves the devices list as the devices screen does, the given ones disabled. */
	void saveDevices(BluetoothDevice... disabled) {
		// Loads the list from the bonded devices alone, since the saved string is null, then turns
		// off the given devices by address. Each disabled device must be one of the bonded ones.
		DeviceList list = new DeviceList();
		list.load(null, true);
		for (BluetoothDevice d : disabled) list.hash.get(d.getAddress()).enabled = false;
		// Stored under PREFS_DEVICES_LIST, where the engine finds the saved list.
		prefs.edit().putString(SettingsActivity.PREFS_DEVICES_LIST, list.save()).commit();
	}

	static void idle() {
		// Robolectric's main looper is paused, so broadcasts and posted tasks run only when this
		// is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void broadcast(Intent intent) {
		// Receivers run during the idle that follows the send.
		app.sendBroadcast(intent);
		idle();
	}

	/** Runs the enqueued work as the system does: binds the job service and starts its job. */
	int runJobs() throws Exception {
		// Returns 0 without creating the service when nothing was enqueued.
		if (JobQueue.WORK.isEmpty()) return 0;
		// done[0] becomes 1 once dequeueWork finds the queue empty, and done[1] counts the items
		// handed out. The array lets the anonymous stub change them, and it is also the lock
		// shared by the stub and the wait.
		final int[] done = {0, 0};
		// Takes the system's side of the job. The service's job pulls work through dequeueWork,
		// and the other callbacks are accepted and ignored.
		IJobCallback.Stub callback = new IJobCallback.Stub() {
			@Override public JobWorkItem dequeueWork(int jobId) {
				JobWorkItem w = JobQueue.WORK.poll();
				// Example: with two items queued there are three calls. The first two bring
				// done[1] to 2, and the third returns null and sets done[0].
				synchronized (done) { if (w == null) done[0] = 1; else done[1]++; }
				return w;
			}
			@Override public boolean completeWork(int jobId, int workId) { return true; }
			@Override public void jobFinished(int jobId, boolean reschedule) { }
			@Override public void acknowledgeStartMessage(int jobId, boolean ongoing) { }
			@Override public void acknowledgeStopMessage(int jobId, boolean reschedule) { }
			@Override public void acknowledgeGetTransferredDownloadBytesMessage(int a, int b, long c) { }
			@Override public void acknowledgeGetTransferredUploadBytesMessage(int a, int b, long c) { }
			@Override public void updateEstimatedNetworkBytes(int a, JobWorkItem w, long b, long c) { }
			@Override public void updateTransferredNetworkBytes(int a, JobWorkItem w, long b, long c) { }
			@Override public void setNotification(int a, int b, Notification n, int c) { }
		};
		// Creates the service without starting it, then binds to get the job-service binder, as
		// the system does for a job.
		ServiceController<ServiceIntent> service = Robolectric.buildService(ServiceIntent.class).create();
		IBinder binder = service.get().onBind(new Intent());
		// Starts the job with ServiceIntent.JOB_ID, an empty bundle and null or false for the
		// remaining arguments. The callback passed here is the one the job dequeues its work
		// through.
		IJobService.Stub.asInterface(binder).startJob(new JobParameters(callback, null, ServiceIntent.JOB_ID,
				new PersistableBundle(), null, null, 0, false, false, false, null, null, null));
		// The work runs off the main thread, so this polls until dequeueWork has seen an empty
		// queue.
		waitFor(() -> { synchronized (done) { return done[0] == 1; } });
		// Runs whatever the work posted to the main looper before the service is destroyed.
		idle();
		service.destroy();
		// The number of work items the job took, e.g. 1 after a single enqueueWork call.
		return done[1];
	}

	interface Check { boolean ok() throws Exception; }

	/**
	 * Polls the check, idling the main looper and sleeping 5 ms between tries so that main-thread
	 * steps the work waits on can run. After about 10 seconds it fails with an AssertionError. A
	 * check that throws ends the wait with that exception.
	 */
	static void waitFor(Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("engine did not finish");
			idle();
			Thread.sleep(5);
		}
	}

	/**
	 * A fixed-size list for comparing with recorded calls or orders.
	 */
	static List<String> list(String... s) { return Arrays.asList(s); }
}
