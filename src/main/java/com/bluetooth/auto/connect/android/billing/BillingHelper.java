/*
 * Answers whether the user pays, by reading the purchase flags saved on User, and whether a given
 * product is in a purchase list. It also starts the purchase and trial offer screens.
 */
package com.bluetooth.auto.connect.android.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.pro.ProActivity;
import com.bluetooth.auto.connect.android.pro.TrialActivity;

import java.util.List;

/**
 * Subscription state of the current user and the ways into the purchase screens.
 */
public class BillingHelper {

    /**
     * The trial subscription ids, one per trial offer screen; TrialABController picks one by its
     * index.
     */
    public static final String[] TRIAL_PRO_IDS = {
            "subscribe_trial_1",
            "subscribe_trial_2",
            "subscribe_trial_3",
            "subscribe_trial_4",
            "subscribe_trial_5",
            "subscribe_trial_6",
            "subscribe_trial_7"
    };

    /**
     * The trial offer screen that runs before the tutorial, the same one the tutorial's sheet uses.
     */
    private static final int TRIAL_OFFER_INDEX = 0;

    /**
     * True while any of the user's subscriptions (week, month, year, offer or trial) is active.
     */
    public static boolean isSubscriber() {
        // Reads only the stored flags, so it reflects the last values set on User rather than a
        // fresh query to the billing service.
        return App.getCurrentUser().isStartBuy()
                || App.getCurrentUser().isBasicBuy()
                || App.getCurrentUser().isSuperBuy()
                || App.getCurrentUser().isOfferBuy()
                || App.getCurrentUser().isSuperTrialBuy();
    }

    /**
     * True when a purchased (not pending) subscription with this id is among the purchases.
     */
    public static boolean isActive(String sku, List<Purchase> purchases) {
        // A null list counts as no active subscription, just like an empty one.
        if (purchases == null)
            return false;
        for (Purchase purchase : purchases) {
            // One purchase can hold several ids, so the check looks inside its list. A pending
            // purchase of the id gives false.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(sku))
                return true;
        }
        return false;
    }

    /**
     * Opens the purchase screen.
     */
    public static void makePurchase(Context context) {
        Intent intent = new Intent(context, ProActivity.class);
        // A context that is not an activity needs a new task to start a screen.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the trial offer screen shown before the tutorial.
     */
    public static void openTrialOffer(Activity activity) {
        Intent intent = new Intent(activity, TrialActivity.class);
        // Index 0, the first trial screen, goes as the TRIAL_AB_INDEX extra.
        intent.putExtra("TRIAL_AB_INDEX", TRIAL_OFFER_INDEX);
        activity.startActivity(intent);
    }
}
