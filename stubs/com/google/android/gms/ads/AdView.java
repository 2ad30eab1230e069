// Stand-in for Google Mobile Ads' AdView: no ad service; an empty banner frame that inflates from XML,
// and a load reports on the main looper that no ad came.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports no fill even when no unit id or size was set, which the SDK needs before loading.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null)
            NoAdService.post(() -> listener.onAdFailedToLoad(NoAdService.noFillError()));
    }
}
