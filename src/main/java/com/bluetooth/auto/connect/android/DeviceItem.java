/*
 * Holds one saved Bluetooth device entry. Only enabled, profiles and alias survive serialization,
 * while device and tag are transient, so after deserialization getName returns the alias until a
 * live device is attached again.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.Serializable;

class DeviceItem implements Serializable
{
	private static final long serialVersionUID = -3165556821776685504L;
	transient BluetoothDevice device;
	transient int tag;
	
	boolean enabled=true;
	String profiles=null;
	String alias=null;
	
	public void setName(String deviceName)
	{
		alias=deviceName;
	}

	public String getName(final Context ctx)
	{
    	if(device!=null)
    	{
    		return BluetoothHeadsetClass.getDeviceName(ctx, device);    		
    	}
		return alias;
	}
}
