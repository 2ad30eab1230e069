/*
 * Keeps a short-lived record of the last action per Bluetooth device address. The record is stored
 * as one serialized HashMap string in the device_actions preferences, which are opened in
 * multi-process mode. setAction records and saves at once. match is true only when the same action
 * was recorded for the device less than ACTION_TIMEOUT milliseconds ago.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;

import org.valrimex.library.PreferenceWrapper;
import org.valrimex.library.Serializer;

public class TaskerActions
{
    private static final int ACTION_TIMEOUT = 2000; // milliseconds

    HashMap<String, TaskerAction> actions = new HashMap<>();

    SharedPreferences settings;

    public TaskerActions(Context context)
    {
        settings = PreferenceWrapper.getSharedPreferences(context, "device_actions", Context.MODE_MULTI_PROCESS);
        // A missing or unreadable saved map leaves the empty map, and any error is ignored.
        try
        {
            String preference = settings.getString(SettingsActivity.PREFS_TASKER_ACTIONS, null);
            Object obj = Serializer.setString(preference);
            if (obj != null)
                actions = (HashMap<String, TaskerAction>) obj;
        }
        catch(Exception ignore)
        {
        }
    }

    public void Save()
    {
        SharedPreferences.Editor edit = settings.edit();
        // The whole map is rewritten on every save, and commit writes synchronously.
        edit.putString(SettingsActivity.PREFS_TASKER_ACTIONS, Serializer.getString(actions));
        edit.commit();
    }

    public void setAction(BluetoothDevice dev, String action)
    {
        TaskerAction a = new TaskerAction();
        a.action = action;
        a.date = new Date();
        // Keyed by address, so a newer action replaces the older one for that device.
        actions.put(dev.getAddress(), a);
        Save();
    }

    public boolean match(BluetoothDevice dev, String action)
    {
        if (dev == null)
            return false;

        boolean res;

        TaskerAction a = actions.get(dev.getAddress());
        // A device with no record, or a different action string, never matches.
        res = (a != null && a.action.equals(action));

        if (res)
        {
            Date now = new Date();
            // Example: with an action set at 10000 ms, a check at 11500 gives 12000 > 11500 and
            // matches, while a check at 12000 does not.
            res = a.date.getTime() + ACTION_TIMEOUT > now.getTime();
        }

        return res;
    }
}
