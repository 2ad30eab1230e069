/*
 * Handles a launcher shortcut in one pass and then finishes. It reads an optional serialized
 * bundle from the intent and switches the Bluetooth adapter when needed. Otherwise it starts
 * ServiceIntent with a connect request or a plugin-style request built from that bundle.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.valrimex.library.LogClass;
import org.valrimex.library.Serializer;

public class ShortcutActivity extends AppCompatActivity
{
    public static final String SHORTCUT_BUNDLE_EXTRAS = "org.valrimex.bt.shortcut.extras";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogClass.d(getClass().getName(), "(Bluetooth) Shorcut: " + getIntent().toUri(0));

        boolean changeBluetooth = false;

        Bundle b = null;

        String serializedBundle = getIntent().getStringExtra(SHORTCUT_BUNDLE_EXTRAS);
        // b stays null when the extra is missing or cannot be deserialized, and then the toggle
        // flag stays false.
        b = Serializer.deserializeBundle(serializedBundle);
        if (b != null)
            changeBluetooth = b.getBoolean(SettingsActivity.PREFS_TOGGLE_BLUETOOTH, false);
    
        boolean connect = false;
    
        try
        {
            BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
    
            if (blue != null)
            {
                // An adapter that is off is always switched on, whatever the toggle flag says; an
                // adapter that is on is switched off only when the flag is set, and otherwise a
                // connect follows.
                if (!blue.isEnabled())
                {
                    LogClass.d(getClass().getName(), "(Bluetooth) Enabling Bluetooth");
                    blue.enable();
                    connect = false;
                }
                else
                if (changeBluetooth)
                {
                    LogClass.d(getClass().getName(), "(Bluetooth) Disabling Bluetooth");
                    blue.disable();
                    connect = false;
                }
                else
                {
                	connect = true;
                }
            }
            else
        	{
            	// No adapter, or an exception below, still falls through to starting the service.
            	connect = true;
        	}
        }
        catch(Exception e)
        {
    		e.printStackTrace();
    		connect = true;
        }

        if (connect)
        {
            Intent i = new Intent(this, ServiceIntent.class);
            if (b != null)
            {
                // PREFS_SHORTCUT_DEFAULT defaults to true. False sends the whole bundle as
                // ACTION_TASKER; true sends ACTION_CONNECT with only the method string.
                boolean def = b.getBoolean(SettingsActivity.PREFS_SHORTCUT_DEFAULT, true);
                if (!def)
                {
                    i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_TASKER);
                    i.putExtra(ServiceIntent.ACTION_VALUE, b);
                }
                else
                {
                    i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
                    i.putExtra(SettingsActivity.PREFS_TASKER_METHOD, b.getString(SettingsActivity.PREFS_TASKER_METHOD));
                }
            }
            else
                i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
            startService(i);
        }

        // Finishes on every path, so the activity never stays open.
        finish();
    }
}
