/*
 * Passes an event name straight to FlurryAgent, with no parameters or timing attached.
 */
package com.bluetooth.auto.connect.android.analytics;

import com.flurry.android.FlurryAgent;

/**
 * Records the app's named events with the Flurry analytics service.
 */
public class FlurryAnalytics {

    public static void sendEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
