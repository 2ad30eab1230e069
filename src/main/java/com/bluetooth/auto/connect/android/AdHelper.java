/*
 * Fills banner slots and shows interstitials, using Facebook Audience Network native ads and
 * AdMob, with banners that sell the subscription or a USB offer as the last fallback. The top
 * banner tries a Facebook native ad first, falls back to an AdMob banner on error, and falls back
 * to the subscription banner if AdMob also fails. The bottom banner starts at AdMob and reports
 * the filled container and a height through AdCompleteListener. The banner and interstitial entry
 * points return early for subscribers, and each loaded AdMob ad logs an AD_REVENUE event to
 * Firebase Analytics. It also sends the user to the BT_SHARE app, or to its store page when it is
 * not installed.
 */
package com.bluetooth.auto.connect.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.android.analytics.AnalyticsEvent;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {
    /**
     * Facebook placement id shared by addNativeWidgetFacebookBanner and initFb; a null or empty
     * value makes both skip Facebook entirely.
     */
    private static String placementFB = "YOUR_FB_PLACEMENT_ID";


    /**
     * Package name of the companion app, used by makeMigration both to look it up and launch it
     * and to build the store link.
     */
    public static final String BT_SHARE = "com.bluetooth.share.app";

    /**
     * When true, addNativeWidgetFacebookBanner registers a test device before loading; nothing
     * shown here sets it.
     */
    private static boolean isTestMode = false;

    /**
     * Top-slot entry point; nothing is loaded for subscribers. The NativeAd is built with the
     * application context, and the listener closes over activity, flBaner and adView so that a
     * Facebook failure can hand the same views on to loadAdmobBanner.
     */
    public static void addNativeWidgetFacebookBanner(AppCompatActivity activity, final FrameLayout flBaner, AdView adView) {
        if (BillingHelper.isSubscriber())
            return;
        if (placementFB == null || placementFB.length() == 0)
            return;
        // Runs on every call; the placement check above already guarantees initFb will not skip
        // initialization.
        initFb();

        final NativeAd nativeAd = new NativeAd(App.getContext(), placementFB);
        if (isTestMode)
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets.
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On any Facebook error the AdMob banner is tried in adView with the user's stored
                // personalisation choice, and flBaner is passed along to take the subscription
                // banner if AdMob fails too.
                loadAdmobBanner(adView, activity, App.getCurrentUser().isPersonalizedAd(), flBaner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The AdMob view is hidden before the identity check below, so it is hidden even
                // when the loaded ad is ignored.
                adView.setVisibility(View.GONE);
                // Only show the ad this listener was created for
                if (ad == null || nativeAd != ad) {
                    return;
                }
                // Clears any background of the frame before the native layout is put inside it.
                flBaner.setBackground(null);
                onFbNativeBannerLoaded(nativeAd, flBaner);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // The listener only receives callbacks through this load config, so it must be built
        // before loadAd is called.
        nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        nativeAd.loadAd();

    }

    /**
     * MobileAds.initialize is started but not awaited; the load below is issued straight away.
     * adView becomes visible once an ad loads, and on failure it is hidden while flBanner shows
     * the subscription banner.
     */
    public static void loadAdmobBanner(AdView adView, AppCompatActivity activity, boolean isPersonalized, FrameLayout flBanner) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = adRequest(isPersonalized);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                // The bundle is empty, so the event carries only its name, logged once per loaded
                // banner.
                analytics.logEvent(AnalyticsEvent.AD_REVENUE, bundle);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);
                flBanner.setVisibility(View.VISIBLE);
                // With a null listener, loadProBanner posts no delayed completion callback for the
                // top slot.
                AdHelper.loadProBanner(flBanner, null);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

        });
        adView.loadAd(adRequest);
    }


    /**
     * A user who declined personalised ads gets a non-personalised request ("npa" = "1").
     */
    static AdRequest adRequest(boolean isPersonalized) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // With personalisation allowed, the builder gets no extras and a default request is built.
        if (!isPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Renders a loaded Facebook native ad into flBaner. The ad's earlier view registration is
     * dropped before it is bound again below, and the inflated layout replaces whatever the frame
     * held, such as an earlier ad or a fallback banner.
     */
    private static void onFbNativeBannerLoaded(NativeAd nativeAd, FrameLayout flBaner) {
        nativeAd.unregisterView();
        // attachToRoot is false so the inflated view is returned on its own and added only after
        // removeAllViews has cleared the frame.
        View adView = LayoutInflater.from(flBaner.getContext()).inflate(R.layout.fb_native_banner, flBaner, false);
        flBaner.removeAllViews();
        flBaner.addView(adView);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon_banner);
        // When the ad has no call to action, the button is made INVISIBLE rather than GONE, so its
        // space stays in the layout.
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action_banner);

        // Set the Text.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title_banner);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container_banner);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) adView.findViewById(R.id.mNativeBannerAdContainer);
        // The options view is tied to this ad and its NativeAdLayout; its container is emptied
        // first so repeated renders do not stack options views.
        AdOptionsView adOptionsView = new AdOptionsView(flBaner.getContext(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body_banner);
        nativeAdBody.setText(nativeAd.getAdBodyText());

        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label_banner);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the body text and
        // sponsored label are left out of the list.
        nativeAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_add_media), nativeAdIcon, clickableViews);

        flBaner.setVisibility(View.VISIBLE);
    }

    /**
     * Initialization runs only when a placement id is set.
     */
    public static void initFb() {
        if (placementFB != null && placementFB.length() > 0) {
            AudienceNetworkAds.initialize(App.getContext());
        }
    }

    /**
     * Callback for a filled bottom container: the subscription and USB banners report a fixed 150,
     * the AdMob bottom banner reports the AdView's current height.
     */
    public interface AdCompleteListener {
        void onComplete(FrameLayout bannerView, int height);
    }

    public interface AdErrorListener {
        void onError();
    }

    /**
     * Replaces the frame's content with the subscription banner and makes the whole frame start a
     * purchase on tap. With a listener, onComplete runs on the UI handler 500 ms later with a
     * fixed height of 150 rather than a measured one; with null nothing is reported.
     */
    public static void loadProBanner(FrameLayout connectFrameLayout,
                                     AdCompleteListener listener) {
        View adContainer = LayoutInflater.from(connectFrameLayout.getContext()).inflate(R.layout.banner, connectFrameLayout, false);

        // Setting the frame's own layout params again makes the view request a new layout pass.
        connectFrameLayout.setLayoutParams(connectFrameLayout.getLayoutParams());
        connectFrameLayout.removeAllViews();
        connectFrameLayout.addView(adContainer);

        connectFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingHelper.makePurchase(connectFrameLayout.getContext());
            }
        });

        if (listener != null) {
            App.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(connectFrameLayout, 150);
                }
            }, 500);

        }
    }

    /**
     * Same flow as loadProBanner with the USB banner layout; a tap opens the USB offer through the
     * given context instead of starting a purchase, and the listener gets the same delayed 150.
     */
    public static void loadUsbBanner(FrameLayout connectFrameLayout,
                                     AdCompleteListener listener, Context context) {
        View adContainer = LayoutInflater.from(connectFrameLayout.getContext()).inflate(R.layout.usb_banner, connectFrameLayout, false);
        connectFrameLayout.setLayoutParams(connectFrameLayout.getLayoutParams());
        connectFrameLayout.removeAllViews();
        connectFrameLayout.addView(adContainer);
        connectFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Extensions.openUSBAd(context);
            }
        });
        if (listener != null) {
            App.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(connectFrameLayout, 150);
                }
            }, 500);

        }
    }


    /**
     * Launches BT_SHARE when installed, otherwise opens its store listing.
     */
    public static void makeMigration(Context context) {
        if (isPackageInstalled(BT_SHARE, context.getPackageManager())) {
            Intent btShare = context.getPackageManager().getLaunchIntentForPackage(BT_SHARE);
            context.startActivity(btShare);
        } else {
            try {
                // The market scheme needs a store app to handle it; without one startActivity
                // throws ActivityNotFoundException and the web listing URL is opened instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BT_SHARE)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + BT_SHARE)));
            }
        }
    }

    /**
     * getPackageInfo with no flags is called only for its NameNotFoundException, which marks the
     * package as absent; other exceptions are not caught.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only AdMob is used for the bottom slot, with isConsent passed on as the personalisation
     * flag. For subscribers nothing is loaded and the listener is never called.
     */
    public static void addNativeWidgetFacebookBannerBottom(AppCompatActivity activity, final FrameLayout flbanner, AdView adView,
                                                           boolean isConsent, AdCompleteListener listener) {
        if (BillingHelper.isSubscriber())
            return;
        loadAdmobBannerBottom(adView, activity, isConsent, flbanner, listener);
    }

    /**
     * Unlike loadAdmobBanner, the AdView is put into flBanner only after it loads, replacing the
     * frame's content. On failure the subscription banner goes in with the same listener, so the
     * caller is called back on either path.
     */
    public static void loadAdmobBannerBottom(AdView adView, AppCompatActivity activity, boolean isPersonalized, FrameLayout flBanner, AdCompleteListener listener) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = adRequest(isPersonalized);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                flBanner.removeAllViews();
                flBanner.addView(adView);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                analytics.logEvent(AnalyticsEvent.AD_REVENUE, bundle);
                // The listener must not be null here, because it is called without a check; the
                // reported height is whatever adView measures at load time.
                listener.onComplete(flBanner, adView.getHeight());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                flBanner.setVisibility(View.VISIBLE);
                AdHelper.loadProBanner(flBanner, listener);
                Log.e("apodeal", " onBannerFailedToLoad");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

        });
        adView.loadAd(adRequest);
    }


    /**
     * Bottom-slot counterpart of onFbNativeBannerLoaded with identical rendering, followed by a
     * listener call that needs a non-null listener; the height is read straight after the view is
     * added.
     */
    private static void onFbNativeBannerLoadedBottom(NativeAd nativeAd, FrameLayout flBaner, AdCompleteListener listener) {
        nativeAd.unregisterView();
        View adView = LayoutInflater.from(flBaner.getContext()).inflate(R.layout.fb_native_banner, flBaner, false);
        flBaner.removeAllViews();
        flBaner.addView(adView);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon_banner);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action_banner);

        // Set the Text.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title_banner);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());

        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container_banner);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) adView.findViewById(R.id.mNativeBannerAdContainer);
        AdOptionsView adOptionsView = new AdOptionsView(flBaner.getContext(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body_banner);
        nativeAdBody.setText(nativeAd.getAdBodyText());

        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label_banner);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_add_media), nativeAdIcon, clickableViews);

        flBaner.setVisibility(View.VISIBLE);

        listener.onComplete(flBaner, adView.getHeight());
    }

    // inter ad admob
    public static void interLogic(AppCompatActivity activity) {
        // Clicks are counted only for non-subscribers.
        if (!BillingHelper.isSubscriber()) {
            App.getCurrentUser().setClicksForInter();
            // Tracing the count after setClicksForInter: 5, 10, 20 and 30 trigger a load, while 15
            // and 25 do not, since 5 is the only value matched outside the multiples of 10.
            if (App.getCurrentUser().getClicksForInter() % 10 == 0 || App.getCurrentUser().getClicksForInter() == 5)
                loadAdmobInter(activity);
        }
    }

    /**
     * Each trigger starts a fresh interstitial load with no preloading or caching, and the ad is
     * shown as soon as it arrives; a failed load shows nothing.
     */
    private static void loadAdmobInter(AppCompatActivity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        String adUnitId = "YOUR_ADMOB_INTERSTITIAL_ID";
        // Personalisation follows the current user's stored choice, as in the top-banner fallback.
        AdRequest adRequest = adRequest(App.getCurrentUser().isPersonalizedAd());
        InterstitialAd.load(activity, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                        Bundle bundle = new Bundle();
                        analytics.logEvent(AnalyticsEvent.AD_REVENUE, bundle);
                        // The ad is shown over the activity captured when the load was triggered,
                        // after the AD_REVENUE event is logged.
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }
}
