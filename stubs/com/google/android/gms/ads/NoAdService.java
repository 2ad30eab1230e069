// Part of the Google Mobile Ads stand-in (the ads SDK can't be had here): delivers the "no ad came"
// answer on the main looper, as the SDK delivers its callbacks.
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
