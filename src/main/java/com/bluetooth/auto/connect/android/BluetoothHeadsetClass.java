/*
 * Wraps a Bluetooth profile service object and calls its connect, disconnect and setPriority
 * methods by reflection, returning a Boolean that is null when the lookup or call fails. Static
 * members hold one IBluetoothProxy for the process: getProxyIBluetooth creates it at most once,
 * and releaseInstances releases it and allows a new one. getDeviceName prefers an alias read by
 * reflection over the device's plain name.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.IBluetooth;
import android.content.Context;

import java.lang.reflect.Method;

import org.valrimex.library.LogClass;

public class BluetoothHeadsetClass{

	public static final String ACTION_BLUETOOTH_HEADSET_SERVICE = "android.bluetooth.IBluetoothHeadset";
	public static final String ACTION_STATE_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
	public static final String ACTION_AUDIO_STATE_CHANGED = "android.bluetooth.headset.action.AUDIO_STATE_CHANGED";
	public static final String EXTRA_AUDIO_STATE = "android.bluetooth.headset.extra.AUDIO_STATE";
	public static final int AUDIO_STATE_DISCONNECTED = 0;
	public static final int AUDIO_STATE_CONNECTED = 1;

	private static final String CONNECT_METHOD_NAME = "connect";
	private static final String DISCONNECT_METHOD_NAME = "disconnect";
	private static final String SET_PRIORITY_METHOD_NAME = "setPriority";
	private static final String BLUETOOTH_HEADSET_CLASS_NAME = "android.bluetooth.IBluetoothHeadset";
	private static IBluetoothProxy proxy = null;
	/**
	 * Set before the proxy is built, so a constructor that throws leaves proxy null and later
	 * calls return null without another attempt.
	 */
	private static boolean proxy_retrieved = false;

	/**
	 * The object whose public methods are found by name; it must have connect, disconnect and
	 * setPriority with matching parameter types.
	 */
	final Object m_service;

	public BluetoothHeadsetClass(Object service) {
		m_service = service;
	}

	public static void releaseInstances(){
		if (proxy != null){
			proxy.releaseService();
			proxy = null;
			proxy_retrieved = false;
		}
	}

	public static void acquireInstances(Context context){
		getProxyIBluetooth(context);
	}

	public static IBluetooth getProxyIBluetooth(Context context) {
		IBluetooth bluetooth = null;

		try {
			if(!proxy_retrieved){
            	proxy_retrieved = true;
            	proxy = new IBluetoothProxy(context);
            }
            
            if(proxy != null){
            	bluetooth = proxy.getInstance();
            }
		} catch (Exception e) {
			LogClass.d(BluetoothHeadsetClass.class, null, e);
		}

		return(bluetooth);
	}

    public static String getDeviceName(Context context, BluetoothDevice device) {
		String name = device != null ? device.getName() : null;
		String alias;
		try {
			// getAlias is tried first, and getAliasName below overrides it when present; Errors
			// are caught as well as Exceptions.
			Method m = device.getClass().getMethod("getAlias");
			if (m != null) {
				alias = (String) m.invoke(device);
			} else {
				alias = null;
			}
		} catch (Exception e) {
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
			alias = null;
		} catch (Error e) {
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
			alias = null;
		}
		try {
			Method m = device.getClass().getMethod("getAliasName");
			if (m != null) {
				alias = (String) m.invoke(device);
			}
		} catch (Exception e) {
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		} catch (Error e) {
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		}

		// Example: with name "Car", a null getAlias and no getAliasName method, the result is
		// "Car".
		return (alias != null ? alias : name);
    }
	public Boolean setPriority(BluetoothDevice device, int priority){
		Boolean ret = null;
		try{
			// The lookup needs the exact signature (BluetoothDevice, int), with a primitive int.
			Method m = m_service.getClass().getMethod(BluetoothHeadsetClass.SET_PRIORITY_METHOD_NAME, BluetoothDevice.class, int.class);
			return((Boolean)m.invoke(m_service, device, priority));
		}catch (Exception e){
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		} catch (Error e) {
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		}
		return(ret);
	}
	
	public Boolean connect(BluetoothDevice device) {
		Boolean ret = null;
		try{
			Method m = m_service.getClass().getMethod(BluetoothHeadsetClass.CONNECT_METHOD_NAME, BluetoothDevice.class);
			// invoke returns the boxed result, so the cast yields null only if the method itself
			// returned null.
			ret = (Boolean)m.invoke(m_service, device);
		}catch (Exception e){
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		}

		return(ret);
	}

	public Boolean disconnect(BluetoothDevice device) {
		Boolean ret = null;
		try{
			Method m = m_service.getClass().getMethod(BluetoothHeadsetClass.DISCONNECT_METHOD_NAME, BluetoothDevice.class);
			ret = (Boolean)m.invoke(m_service, device);
		}catch (Exception e){
			LogClass.d(BluetoothHeadsetClass.class.getName(), null, e);
		}

		return(ret);
	}
}
