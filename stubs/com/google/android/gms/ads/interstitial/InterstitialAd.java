// Stand-in for Google Mobile Ads' InterstitialAd: no ad service; a load reports on the main looper that
// no ad came, so no interstitial ever exists to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoAdService;

public abstract class InterstitialAd {
    /**
     * The unit id and request are ignored; onAdLoaded is never called, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        if (loadCallback != null)
            NoAdService.post(() -> loadCallback.onAdFailedToLoad(NoAdService.noFillError()));
    }

    public abstract void show(Activity activity);
}
