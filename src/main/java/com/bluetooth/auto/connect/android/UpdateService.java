/*
 * Runs a foreground service that keeps a broadcast receiver registered for screen-on, power, dock
 * and phone events, passing each one to a new ReceiverClass. The static isRunning flag makes setup
 * happen once, whether the service is entered through onCreate or onStartCommand. onDestroy clears
 * the flag and unregisters the receiver. Static helpers decide from preferences whether the
 * service should run and start or stop it. updateNotification sends text in the INTENT_NOTIFY
 * extra, which replaces the text of the foreground notification.
 */
package com.bluetooth.auto.connect.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.valrimex.library.DebugClass;
import org.valrimex.library.LogClass;
import org.valrimex.library.PreferenceWrapper;

public class UpdateService extends Service {
    /**
     * Extra key for the notification text. When it is absent nothing is posted; an empty string
     * posts the notification with no content text.
     */
    public static String INTENT_NOTIFY = "notification_msg";
    public static String SERVICE_CHANNEL = "foreground_channel";
    public static String SERVICE_CHANNEL_TITLE = "Bluetooth foreground service";
    public static int NOTICATION_ID = 1;
    /**
     * Static, so the flag is shared by every instance in the process. It is set before setup runs
     * so a second entry point skips it.
     */
    private static boolean isRunning;
    /**
     * Registered only in startForegroundService, so events are heard only while the service is
     * running.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            LogClass.d(getClass().getName(), "(Bluetooth) UpdateService Intent: " + intent.toUri(0));
            new ReceiverClass().onReceive(context, intent);
        }
    };

    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate() {
        super.onCreate();
        // Any failure during setup is swallowed, so the service is still created, and isRunning
        // stays true.
        if (!isRunning) {
            isRunning = true;
            try {
                startForegroundService();
            } catch (Throwable th) {
            }
        }
    }

    private void startForegroundService() {
        DebugClass.init(this, DebugClass.LOG_THREAD_ID);
        // The debug-log preference is read again each time the service starts, so a change takes
        // effect on the next start.
        LogClass.isDebugLog = PreferenceWrapper.getDefaultSharedPreferences(this).getBoolean("debug_log", false);
        // On Android O and later the channel must exist before a notification can be built against
        // SERVICE_CHANNEL and posted.
        initChannels(this);
        Notification notification = new NotificationCompat.Builder(this, SERVICE_CHANNEL).setDefaults(0).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSmallIcon(R.drawable.ic_stat_device_bluetooth).build();
        try {
            // This uses the same id as the notify call in onStartCommand, so later text updates
            // replace this notification instead of adding one.
            startForeground(NOTICATION_ID, notification);
        } catch (Throwable th) {
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        filter.addAction("android.intent.action.DOCK_EVENT");
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(this.receiver, filter);
        LogClass.d(getClass(), "Service started");
    }

    private void stopForegroundService() {
        LogClass.d(getClass(), "Service stopped");
        try {
            // This throws if the receiver was never registered; the catch then also skips
            // stopForeground and stopSelf.
            unregisterReceiver(this.receiver);
            stopForeground(true);
            stopSelf();
        } catch (Throwable th) {
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart in a new process arrives here with isRunning false, so setup is
        // repeated on this path as well.
        if (!isRunning) {
            isRunning = true;
            try {
                startForegroundService();
            } catch (Throwable th) {
            }
        }
        try {
            // On a sticky restart the intent is null. getStringExtra then throws, and the catch
            // below skips the notification update.
            String notification = intent.getStringExtra(INTENT_NOTIFY);
            if (notification != null) {
                String title = null;
                if (notification.length() != 0) {
                    title = notification;
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SERVICE_CHANNEL).setDefaults(0).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setSmallIcon(R.drawable.ic_stat_device_bluetooth).setContentText(title);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTICATION_ID, builder.build());
            }
        } catch (Throwable e) {
        }
        // START_STICKY: the system may recreate the service after killing it, passing a null
        // intent.
        return START_STICKY;
    }

    public void onDestroy() {
        try {
            // The flag is cleared before teardown, so the next start registers the receiver again
            // even if teardown throws.
            isRunning = false;
            stopForegroundService();
        } catch (Throwable th) {
        }
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    public void onTaskRemoved(Intent rootIntent) {
        super.onDestroy();
    }

    private void initChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(SERVICE_CHANNEL, SERVICE_CHANNEL_TITLE, NotificationManager.IMPORTANCE_DEFAULT);
            // The channel has no sound and no badge, matching setDefaults(0) and setOnlyAlertOnce
            // on the notifications.
            channel.setSound(null, null);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Below Android O only smart connect counts. From O on, power events, or any dock, power or
     * ring control not set to "0", also enable the service. Example: smart connect off and dock
     * control "2" gives true on O and later.
     */
    public static boolean isUpdateServiceEnabled(SharedPreferences pref) {
        boolean enabled = pref.getBoolean(SettingsActivity.PREFS_SMART_CONNECT, false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return enabled;
        }
        // The non-short-circuit | reads every preference, but the result is the same as with ||.
        return enabled | pref.getBoolean(SettingsActivity.PREFS_POWER_EVENT, false) | (!pref.getString(SettingsActivity.PREFS_DOCK_CONTROL, "0").equals("0")) | (!pref.getString(SettingsActivity.PREFS_POWER_CONTROL, "0").equals("0")) | (!pref.getString(SettingsActivity.PREFS_RING_CONTROL, "0").equals("0"));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UpdateService.class);
    }

    /**
     * From Android O, starting a service in the background requires startForegroundService, and
     * the service must then call startForeground, which it does during setup.
     */
    public static void startService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                try {
                    context.startForegroundService(intent);
                } catch (Throwable th) {
                    LogClass.d(UpdateService.class, "", th);
                }
            }
        } catch (Throwable th2) {
            LogClass.d(UpdateService.class, "", th2);
        }
    }

    public static void stopService(Context context, Intent intent) {
        try {
            context.stopService(intent);
        } catch (Exception e) {
            LogClass.d(UpdateService.class, "", e);
        }
    }

    /**
     * Because this goes through startService, it also starts the service if it is not running.
     */
    public static void updateNotification(Context context, String msg) {
        Intent intent = createIntent(context);
        intent.putExtra(INTENT_NOTIFY, msg);
        startService(context, intent);
    }

    /**
     * Keeps the service in step with the preferences: it is started when any trigger is enabled
     * and stopped otherwise.
     */
    public static void startStopService(Context context, SharedPreferences pref) {
        if (isUpdateServiceEnabled(pref)) {
            startService(context, createIntent(context));
        } else {
            stopService(context, createIntent(context));
        }
    }
}
