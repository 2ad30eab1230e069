/*
 * Builds store intents for the USB driver app and starts them from whatever context the caller
 * has.
 */
package com.bluetooth.auto.connect.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers shared by several screens.
 */
public class Extensions {
    /**
     * Package of the USB driver app that the USB banner, row and screen advertise.
     */
    public static final String USB_DRIVER = "com.usb.driver.app";

    /**
     * Opens the USB driver app's page in the store app, or on the store's web site when no store
     * app is there.
     */
    public static void openUSBAd(Context context) {
        // The store app's scheme is tried first. Only when no activity handles it is the same page
        // opened as a web address, which a browser can take.
        try {
            context.startActivity(storeIntent(context, "market://details?id=" + USB_DRIVER));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(storeIntent(context, "https://play.google.com/store/apps/details?id=" + USB_DRIVER));
        }
    }

    private static Intent storeIntent(Context context, String uri) {
        // Uri.parse does not check the string, and the ACTION_VIEW target is found from its
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A context that is not an activity (a banner's application context) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
