// Stand-in for Audience Network's NativeAd: no ad service; a load reports on the main looper that no ad
// came (AdError.NO_FILL) and the ad stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.NoAdService;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd() {
        final NativeAdListener listener = adListener;
        if (listener != null)
            NoAdService.post(() -> listener.onError(this, AdError.NO_FILL));
    }

    /** Nothing has been loaded, so there is nothing to show: these read as an empty ad. */
    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * Registers nothing, so the views get none of the click or impression handling the SDK gives
     * them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Binds the load settings to this ad; build() applies them. */
    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            // Only build() hands the listener to the ad; a builder that is never built leaves
            // loadAd silent.
            adListener = listener;
            return new NativeLoadAdConfig();
        }
    }

    public static class NativeLoadAdConfig {
        private NativeLoadAdConfig() {
        }
    }
}
