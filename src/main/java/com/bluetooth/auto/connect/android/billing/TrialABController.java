/*
 * Gives one trial offer screen its subscription id and its analytics events. The constructor fixes
 * the screen and the type, and initSKU must run before getSku returns anything. Each send method
 * picks one cell of a 7 by 2 event table, with the row chosen by screen and the column by type,
 * and logs it through FlurryAnalytics. All screens share one layout, so to this class they differ
 * only by id and events.
 */
package com.bluetooth.auto.connect.android.billing;

import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.analytics.AnalyticsEvent;
import com.bluetooth.auto.connect.android.analytics.FlurryAnalytics;

/**
 * One trial offer screen of the A/B test: the index picks the screen (screens 1 to 7 for
 * indexes 0 to 6), which sets its subscription id from BillingHelper.TRIAL_PRO_IDS and its events.
 * The type says where the offer shows: 0 before the tutorial (TrialActivity), 1 after it (the
 * tutorial's sheet); it picks the _before or _after form of each event.
 */
public class TrialABController {
    /**
     * Only this value selects the _after column. 0, or any other number, selects _before.
     */
    private static final int TYPE_AFTER_TUTORIAL = 1;

    // One row per screen, columns are the _before and _after forms.
    private static final String[][] OPEN_EVENTS = {
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_1_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_1_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_2_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_2_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_3_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_3_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_4_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_4_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_5_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_5_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_6_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_6_AFTER},
            {AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_7_BEFORE, AnalyticsEvent.OPEN_TRIAL_OFFER_SCREEN_7_AFTER}
    };
    /**
     * Row i of every table and entry i of TRIAL_PRO_IDS belong to screen i + 1. Adding a screen
     * needs a row in all four tables and a new id, or the new index fails with
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[][] CLOSE_EVENTS = {
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_1_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_1_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_2_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_2_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_3_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_3_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_4_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_4_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_5_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_5_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_6_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_6_AFTER},
            {AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_7_BEFORE, AnalyticsEvent.CLOSE_TRIAL_OFFER_SCREEN_7_AFTER}
    };
    private static final String[][] CLICK_BUY_EVENTS = {
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_1_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_1_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_2_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_2_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_3_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_3_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_4_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_4_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_5_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_5_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_6_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_6_AFTER},
            {AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_7_BEFORE, AnalyticsEvent.CLICK_BUY_TRIAL_OFFER_SCREEN_7_AFTER}
    };
    private static final String[][] SUCCESS_BUY_EVENTS = {
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_1_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_1_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_2_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_2_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_3_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_3_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_4_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_4_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_5_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_5_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_6_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_6_AFTER},
            {AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_7_BEFORE, AnalyticsEvent.SUCCESS_BUY_TRIAL_OFFER_SCREEN_7_AFTER}
    };

    /**
     * Chooses the column for every event and stays fixed for the life of the object.
     */
    private final int type;
    /**
     * The row in every event table and the position in TRIAL_PRO_IDS.
     */
    private final int screen;
    /**
     * Not final, because it stays null until initSKU fills it.
     */
    private String sku;

    /**
     * Nothing is checked here. An index outside 0 to 6 fails only later, with
     * ArrayIndexOutOfBoundsException, in initSKU or a send method.
     */
    public TrialABController(int type, int index) {
        this.type = type;
        this.screen = index;
    }

    /**
     * Sets the subscription id of this screen; getSku returns null before.
     */
    public void initSKU() {
        // Example: index 2 gives subscribe_trial_3, the id of screen 3.
        sku = BillingHelper.TRIAL_PRO_IDS[screen];
    }

    public String getSku() {
        return sku;
    }

    /**
     * The layout of the trial offer screen.
     */
    public int getXML() {
        return R.layout.activity_trial;
    }

    private String event(String[][] events) {
        // Example: type 1 with screen 2 reads events[2][1], the SCREEN_3_AFTER event, while type 0
        // reads events[2][0], SCREEN_3_BEFORE.
        return events[screen][type == TYPE_AFTER_TUTORIAL ? 1 : 0];
    }

    /**
     * Each send method reads one table through event and logs once per call, so calling it twice
     * records the event twice.
     */
    public void sendOpenEvent() {
        FlurryAnalytics.sendEvent(event(OPEN_EVENTS));
    }

    public void sendCloseEvent() {
        FlurryAnalytics.sendEvent(event(CLOSE_EVENTS));
    }

    /**
     * Reads CLICK_BUY_EVENTS. sendSuccessBuyEvent reads the separate SUCCESS_BUY_EVENTS table, so
     * both events can be logged for one screen.
     */
    public void sendClickBuyEvent() {
        FlurryAnalytics.sendEvent(event(CLICK_BUY_EVENTS));
    }

    public void sendSuccessBuyEvent() {
        FlurryAnalytics.sendEvent(event(SUCCESS_BUY_EVENTS));
    }
}
