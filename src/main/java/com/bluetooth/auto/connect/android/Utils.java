/*
 * Static helpers: share the app through a system chooser, post a custom-layout notification that
 * opens SettingsActivity, convert dp to pixels, and step a shared counter up or down by grid
 * position.
 */
package com.bluetooth.auto.connect.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bluetooth.auto.connect.android.app.App;

public class Utils {

    /**
     * Channel used only by sendNotification, created with high importance and separate from the
     * service's channel.
     */
    private static final String CHANNEL_ID = "chan_correct_id";
    private static final String CHANNEL_NAME = "chan_correct_name";

    /**
     * A fixed id, so repeated sendNotification calls replace a single notification rather than
     * stacking.
     */
    private static final int NOTIFICATION_ID = 513;

    public static final String FROM_NOTIF = "FROM_NOTIF";
    /**
     * Changed only through increase.
     */
    private static int counter = 0;

    public static void shareApp(final Context context) {
        String text = context.getResources().getString(R.string.share_text);
        // Built from the package name so it follows the installed app id. The leading space
        // separates it from the text before it.
        String link = " https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();
        String text_end = context.getResources().getString(R.string.share_text_end);
        share(context, text + link + text_end);
    }

    public static void share(final Context context, final String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(sharingIntent, App.getContext().getResources().getString(R.string.share_chooser_title));
        // The chooser is started only if some activity handles ACTION_SEND text; otherwise the
        // call does nothing.
        if (sharingIntent.resolveActivity(App.getContext().getPackageManager()) != null)
            context.startActivity(chooser);
    }

    public static void sendNotification(Context context) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        // CLEAR_TOP together with SINGLE_TOP reuses a SettingsActivity already on top and delivers
        // the FROM_NOTIF extra to it instead of creating a new one.
        int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        Intent activityIntent = new Intent(context, SettingsActivity.class);
        activityIntent.putExtra(FROM_NOTIF, true);
        activityIntent.addFlags(flag);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 (M), so older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context,
                    0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context,
                    0, activityIntent, 0);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.hello_notification_layout);

        RemoteViews contentBigView = new RemoteViews(context.getPackageName(),
                R.layout.hello_notification_layout);
        // A tap on flNotif in the layout and a tap on the notification as a whole both open the
        // same settings intent.
        contentBigView.setOnClickPendingIntent(R.id.flNotif, pendingIntent);
        Notification notification = builder
                .setTicker(context.getResources().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(contentBigView)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify, because on Android O and later a notification on a
        // missing channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID, notification);
    }


    public static float pxFromDp(final Context context, final float dp) {
        // Multiplies by the screen density. Example: at density 2.0, 16 dp gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void increase(int position){
        // Positions 2, 6, 10 and so on increment the counter; every other position decrements it.
        // Example: position 5 gives 5 % 4 = 1, so it decrements. Negative positions never equal 2
        // here, so they always decrement.
        boolean canShow = position % 4 == 2;
        if (canShow){
            counter++;
        } else {
            counter--;
        }
    }

}
