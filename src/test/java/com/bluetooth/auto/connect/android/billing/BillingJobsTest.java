/*
 * Checks what billing state does to the app: the settings screen for a non-subscriber, the
 * purchase screens, and how purchases become User flags and BillingHelper.isSubscriber. Each test
 * sets the account's products and purchase through RxBillingImpl.testOnlySetAccount before the
 * screen asks for them. It then idles the main looper so the billing replies land. setUp and
 * tearDown both reset the account to no products and no purchase. setUp also saves a User that
 * suppresses one-time screens, so started-activity checks see only what a tap caused.
 */
package com.bluetooth.auto.connect.android.billing;

import static com.bluetooth.auto.connect.android.billing.BillingTestData.purchase;
import static com.bluetooth.auto.connect.android.billing.BillingTestData.subscription;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.SettingsActivity;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.app.User;
import com.bluetooth.auto.connect.android.pro.OfferActivity;
import com.bluetooth.auto.connect.android.pro.ProActivity;
import com.bluetooth.auto.connect.android.pro.TrialActivity;
import com.gen.rxbilling.client.RxBillingImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What a non-subscriber gets, and how a purchase (set by the test, as the
 * billing stand-in answers unpaid otherwise) turns the user into a subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * Taken in setUp; later asserts read purchase flags from it after the screens have acted.
     */
    private User user;

    @Before
    public void setUp() {
        // No products and no purchase leave the user unpaid unless a test sets otherwise.
        RxBillingImpl.testOnlySetAccount(Collections.<SkuDetails>emptyList(), null);
        user = App.getCurrentUser();
        // Keeps the one-time screens (offer, USB driver) from opening over the settings screen.
        user.setTimeInstalled(System.currentTimeMillis());
        user.setUSBAdShown(true);
        user.save();
    }

    @After
    public void tearDown() {
        // The account is static state, so it is reset again and cannot carry into the next test.
        RxBillingImpl.testOnlySetAccount(Collections.<SkuDetails>emptyList(), null);
    }

    private static void idle() {
        // Runs tasks posted up to one second ahead, so delayed billing callbacks land before
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    private static String startedScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The empty loop body drains every pending start, so a later startedScreen sees only what a
     * tap caused.
     */
    private static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    private static SettingsActivity openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /** Taps a row of the settings list the way a finger does. */
    private static void tapPreference(SettingsActivity activity, Object preference) {
        // Clicks through the list's own click path so the activity's preference handler runs,
        // unlike setting the checkbox directly. Rows are matched by identity, and a preference not
        // in the top-level list fails with an AssertionError.
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row for " + preference);
    }

    @Test
    public void proOnlyOptionsStayOffForANonSubscriberAndATapOpensThePurchaseScreen() {
        SettingsActivity settings = openSettings();
        drainStarted(settings);

        // Both options are checked for staying off and carrying the PRO suffix in their titles.
        CheckBoxPreference powerEvent = (CheckBoxPreference) settings.findPreference("power_event");
        CheckBoxPreference deviceDisconnected = (CheckBoxPreference) settings.findPreference("device_disconnected");
        assertFalse(((CheckBoxPreference) settings.findPreference("pro_or_no")).isChecked());
        assertFalse(powerEvent.isChecked());
        assertTrue(powerEvent.getTitle().toString().endsWith("(Only for PRO)"));
        assertFalse(deviceDisconnected.isChecked());
        assertTrue(deviceDisconnected.getTitle().toString().endsWith("(Only for PRO)"));

        // A tap leaves the option unchecked and opens ProActivity instead.
        tapPreference(settings, powerEvent);

        assertFalse(powerEvent.isChecked());
        assertEquals(ProActivity.class.getName(), startedScreen(settings));
    }

    @Test
    public void bottomBannerFallsBackToTheProBannerWhichOpensThePurchaseScreen() {
        SettingsActivity settings = openSettings();
        drainStarted(settings);

        List<FrameLayout> banners = new ArrayList<>();
        // Collects every clickable FrameLayout placed at bottom gravity anywhere under the decor
        // view.
        findBottomBanners(settings.getWindow().getDecorView(), banners);
        // onResume and the purchase history each ask for one; the later takes the earlier's place.
        assertFalse(banners.isEmpty());
        for (FrameLayout banner : banners) {
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(1, banner.getChildCount());

            // startedScreen consumes each start, so each banner's click is checked on its own.
            banner.performClick();

            assertEquals(ProActivity.class.getName(), startedScreen(settings));
        }
    }

    private static void findBottomBanners(View view, List<FrameLayout> found) {
        // A banner is a FrameLayout with a click listener and bottom gravity in FrameLayout
        // params; anything else is only searched through.
        if (view instanceof FrameLayout && view.hasOnClickListeners()
                && view.getLayoutParams() instanceof FrameLayout.LayoutParams
                && ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity == Gravity.BOTTOM)
            found.add((FrameLayout) view);
        // Depth-first through every ViewGroup, so a banner nested at any depth is found.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                findBottomBanners(((ViewGroup) view).getChildAt(i), found);
    }

    @Test
    public void purchaseScreenShowsItsProductsAndAPurchaseMakesASubscriber() {
        // Three subscriptions built by BillingTestData, which the purchase screen lists with
        // prices.
        List<SkuDetails> offered = Arrays.asList(subscription("subscribe_week", 1990000),
                subscription("subscribe_month", 4990000), subscription("subscribe_year", 19990000));
        RxBillingImpl.testOnlySetAccount(offered, null);
        ProActivity pro = Robolectric.buildActivity(ProActivity.class).setup().get();
        idle();

        // Each price row shows text from the product details, hence the currency marker.
        assertTrue(((TextView) pro.findViewById(R.id.tvStart)).getText().toString().contains("usd"));
        assertTrue(((TextView) pro.findViewById(R.id.tvBasic)).getText().toString().contains("usd"));
        assertTrue(((TextView) pro.findViewById(R.id.tvSuper)).getText().toString().contains("usd"));
        // Showing the products alone does not make a subscriber.
        assertFalse(BillingHelper.isSubscriber());

        // The purchase is set before the click, so the flow launched by the click finds
        // subscribe_year held. isSuperBuy is expected after it.
        RxBillingImpl.testOnlySetAccount(offered, purchase(0, "subscribe_year"));
        pro.findViewById(R.id.llSuper).performClick();
        idle();

        assertTrue(user.isSuperBuy());
        assertTrue(BillingHelper.isSubscriber());
        assertTrue(pro.isFinishing());
    }

    @Test
    public void aPurchaseFlowThatEndsWithoutAPurchaseLeavesTheUserUnpaid() {
        // Only the offer product is set, with no purchase, so the flow started below ends without
        // one.
        RxBillingImpl.testOnlySetAccount(Collections.singletonList(subscription("subscribe_offer", 9990000)), null);
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class).setup().get();
        idle();
        assertTrue(((TextView) offer.findViewById(R.id.tvPrice)).getText().toString().contains("usd"));

        offer.findViewById(R.id.buttonBuy).performClick();
        idle();

        assertFalse(BillingHelper.isSubscriber());
        // The offer screen stays open when nothing was bought.
        assertFalse(offer.isFinishing());
    }

    @Test
    public void trialOfferShowsTheControllersProductAndATrialPurchaseMakesASubscriber() {
        // A bare activity is enough to host the start that openTrialOffer makes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper.openTrialOffer(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TrialActivity.class.getName(), intent.getComponent().getClassName());

        // The index extra picks the trial product from TRIAL_PRO_IDS; a missing extra leaves -1
        // and the lookup throws.
        String trialSku = BillingHelper.TRIAL_PRO_IDS[intent.getIntExtra("TRIAL_AB_INDEX", -1)];
        List<SkuDetails> offered = Collections.singletonList(subscription(trialSku, 29990000));
        RxBillingImpl.testOnlySetAccount(offered, null);
        // The same intent is passed on, so the trial screen reads the same index and asks for the
        // same product.
        TrialActivity trial = Robolectric.buildActivity(TrialActivity.class, intent).setup().get();
        idle();
        assertTrue(((TextView) trial.findViewById(R.id.tvPrice)).getText().toString().contains("usd"));

        RxBillingImpl.testOnlySetAccount(offered, purchase(0, trialSku));
        trial.findViewById(R.id.buttonFreeTrial).performClick();
        idle();

        assertTrue(user.isSuperTrialBuy());
        assertTrue(trial.isFinishing());
    }

    @Test
    public void settingsScreenRecomputesTheFlagsFromThePurchasesHeld() {
        // The yearly subscription has expired; a monthly one is held now.
        user.setSuperBuy(true);
        user.save();
        RxBillingImpl.testOnlySetAccount(Collections.<SkuDetails>emptyList(), purchase(0, "subscribe_month"));

        // openSettings idles, so the purchase history arrives and the flags are recomputed before
        // the asserts.
        openSettings();

        assertTrue(user.isBasicBuy());
        assertFalse(user.isSuperBuy());
        assertFalse(user.isStartBuy());
        assertFalse(user.isSuperTrialBuy());
    }
}
