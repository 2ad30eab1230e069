// Stand-in for Google Mobile Ads' AdView (the ads SDK can't be had here): an empty banner frame that
// inflates from XML; a load reports on the main looper that no ad came.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener == null)
            return;
        final LoadAdError error = NoAdService.noFillError();
        NoAdService.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
