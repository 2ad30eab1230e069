/*
 * Runs a five-page onboarding tutorial and, past the last page, may show a subscription trial
 * offer in a bottom sheet before moving on to SettingsActivity. onCreate builds one RxBillingImpl
 * that is shared by a lifecycle-bound connection manager and a BillingPresenter, then requests
 * details for the single SKU chosen by TrialABController. The BillingView callbacks fill in the
 * price and legal text and mark the offer ready. Button taps and swipes both lead into
 * setCurrentPage, and going past the last page calls finishTutorial. Each path that leaves for
 * SettingsActivity first marks the tutorial finished, records the install time and saves the user.
 */
package com.bluetooth.auto.connect.android.tutorial;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.SettingsActivity;
import com.bluetooth.auto.connect.android.analytics.FlurryAnalytics;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.billing.BillingPresenter;
import com.bluetooth.auto.connect.android.billing.TrialABController;
import com.bluetooth.auto.connect.android.databinding.ActivityTutorialBinding;
import com.bluetooth.auto.connect.android.helper.Constants;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    private ActivityTutorialBinding viewItem;

    private TutorialViewPagerAdapter tutorialViewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Static, so it outlives any one instance; onCreate resets it to 0, and both the buttons and
     * onPageSelected keep it in step with the pager.
     */
    public static int CURRENT_PAGE = 0;
    /**
     * Set to 1 in onCreate and passed to TrialABController; finishTutorial offers the trial only
     * when it equals 1.
     */
    private int trialOpenAfterType;
    private BillingPresenter billingPresenter;
    private TrialABController trialABController;
    /**
     * Details kept from onGetSubscribeSku; onBuyClicked starts a purchase only when this is
     * non-null and otherwise skips straight to SettingsActivity.
     */
    private SkuDetails skuDetails;
    /**
     * Becomes true once any SKU details arrive; until then finishTutorial exits without showing
     * the offer.
     */
    private boolean trialReady;
    private BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewItem = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        viewPager = findViewById(R.id.viewPager);
        trialOpenAfterType = 1;
        // Created once and shared, so the lifecycle observer and the presenter work on the same
        // billing client.
        RxBillingImpl rxBilling = new RxBillingImpl(new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer()));

        // The controller must exist before init(), which reads its SKU to build the request.
        trialABController = new TrialABController(trialOpenAfterType, 0);
        trialABController.initSKU();
        trialABController.sendOpenEvent();

        // Registered as a lifecycle observer, so the billing connection follows this activity's
        // lifecycle.
        getLifecycle().addObserver(new BillingConnectionManager(rxBilling));
        billingPresenter = new BillingPresenter(this, rxBilling);
        billingPresenter.onCreate();
        // Runs after billingPresenter.onCreate because it sends the SKU request through the
        // presenter.
        init();
        viewItem.flFader.setVisibility(View.GONE);
        bottomSheetBehavior = BottomSheetBehavior.from(viewItem.clTrial);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // COLLAPSED is the sheet's shown state here, since finishTutorial only switches
                // between HIDDEN and COLLAPSED; the fader follows it.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    viewItem.flFader.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewItem.flFader.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // Starts hidden so that the offer appears only through finishTutorial.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        viewItem.ibClose.setOnClickListener(view -> onCloseTrialClicked());
        // Tapping the dimmed backdrop counts as closing the offer.
        viewItem.flFader.setOnClickListener(view -> onCloseTrialClicked());
        viewItem.btnBuy.setOnClickListener(view -> onBuyClicked());
        CURRENT_PAGE = 0;
        initViewPager();
        // Only for non-subscribers, BillingHelper.openTrialOffer is called on opening, separately
        // from the bottom sheet shown after the last page.
        if (!BillingHelper.isSubscriber()) {
            BillingHelper.openTrialOffer(this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new FirstTutorialFragment()).commit();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set up after initViewPager because the button handlers move the pager through
        // setCurrentPage.
        initListeners();
    }

    /**
     * Builds a one-element list holding the controller's SKU; the answer arrives in
     * onGetSubscribeSku.
     */
    private void init() {
        List<String> stringList = new ArrayList<>();
        stringList.add(trialABController.getSku());
        billingPresenter.loadSubscribeSku(stringList);
    }

    @Override
    public void onBuyLoadSuccess() {
        //nothing
    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        //nothing
    }

    /**
     * Each entry overwrites skuDetails and sets trialReady, so with one requested SKU the returned
     * one is kept; the price and legal text are filled only for the entry whose id matches the
     * controller's SKU, ignoring case.
     */
    @Override
    public void onGetSubscribeSku(List<SkuDetails> skuDetailsList) {
        for (SkuDetails sku : skuDetailsList){
            Log.e("hyukota" ,sku.getSku());
        }
        for (SkuDetails sku : skuDetailsList) {
            skuDetails = sku;
            trialReady = true;
            if (sku.getSku().equalsIgnoreCase(trialABController.getSku())) {
                // Converts micros to whole units, e.g. 4990000 / 10^6 = 4.99, shown as "4.99 usd";
                // String.format uses the default locale, so the decimal separator can be a comma.
                float priceFloat = (float) (sku.getPriceAmountMicros() * 1f / Math.pow(10, 6));
                viewItem.tvPriceValue.setText(String.format("%.2f", priceFloat) + " " + sku.getPriceCurrencyCode().toLowerCase());
                // Any failure while building the legal text is swallowed, leaving tvBottomText
                // unchanged while the price stays set.
                try {
                    // The format resource receives the displayed price, the privacy and terms
                    // addresses, and the cancellation site, in that order.
                    String text = getResources().getString(R.string.trial_bottom_text_new, viewItem.tvPriceValue.getText(), "https://legal.example/Bluetooth_Auto_Connect/PrivacyPolicy.php", "https://legal.example/Bluetooth_Auto_Connect/terms.php", Constants.PURCHASE_CANCEL_SITE);
                    createLinkString(viewItem.tvBottomText, text);

                } catch (Throwable ignore) {
                }
            }
        }
    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> skuDetails) {
        //nothing
    }

    /**
     * Turns URLs in the text into links. The processor shows the terms address as "Terms and
     * Conditions" and the privacy address as "Privacy Policy", and labels every other URL
     * "Cancel".
     */
    private void createLinkString(AutoLinkTextView autoLinkTextView, String text) {
        autoLinkTextView.addAutoLinkMode(MODE_URL.INSTANCE);
        autoLinkTextView.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("https://legal.example/Bluetooth_Auto_Connect/terms.php")) {
                return "Terms and Conditions";
            } else if (url.equalsIgnoreCase("https://legal.example/Bluetooth_Auto_Connect/PrivacyPolicy.php")) {
                return "Privacy Policy";
            } else {
                return "Cancel";
            }
        });
        autoLinkTextView.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        // Links take the text's own color, so only the underline marks them.
        autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor());
        autoLinkTextView.setText(text);
        autoLinkTextView.onAutoLinkClick(autoLinkItem -> {
            // getOriginalText gives the raw URL rather than the shown label, so the viewer opens
            // the real address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoLinkItem.getOriginalText())));
            return null;
        });
    }

    @Override
    public void onUpdate(PurchasesUpdate purchaseUpdate) {
        // Code 0 is the billing OK response; any other code is ignored.
        if (purchaseUpdate.getCode() == 0)
            for (Purchase purchase : purchaseUpdate.getPurchases()) {
                // Each purchase is acknowledged through the presenter; the result comes back
                // through onAcknowledgeSuccess or onAcknowledgeErrorBilling, which do nothing.
                billingPresenter.acknowledge(purchase.getPurchaseToken());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_anyway", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_trial", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_after", new Bundle());
                // Records the trial purchase on the current user before the shared exit steps
                // below.
                App.getCurrentUser().setSuperTrialBuy(true);
                App.getCurrentUser().save();
                FlurryAnalytics.sendEvent("trial_offer_screen_success_buy_after");
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
                App.getCurrentUser().saveFirstLaunch();
                startActivity(new Intent(this, SettingsActivity.class));
                trialABController.sendSuccessBuyEvent();
                finish();
            }
    }

    @Override
    public void onUpdateError(Throwable throwable) {
        //nothing
    }

    @Override
    public void onBuyErrorBilling(Throwable throwable) {
        // After 500 ms on the UI handler the tutorial ends as if the offer were closed, sending
        // the close event instead of a purchase.
        App.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
                App.getCurrentUser().saveFirstLaunch();
                trialABController.sendCloseEvent();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        }, 500);
    }

    @Override
    public void onAcknowledgeSuccess() {
        //nothing
    }

    @Override
    public void onAcknowledgeErrorBilling(Throwable throwable) {
        //nothing
    }

    @Override
    protected void onDestroy() {
        // Guarded so that teardown does not fail when onCreate stopped before the presenter was
        // built.
        if (billingPresenter != null) {
            billingPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the sheet and starts the purchase flow; the outcome arrives later through callbacks
     * such as onUpdate. With no SKU details loaded, the user goes straight to SettingsActivity.
     */
    protected void onBuyClicked() {
        if (this.skuDetails != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            billingPresenter.buy(skuDetails, TutorialActivity.this);
            trialABController.sendClickBuyEvent();
        } else {
            App.getCurrentUser().setTutorialFinished(true);
            App.getCurrentUser().saveTutorialFinished();
            App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
            App.getCurrentUser().saveFirstLaunch();
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        }
    }

    /**
     * Hides the sheet and sends both close events at once; the finish steps and the switch to
     * SettingsActivity run 300 ms later on the UI handler.
     */
    protected void onCloseTrialClicked() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        trialABController.sendCloseEvent();
        FlurryAnalytics.sendEvent("trial_offer_screen_close_after");
        App.getUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
                App.getCurrentUser().saveFirstLaunch();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        }, 300);
    }

    private void initListeners() {
        viewItem.tvSkipTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishTutorial();
            }
        });

        viewItem.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is raised before setCurrentPage, so Next on page 4 gives 5, which
                // ends the tutorial instead of moving the pager.
                CURRENT_PAGE++;
                setCurrentPage(CURRENT_PAGE);
                setCurrentLoadingImage(CURRENT_PAGE);
            }
        });

        viewItem.btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the counter and moves the pager back; onPageSelected hides this button on
                // page 0.
                CURRENT_PAGE--;
                setCurrentPage(CURRENT_PAGE);
                setCurrentLoadingImage(CURRENT_PAGE);
            }
        });
    }

    private void initViewPager() {
        tutorialViewPagerAdapter = new TutorialViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tutorialViewPagerAdapter);
        // A limit of 5 keeps the neighbouring tutorial pages alive instead of recreating them
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The Prev button is hidden on the first page and shown on all others.
                if (position == 0)
                    viewItem.btnPrev.setVisibility(View.INVISIBLE);
                else
                    viewItem.btnPrev.setVisibility(View.VISIBLE);
                // Keeps the static counter in step with swipes; setCurrentPage then selects the
                // same item again and the dots are redrawn.
                CURRENT_PAGE = position;
                setCurrentPage(CURRENT_PAGE);
                setCurrentLoadingImage(CURRENT_PAGE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Resets all five dots to gray and then colors the current one yellow; a position outside 0 to
     * 4 leaves every dot gray.
     */
    private void setCurrentLoadingImage(int position) {
        defaultLoading();
        switch (position) {
            case 0:
                viewItem.loadingPage1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 1:
                viewItem.loadingPage2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 2:
                viewItem.loadingPage3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 3:
                viewItem.loadingPage4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
                break;
            case 4:
                viewItem.loadingPage5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
        }
    }

    private void defaultLoading() {
        viewItem.loadingPage1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        viewItem.loadingPage2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        viewItem.loadingPage3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        viewItem.loadingPage4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
        viewItem.loadingPage5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
    }

    /**
     * Pages 0 to 4 are shown in the pager; 5 or above ends the tutorial through finishTutorial.
     */
    public void setCurrentPage(int page) {
        if (page < 5) {
            CURRENT_PAGE = page;
            viewPager.setCurrentItem(page);
        } else {
            finishTutorial();
        }
    }

    /**
     * Shared by Skip and by paging past the end. With type 1, a non-subscriber whose SKU details
     * have loaded sees the offer; everyone else goes to SettingsActivity at once.
     */
    private void finishTutorial() {
        if (trialOpenAfterType == 1) {
            if (!BillingHelper.isSubscriber() && trialReady) {
                viewItem.flFader.setVisibility(View.VISIBLE);
                // Toggles the sheet: HIDDEN becomes COLLAPSED and any other state becomes HIDDEN,
                // so a second Skip tap while the offer is open hides it again.
                bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HIDDEN);
                FlurryAnalytics.sendEvent("trial_offer_screen_open_after");
            } else {
                App.getCurrentUser().setTutorialFinished(true);
                App.getCurrentUser().saveTutorialFinished();
                App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
                App.getCurrentUser().saveFirstLaunch();
                startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
                finish();
            }
        } else {
            App.getCurrentUser().setTutorialFinished(true);
            App.getCurrentUser().saveTutorialFinished();
            App.getCurrentUser().setTimeInstalled(System.currentTimeMillis());
            App.getCurrentUser().saveFirstLaunch();
            startActivity(new Intent(TutorialActivity.this, SettingsActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during the tutorial
    }
}
