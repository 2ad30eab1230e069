package com.bluetooth.auto.connect.android.billing;

import static com.bluetooth.auto.connect.android.billing.BillingTestData.purchase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.app.User;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingRulesTest.RecordingFlurryAgent.class, instrumentedPackages = "com.flurry.android")
public class BillingRulesTest {

    /** Records the events the app hands to the analytics service. */
    @Implements(FlurryAgent.class)
    public static class RecordingFlurryAgent {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event) {
            events.add(event);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
    }

    @Before
    public void setUp() {
        RecordingFlurryAgent.events.clear();
    }

    @Test
    public void isActiveNeedsAPurchasedSubscriptionOfThatId() {
        List<Purchase> purchases = Arrays.asList(
                purchase(0, "subscribe_week", "subscribe_month"),
                purchase(4, "subscribe_year"));

        assertTrue(BillingHelper.isActive("subscribe_week", purchases));
        assertTrue(BillingHelper.isActive("subscribe_month", purchases));
        // Pending: not paid yet.
        assertFalse(BillingHelper.isActive("subscribe_year", purchases));
        assertFalse(BillingHelper.isActive("subscribe_offer", purchases));
        assertFalse(BillingHelper.isActive("subscribe_week", Collections.<Purchase>emptyList()));
        assertFalse(BillingHelper.isActive("subscribe_week", null));
    }

    @Test
    public void anyOneSubscriptionFlagMakesASubscriber() {
        User user = App.getCurrentUser();
        assertFalse(BillingHelper.isSubscriber());

        for (int flag = 0; flag < 5; flag++) {
            user.setStartBuy(flag == 0);
            user.setBasicBuy(flag == 1);
            user.setSuperBuy(flag == 2);
            user.setOfferBuy(flag == 3);
            user.setSuperTrialBuy(flag == 4);
            assertTrue("flag " + flag, BillingHelper.isSubscriber());
        }
        user.setSuperTrialBuy(false);
        assertFalse(BillingHelper.isSubscriber());
    }

    @Test
    public void offerBeforeTheTutorialUsesItsScreensIdAndBeforeEvents() {
        TrialABController controller = new TrialABController(0, 2);
        controller.initSKU();
        controller.sendOpenEvent();
        controller.sendClickBuyEvent();
        controller.sendSuccessBuyEvent();
        controller.sendCloseEvent();

        assertEquals(BillingHelper.TRIAL_PRO_IDS[2], controller.getSku());
        assertEquals(Arrays.asList("trial_offer_screen_open_3_before", "trial_offer_screen_clickbuy_3_before",
                "trial_offer_screen_success_buy_3_before", "trial_offer_screen_close_3_before"),
                RecordingFlurryAgent.events);
    }

    @Test
    public void offerAfterTheTutorialUsesItsScreensIdAndAfterEvents() {
        TrialABController controller = new TrialABController(1, 0);
        controller.initSKU();
        controller.sendOpenEvent();
        controller.sendCloseEvent();

        assertEquals(BillingHelper.TRIAL_PRO_IDS[0], controller.getSku());
        assertEquals(Arrays.asList("trial_offer_screen_open_1_after", "trial_offer_screen_close_1_after"),
                RecordingFlurryAgent.events);
    }
}
