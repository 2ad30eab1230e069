package com.bluetooth.auto.connect.android;

import android.bluetooth.IBluetooth;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.valrimex.library.LogClass;

/**
 * Binds to the IBluetooth service and holds its interface in bluetooth while the connection is
 * up, and null whenever it is not.
 */
public class IBluetoothProxy extends ServiceProxy {
	public IBluetooth bluetooth;
	/** The binding stays until releaseService, also while the service is disconnected. */
	private boolean bound;

	public ServiceConnection service = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			bluetooth = IBluetooth.Stub.asInterface(service);
			serviceRun();
		}

		public void onServiceDisconnected(ComponentName name) {
			bluetooth = null;
		}
	};

	public IBluetoothProxy(Context context) {
		super(context);
	}

	@Override
	public void onBindService() {
		// Binds only when not already connected. A refused bind or an exception marks the proxy
		// finished.
		if (bluetooth == null) {
			try {
				Intent intent = new Intent(IBluetooth.class.getName());
				bound = context.bindService(intent, service,
						Context.BIND_AUTO_CREATE);
				if (!bound) {
					finished = true;
				}
			} catch (Exception ex) {
				LogClass.d(this.getClass(), null, ex);
				finished = true;
			}
		}
	}

	@Override
	public void onUnbindService() {

	}

	public void releaseService() {
		if (bound) {
			try {
				context.unbindService(service);
			} catch (Exception ex) {
				LogClass.d(this.getClass(), null, ex);
			}
			bound = false;
			bluetooth = null;
		}
	}

	public IBluetooth getInstance() {
		// If not bound yet, processService is started with an empty task. The return value can
		// still be null.
		if (bluetooth == null) {
			processService(new Runnable() {

				@Override
				public void run() {

				}
			});
		}
		return bluetooth;
	}
}
