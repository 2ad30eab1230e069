// Stand-in for Google Mobile Ads' InterstitialAd (the ads SDK can't be had here): a load reports on the
// main looper that no ad came, so no interstitial ever exists to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoAdService;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        if (loadCallback == null)
            return;
        final LoadAdError error = NoAdService.noFillError();
        NoAdService.post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public abstract void show(Activity activity);
}
