/*
 * Binds to one Bluetooth profile, such as headset or A2DP, through the adapter's profile proxy and
 * runs requests against it through the inherited processService. onBindService asks for the proxy
 * and starts a five-second timeout; onServiceConnected cancels that timeout, stores the proxy and
 * calls serviceRun, while the timeout calls finished. getDiscoveryDevices works apart from the
 * proxy: it runs a discovery scan, blocks the calling thread until the finish broadcast arrives
 * and returns the bonded devices that were found.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.library.LogClass;

public class BluetoothProxy extends ServiceProxy {
	private BluetoothAdapter mAdp;
	/**
	 * Posting on the main looper means the timeout runs on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private BluetoothProfile proxy;
	private int profile;
	private static int SERVICE_CONNECT_TIMEOUT = 5000;
	/**
	 * Static, so once one priority attempt fails, every later connect in the process skips that
	 * step.
	 */
	public static boolean USE_CONNECT_PRIORITY = true;
	
	private BluetoothProfile.ServiceListener service = new BluetoothProfile.ServiceListener() {
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			// Removed first so that the timeout cannot call finished after the proxy has arrived.
			mHandler.removeCallbacks(serviceConnectTimeout);
			BluetoothProxy.this.proxy = proxy;
			serviceRun();
		}
		
		@Override
		public void onServiceDisconnected(int profile) {
		}
	};

	Runnable serviceConnectTimeout = new Runnable() {
		@Override
		public void run() {
			LogClass.d(getClass().getName(), "(Bluetooth) Service connect timeout");
			finished();
		}
	};

	public BluetoothProxy(BluetoothAdapter adapter, Context context, int profile) {
		super(context);
		
		this.mAdp = adapter;
		this.profile = profile;
	}
	
	@Override
	public void onBindService() {
		mAdp.getProfileProxy(context, service, profile);
		mHandler.postDelayed(serviceConnectTimeout, SERVICE_CONNECT_TIMEOUT);
	}

	@Override
	public void onUnbindService() {
		try{
			// Failures here, including when no proxy ever arrived, are logged and not thrown.
			mAdp.closeProfileProxy(profile, proxy);
		}catch (Exception e){
			LogClass.d(getClass().getName(), null, e);
		}
	}

	public List<BluetoothDevice> getDevicesMatchingConnectionStates(final int[] states){
		final List<BluetoothDevice> result = new ArrayList<>();
		processService(new Runnable() {
			@Override
			public void run() {
				// The list is filled inside the runnable handed to processService and is returned
				// as it stands.
				List<BluetoothDevice> list = proxy.getDevicesMatchingConnectionStates(states);
				result.addAll(list);
			}
		});
		
		return(result);
	}
	
	public List<BluetoothDevice> getDiscoveryDevices(){		
		final List<BluetoothDevice> result = new ArrayList<>();
		BroadcastReceiver receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(BluetoothDevice.ACTION_FOUND.equals(action)){
					BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// Only devices already bonded are collected; other devices found by the scan
					// are ignored.
					if(device.getBondState() == BluetoothDevice.BOND_BONDED){
						result.add(device);
					}
				}else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
					synchronized (sync) {
						finished = true;
						sync.notifyAll();
					}
				}
			}
		};
		// Stops a running scan so that startDiscovery begins a fresh one.
		if(mAdp.isDiscovering()){
			mAdp.cancelDiscovery();
		}
		// Reset before the receiver is registered so that state left by an earlier call cannot
		// skip the wait.
		finished = false;
		sync = new Object();
		
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		context.registerReceiver(receiver, filter);
		
		IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// One receiver is registered under two filters; the single unregisterReceiver below
		// removes both.
		context.registerReceiver(receiver, filter2);
		
		// A scan that does not start sends no finish broadcast, so there is nothing to wait for.
		boolean started = mAdp.startDiscovery();
		// Block until the receiver reports that discovery has finished.
		synchronized (sync) {
			try {
				// finished is read under the same lock the receiver uses, so a finish that arrives
				// before the wait starts is not missed.
				if(started && !finished){
					sync.wait();
				}
			} catch (Exception e) {
				LogClass.d(getClass().getName(), null, e);
			}
		}
		context.unregisterReceiver(receiver);
		mAdp.cancelDiscovery();
		
		return(result);
	}
	
	public void connect(final BluetoothDevice device) {
		processService(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothHeadsetClass bhc = new BluetoothHeadsetClass(proxy);
					if (USE_CONNECT_PRIORITY && (BluetoothProxy.this.profile == BluetoothProfile.HEADSET || BluetoothProxy.this.profile == BluetoothProfile.A2DP)) {
						try {
							// Priority 100 is set before connecting. A false or null result turns
							// the priority step off for later calls, since a null fails when
							// unboxed and is caught below.
							if(!bhc.setPriority(device, 100)){
								USE_CONNECT_PRIORITY = false;
							}
						}catch (Exception e){
							USE_CONNECT_PRIORITY = false;
							LogClass.d(getClass().getName(), null, e);
						} catch (Error e) {
							USE_CONNECT_PRIORITY = false;
							LogClass.d(getClass().getName(), null, e);
						}
					}
					// The connect is tried whatever the priority step did.
					bhc.connect(device);
				} catch (Exception e) {
					LogClass.d(getClass().getName(), null, e);
				} catch (Error e) {
					LogClass.d(getClass().getName(), null, e);
				}
			}
		});
	}


	public void disconnect(final BluetoothDevice device) {
		processService(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothHeadsetClass bhc = new BluetoothHeadsetClass(proxy);
					bhc.disconnect(device);
				} catch (Exception e) {
					LogClass.d(getClass().getName(), null, e);
				}
			}
		});
	}
}
