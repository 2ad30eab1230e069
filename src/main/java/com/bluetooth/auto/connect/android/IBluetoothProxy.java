package com.bluetooth.auto.connect.android;

import android.bluetooth.IBluetooth;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.valrimex.library.LogClass;

/**
 * Binds to the IBluetooth service and holds its interface in ibt2 while the connection is up. ibt2
 * is null whenever it is not.
 */
public class IBluetoothProxy extends ServiceProxy {
	public IBluetooth ibt2;
	/** The binding stays until releaseService, also while the service is disconnected. */
	private boolean bound;

	public ServiceConnection service = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			ibt2 = IBluetooth.Stub.asInterface(service);
			serviceRun();
		}

		public void onServiceDisconnected(ComponentName name) {
			ibt2 = null;
		}
	};

	public IBluetoothProxy(Context context) {
		super(context);
	}

	@Override
	public void onBindService() {
		// Binds only when not already connected. A refused bind or an exception marks the proxy
		// finished.
		if (ibt2 == null) {
			try {
				Intent localIntent = new Intent(IBluetooth.class.getName());
				bound = context.bindService(localIntent, service,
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
			ibt2 = null;
		}
	}

	public IBluetooth getInstance() {
		// If not bound yet, processService is started with an empty task. The return value can
		// still be null.
		if (ibt2 == null) {
			processService(new Runnable() {

				@Override
				public void run() {

				}
			});
		}
		return ibt2;
	}
}
