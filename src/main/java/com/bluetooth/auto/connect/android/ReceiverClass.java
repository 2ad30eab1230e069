/*
 * Routes every broadcast this receiver gets by its action string: plugin fire and query requests,
 * Bluetooth link and adapter changes, power, dock and call events, boot, screen-on, package
 * replacement, and the app's own timer and scheduled-connect actions. Most branches end by
 * enqueuing a ServiceIntent job tagged with an ACTION extra, so the connect work runs in that
 * service rather than here. The default SharedPreferences hold the shared state. User options pick
 * each branch, and the phone state stored on call events blocks a later power-off disable. Adapter
 * enable and disable calls sit in try blocks, so failures are only logged.
 */
package com.bluetooth.auto.connect.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.valrimex.library.DebugClass;
import org.valrimex.library.LogClass;
import org.valrimex.library.PreferenceWrapper;

public class ReceiverClass extends BroadcastReceiver
{
    /**
     * App-defined actions matched in onReceive: the timer action runs the inactivity check and the
     * connect action runs a scheduled connect.
     */
    public static String ACTION_TIMER = "com.bluetooth.auto.connect.android.ACTION_TIMER";
    public static String ACTION_CONNECT = "com.bluetooth.auto.connect.android.ACTION_CONNECT";

    /**
     * Records whether the phone last rang or started a call; commit writes synchronously, so the
     * next broadcast reads the new value.
     */
    private void setLastPhoneState(SharedPreferences settings, boolean ringing)
    {
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean(SettingsActivity.PREFS_LAST_PHONE_STATE, ringing);
        edit.commit();
    }

    /**
     * Returns false when no call event was ever stored, which lets the power-off branch disable
     * Bluetooth.
     */
    private boolean getPhoneState(SharedPreferences settings)
    {
        return settings.getBoolean(SettingsActivity.PREFS_LAST_PHONE_STATE, false);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Loaded once and shared by every branch and helper below.
        SharedPreferences settings = PreferenceWrapper.getDefaultSharedPreferences(context);
        // Starts true; the power and call branch clears it after toggling the adapter or on an
        // ignored call state, which stops the connect job at the end of that branch.
        boolean connect = true;

        DebugClass.init(context, DebugClass.LOG_THREAD_ID);

        LogClass.d(getClass().getName(), "(Bluetooth) OnReceive Intent: " + intent.toUri(0));

        // Fire request: the stored plugin bundle is handed unchanged to the service as an
        // ACTION_TASKER job.
        if (intent.getAction().equals("com.twofortyfouram.locale.intent.action.FIRE_SETTING"))
        {
            Intent i = new Intent(context, ServiceIntent.class);
            i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_TASKER);
            i.putExtra(ServiceIntent.ACTION_VALUE, intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE"));
            ServiceIntent.enqueueWork(context, i);
        }
        else if (intent.getAction().equals("com.twofortyfouram.locale.intent.action.QUERY_CONDITION"))
        {
            // Stays unsatisfied when the query carries no bundle.
            boolean satisfied = false;

            // TaskerActions loads the recent per-device actions from preferences, and
            // matchActionDevice checks them against the bundle's device list and method.
            TaskerActions ta = new TaskerActions(context);
            Bundle b = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
            if (b != null)
                satisfied = DeviceList.matchActionDevice(b.getString(SettingsActivity.PREFS_DEVICES_LIST), b.getString(SettingsActivity.PREFS_TASKER_METHOD), ta);

            // A satisfied condition answers with result code 16, anything else with 17.
            if (satisfied)
                setResultCode(16);
            else
                setResultCode(17);
        }
        else if (intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED") || intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED"))
        {
            BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            boolean connected = intent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED");

            // BluetoothAuto gets +1 on a link connect and -1 on a disconnect, before the service
            // job carrying the device and direction is queued.
            BluetoothAuto.set(context, dev, settings, connected ? 1 : -1);

            Intent i = new Intent(context, ServiceIntent.class);
            i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_SET);
            i.putExtra(ServiceIntent.ACTION_VALUE, dev);
            i.putExtra(ServiceIntent.ACTION_CONNECTED, connected);
            ServiceIntent.enqueueWork(context, i);

