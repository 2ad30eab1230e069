/*
 * Reacts to a broadcast by prompting a user who has not yet clicked the app's notification. On
 * Android 10 and later it posts a notification through Utils, and on older versions it opens
 * FlashActivity directly.
 */
package com.bluetooth.auto.connect.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bluetooth.auto.connect.android.FlashActivity;
import com.bluetooth.auto.connect.android.Utils;
import com.bluetooth.auto.connect.android.app.App;

public class ReinstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!App.getCurrentUser().isNotificationAlreadyClicked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Utils.sendNotification(context);
            } else {
                try {
                    Intent notificationIntent = new Intent(context, FlashActivity.class);
                    // NEW_TASK is required because a receiver's context is not an activity.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(notificationIntent);
                } catch (Throwable e) {
                    // Intentionally empty
                }
            }
        }
    }
}
