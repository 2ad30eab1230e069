/*
 * Keeps an ordered map from Bluetooth address to DeviceItem and converts it to and from a string.
 * load merges a saved string with the adapter's currently bonded devices, optionally drops entries
 * that are no longer bonded, and reapplies aliases from the list stored in settings.
 * filterProfileDevices narrows the map to devices that the chosen profiles report, prioritize
 * moves one device to the front, and save serializes the map back. matchActionDevice loads a list
 * without pruning and asks TaskerActions whether any enabled device matches the action.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.valrimex.library.LogClass;
import org.valrimex.library.Serializer;

class DeviceList
{
	IndexedHashMap<String,DeviceItem> hash = new IndexedHashMap<String,DeviceItem>();	
    BluetoothAdapter mAdp=BluetoothAdapter.getDefaultAdapter();
    
    class Control
    {
        int profile;
    }

    public static boolean matchActionDevice(final String devices, String action,final TaskerActions taskerActions)
    {
		// Because enableUnknownDevices is false here, bonded devices missing from the saved string
		// are added disabled and so can never match.
		DeviceList dl=new DeviceList();
		dl.load(devices,false,false,null);
		for(final DeviceItem d:dl.hash.values())
		{
			if(d.enabled)
				if(taskerActions.match(d.device, action))
					return true;
		}
		return false;
    }
    
    public void load(final String savedData,final boolean enableUnknownDevices)
    {
		load(savedData,enableUnknownDevices,true,null);
    }
    public void load(final String savedData,final boolean enableUnknownDevices,final boolean rebuildDeviceList,final SharedPreferences settings)
    {
    	// old is a separate list loaded from the stored preference with pruning on; at the end its
    	// aliases replace those that came from savedData.
    	DeviceList old=null;
    	if(settings!=null)
    	{
    		old=new DeviceList();
    		old.load(settings.getString(SettingsActivity.PREFS_DEVICES_LIST, null), false);
    	}
    	
    	hash.clear();
    	
    	// A fresh random tag marks every entry seen among the bonded devices during this call.
    	// Deserialized entries have tag 0 because the field is transient, and if the draw itself
    	// is 0 the d.device==null test still removes them.
    	int tag=new Random().nextInt(Integer.MAX_VALUE);
    	
        if(savedData!=null)
        {
			IndexedHashMap<String,DeviceItem> hash_new; 
        
			hash_new=(IndexedHashMap<String,DeviceItem>)Serializer.setString(savedData);
			// When the result is null, the cleared empty map stays in place and is filled from the
			// bonded devices alone.
			if(hash_new!=null)
			{
		        hash=hash_new;
        	}
        }

        if(mAdp!=null)
        {
			try
			{
    			Iterator<BluetoothDevice> toAdd;
				toAdd = mAdp.getBondedDevices().iterator();
        		if(toAdd!=null)
        		{
					while(toAdd.hasNext())
					{
						BluetoothDevice b=toAdd.next();
						// A saved entry keyed by this address gets its transient device back here
						// and keeps its enabled flag, profiles and alias.
						DeviceItem r=hash.get(b.getAddress());
						if(r==null)
						{
							r = new DeviceItem();
							r.device = b;
							r.tag = tag;
							r.enabled = enableUnknownDevices;
							hash.put(r.device.getAddress(), r);
						} else {
							r.tag = tag;
							r.device = b;
						}
					}
        		}
			}
			catch(Exception d){LogClass.d(getClass(), null, d);}
        }
        
        // Drop items that are no longer bonded
        if(rebuildDeviceList)
        {
			Iterator<DeviceItem> i=hash.values().iterator();
			while(i.hasNext())
			{
				DeviceItem d=i.next();
				// An entry is dropped when it was not stamped with this call's tag, or when it has
				// no device because its address is no longer bonded.
				if(d.tag!=tag || d.device==null)
				{
					i.remove();
				}
			}
        }

        if(old!=null)
        {
			for(final DeviceItem d:hash.values())
			{
				DeviceItem od=old.hash.get(d.device.getAddress());
				if(od!=null)
				{
					// Only a non-null stored alias replaces the current one; a null alias leaves
					// whatever savedData held.
					if(od.alias!=null)
						d.alias=od.alias;
				}
			}
        }
    }

    public void filterProfileDevices(final SharedPreferences settings,final Context ctx)
    {
    	List<BluetoothDevice> proDevices=new ArrayList<BluetoothDevice>();
		ProfilesClass p=new ProfilesClass();
		p.setValue(settings.getString(SettingsActivity.PREFS_PROFILES_LIST, SettingsActivity.DEFAULT_BT_PROFILES));
		// For each profile id, devices in all four connection states are gathered, which takes in
		// every device that the profile proxy reports.
		for(String id:p.profiles.values())
		{
			BluetoothProxy bp=new BluetoothProxy(mAdp, ctx, Integer.valueOf(id));
			proDevices.addAll(bp.getDevicesMatchingConnectionStates(new int[]{BluetoothProfile.STATE_CONNECTED,BluetoothProfile.STATE_CONNECTING,BluetoothProfile.STATE_DISCONNECTED,BluetoothProfile.STATE_DISCONNECTING}));
		}
		// When no profile reports any device, the list is left as it is instead of being emptied.
		if(proDevices.size()==0)
			return;
		// This map serves only as a set of addresses for the membership test below.
		IndexedHashMap<String, BluetoothDevice> device_map=new IndexedHashMap<String, BluetoothDevice>();
		for(int i=0;i<proDevices.size();i++)
		{
			BluetoothDevice device=proDevices.get(i);
			device_map.put(device.getAddress(), device);
		}
		Iterator<DeviceItem> itd=hash.values().iterator();
		while(itd.hasNext())
		{
			DeviceItem di=itd.next();
			if(!device_map.containsKey(di.device.getAddress()))
			{
				itd.remove();
			}
		}		
    }
    
	public String save()
	{
		return Serializer.getString(hash);
	}

	public void prioritize(final BluetoothDevice dev)
	{
		// Returns early when dev is already the first entry, so the map is not rebuilt.
		if(hash.size()>0 && hash.get(0).device.getAddress().equals(dev.getAddress()))
			return; // Already selected.

		// Rebuilds the map with a new item for dev first, copying its saved enabled flag, profiles
		// and alias, then every other entry in its previous order. For example A,B,C with
		// prioritize(C) becomes C,A,B, and an address not yet in the map is added with enabled
		// true.
		IndexedHashMap<String,DeviceItem> hash_new = new IndexedHashMap<String,DeviceItem>();
		DeviceItem copy=hash.get(dev.getAddress());
		// Save settings
		DeviceItem r=new DeviceItem();
		r.device = dev;
		if(copy!=null)
		{
			r.enabled = copy.enabled;
			r.profiles = copy.profiles;
			r.alias = copy.alias;
		}
        // Add selected as very first item
		hash_new.put(dev.getAddress(), r);
        // Add other items
		for(DeviceItem d:hash.values())
		{
			if(!hash_new.containsKey(d.device.getAddress()))
			{
				hash_new.put(d.device.getAddress(), d);
			}
		}
		hash=hash_new; 
	}
}