            return;
        }
        else if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED") || intent.getAction().equals("android.intent.action.PHONE_STATE") || intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL") || intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED") || intent.getAction().equals("android.intent.action.DOCK_EVENT"))
        {
            // Dock events read the dock option and the other events the power option; call events
            // swap in the ring option below. Any value other than "0" allows switching Bluetooth
            // on, and only "2" also allows switching it off.
            String powerControl = (intent.getAction().equals("android.intent.action.DOCK_EVENT")) ? settings.getString(SettingsActivity.PREFS_DOCK_CONTROL, "0") : settings.getString(SettingsActivity.PREFS_POWER_CONTROL, "0");
            String phoneControl = settings.getString(SettingsActivity.PREFS_RING_CONTROL, "0");
            // True marks a turn-on event (docked, ringing, outgoing call, power connected); false
            // marks a turn-off event.
            boolean action = true;

            if (intent.getAction().equals("android.intent.action.DOCK_EVENT"))
            {
                // A missing dock state reads as -1 and counts as docked, since only UNDOCKED
                // clears action.
                int dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
                if (dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED)
                    action = false;
            }
            else if (intent.getAction().equals("android.intent.action.PHONE_STATE"))
            {
                connect = true;
                // Ringing and idle are stored as the last phone state; any other state clears
                // connect, so this intent does nothing further.
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    action = true;
                    setLastPhoneState(settings, true);
                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
                {
                    action = false;
                    setLastPhoneState(settings, false);
                }
                else
                    connect = false;//skip this intent
                powerControl = phoneControl;
            }
            else if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
            {
                action = true;
                setLastPhoneState(settings, true);
                powerControl = phoneControl;
            }
            else
            {
                // Power connected is a turn-on event and power disconnected a turn-off event.
                action = intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED");
            }

            // A turn-on event with its option set only switches Bluetooth on. It clears connect,
            // so no job is queued here; the later STATE_ON broadcast queues the connect when
            // PREFS_BLUETOOTH_ON allows.
            if (connect && action && !"0".equals(powerControl))
            {
                LogClass.d(getClass().getName(), "(Bluetooth) " + intent.toUri(0));
                try
                {
                    BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                    if (blue != null && !blue.isEnabled())
                    {
                        LogClass.d(getClass().getName(), "(Bluetooth) Enabling Bluetooth");
                        blue.enable();
                        connect = false;//enable Bluetooth only
                    }
                } catch (Exception e)
                {
                    LogClass.d(getClass(), "", e);
                }
            }
            else if (connect && !action && "2".equals(powerControl))
            {
                // Only option "2" disables on a turn-off event, and only while no ring or outgoing
                // call is stored. For example, unplugging power during a call leaves Bluetooth on.
                LogClass.d(getClass().getName(), "(Bluetooth) " + intent.toUri(0));

                if (!getPhoneState(settings))
                {
                    try
                    {
                        BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                        if (blue != null && blue.isEnabled())
                        {
                            LogClass.d(getClass().getName(), "(Bluetooth) Disabling Bluetooth");
                            blue.disable();
                            connect = false;
                        }
                    } catch (Exception e)
                    {
                        LogClass.d(getClass(), "", e);
                    }
                }
            }
            // Runs when the adapter was already on, or no adapter was found: with the power-event
            // option set, a turn-on event queues a connect job if the adapter is enabled.
            if (connect && action && settings.getBoolean(SettingsActivity.PREFS_POWER_EVENT, false))
            {
                LogClass.d(getClass().getName(), "(Bluetooth) " + intent.toUri(0));

                try
                {
                    BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                    if (blue != null && blue.isEnabled())
                    {
                        Intent i = new Intent(context, ServiceIntent.class);
                        i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
                        ServiceIntent.enqueueWork(context, i);
                    }
                } catch (Exception e)
                {
                    LogClass.d(getClass(), "", e);
                }
            }
        }
        else if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED"))
        {
            // Without extras the state change is ignored.
            Bundle b = intent.getExtras();
            if (b != null)
            {
                int blueState = b.getInt(BluetoothAdapter.EXTRA_STATE);
                if (blueState == BluetoothAdapter.STATE_ON)
                {
                    // Every switch to STATE_ON resets BluetoothAuto with the settings. A connect
                    // job follows unless PREFS_BLUETOOTH_ON is false; it defaults to true.
                    BluetoothAuto.reset(context, settings);
                    if (settings.getBoolean(SettingsActivity.PREFS_BLUETOOTH_ON, true))
                    {
                        LogClass.d(getClass().getName(), "(Bluetooth) Bluetooth Enabled");

                        Intent i = new Intent(context, ServiceIntent.class);
                        i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
                        ServiceIntent.enqueueWork(context, i);
                    }
                }
            }
        } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
            // Boot only hands the settings to UpdateService.startStopService.
            UpdateService.startStopService(context, settings);
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON"))
        {
            // Screen-on connects only when smart connect is set and the adapter is already on.
            if (settings.getBoolean(SettingsActivity.PREFS_SMART_CONNECT, false))
            {
                try
                {
                    BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                    if (blue != null && blue.isEnabled())
                    {
                        LogClass.d(getClass().getName(), String.format("(Bluetooth) Screen on"));

                        Intent i = new Intent(context, ServiceIntent.class);
                        i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
                        ServiceIntent.enqueueWork(context, i);
                    }
                } catch (Exception e)
                {
                    LogClass.d(getClass(), "", e);
                }
            }
        }
        else if (intent.getAction().equals(ACTION_TIMER))
        {
            // The timer disables the adapter only when BluetoothAuto.check returns true for the
            // current settings.
            if (BluetoothAuto.check(settings))
                try
                {
                    BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                    if (blue != null && blue.isEnabled())
                    {
                        LogClass.d(getClass().getName(), "(Bluetooth) Disabling Bluetooth Due To Inactivity Timeout");
                        blue.disable();
                    }
                } catch (Exception e)
                {
                    LogClass.d(getClass(), "", e);
                }
        }
        else if (intent.getAction().equals(ACTION_CONNECT))
        {
            // The interval preference goes through ServiceIntent.getInteger with fallback "0"
            // before parsing. For example, "15" gives 15 and a connect job; 0 or below turns
            // scheduled connects off.
            String freq_str = settings.getString(SettingsActivity.PREFS_CONNECT_EVERY, "0");
            freq_str = String.valueOf(ServiceIntent.getInteger(freq_str, "0"));
            int freq = Integer.valueOf(freq_str);
            if (freq > 0)
                try
                {
                    LogClass.d(getClass().getName(), "(Bluetooth) Scheduled Connect");

                    BluetoothAdapter blue = BluetoothAdapter.getDefaultAdapter();
                    if (blue != null && blue.isEnabled())
                    {
                        Intent i = new Intent(context, ServiceIntent.class);
                        i.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
                        ServiceIntent.enqueueWork(context, i);
                    }
                } catch (Exception e)
                {
                    LogClass.d(getClass(), "", e);
                }
        }
        else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED") || intent.getAction().equals("android.intent.action.MY_PACKAGE_REPLACED"))
        {
            // Package updates are handled the same way as boot.
            UpdateService.startStopService(context, settings);
        }
    }
}
