// Shared by the ad stand-ins (Google Mobile Ads, Audience Network, the native-ad widgets), which have
// no ad service: delivers their "no ad came" answers on the main looper, as the SDKs deliver their
// callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoAdService {
    private NoAdService() {
    }

    public static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
