/*
 * Loads and shows a full-screen app-open ad when the whole app comes to the foreground. The
 * constructor subscribes to activity callbacks, which keep currentActivity pointing at the latest
 * started or resumed activity, and to process lifecycle events, whose ON_START calls
 * showAdIfAvailable. fetchAd loads at most one ad at a time into appOpenAd, and a loaded ad counts
 * as available for four hours. showAdIfAvailable shows it only to non-subscribers who finished the
 * tutorial, and every path that does not show it, plus dismissal or a failed show, calls fetchAd
 * so a fresh ad stays ready.
 */
package com.bluetooth.auto.connect.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static, so it is shared by every instance; it turns true only once the ad is actually on
     * screen and false again on dismissal.
     */
    private static boolean isShowingAd = false;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final App myApplication;
    /**
     * Wall-clock milliseconds of the last successful load; it stays 0 until then, which does not
     * matter because appOpenAd is still null.
     */
    private long loadTime = 0;
    private Activity currentActivity;
    /**
     * Guards against overlapping loads; both load callbacks clear it.
     */
    private boolean isLoadingAd = false;

    /**
     * Callbacks start only after construction, so currentActivity stays null until some activity
     * starts or resumes afterwards.
     */
    public AppOpenManager(App myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void fetchAd() {
        // Skip if a load is already running or an unused ad is available.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // Set before the asynchronous load so that a second call made while loading returns early.
        isLoadingAd = true;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Stamps the load for the four-hour expiry checked in isAdAvailable.
                        loadTime = (new Date()).getTime();
                        // A load that finishes while RootActivity is in front is shown at once;
                        // with any other activity the ad waits for the next ON_START.
                        if (currentActivity != null) {
                            if (currentActivity instanceof RootActivity) {
                                showAdIfAvailable();
                            }
                        }
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the flag lets the next fetchAd call try again; nothing retries
                        // from here.
                        isLoadingAd = false;
                    }
                };
        AdRequest request = getAdRequest();
        // The application, not an activity, is passed as the context, and the ad is requested in
        // portrait orientation.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // Subscribers never see the ad; each refusal below still calls fetchAd, which returns
            // at once if a fresh ad is already held.
            if (!BillingHelper.isSubscriber()) {
                if (App.getCurrentUser().isTutorialFinished()) {
                    Log.d(LOG_TAG, "Will show ad.");
                    FullScreenContentCallback fullScreenContentCallback =
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {

                                    // An ad object is shown once, so clearing it makes
                                    // isAdAvailable false and lets fetchAd load a replacement.
                                    appOpenAd = null;
                                    isShowingAd = false;

                                    fetchAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // An ad that failed to show is spent as well.
                                    appOpenAd = null;
                                    fetchAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set here rather than before show(), so the flag reflects
                                    // what is really on screen.
                                    isShowingAd = true;
                                }
                            };
                    // The callback is attached before show() so that events from this showing
                    // reach it.
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                    appOpenAd.show(currentActivity);
                } else {
                    Log.d(LOG_TAG, "Can not show ad.");
                    fetchAd();
                }
            } else {
                Log.d(LOG_TAG, "Can not show ad.");
                fetchAd();
            }
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        // Whether the request is personalized follows the current user's stored choice.
        return AdHelper.adRequest(App.getCurrentUser().isPersonalizedAd());
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 ms, below 4 × 3,600,000 =
        // 14,400,000, so it is still usable; at exactly 4 h it is not.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * The process-wide ON_START fires when the app as a whole returns to the foreground, not on
     * each activity switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Started and resumed both update the reference, so the ad is shown over whichever
        // activity is in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that was not current, so
        // onAdLoaded will not show an ad until another activity starts or resumes.
        currentActivity = null;
    }

}
