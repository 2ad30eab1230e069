/*
 * Shows a subscription offer screen for one A/B variant and sells a single subscription product
 * through the billing presenter. onCreate reads the variant index, builds the controller and the
 * billing stack, then init asks for the product's details. The details come back in
 * onGetSubscribeSku, which fills the price labels and stores the details the buy buttons need. A
 * completed purchase arrives in onUpdate, which acknowledges it, records it on the current user
 * and closes the screen. The controller sends analytics events at open, buy click, close and
 * successful purchase.
 */
package com.bluetooth.auto.connect.android.pro;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingPresenter;
import com.bluetooth.auto.connect.android.billing.TrialABController;
import com.bluetooth.auto.connect.android.databinding.ActivityTrialBinding;
import com.bluetooth.auto.connect.android.helper.Constants;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.armcha.autolink.AutoLinkItem;
import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

public class TrialActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    /**
     * Variant index passed by the caller under TRIAL_AB_INDEX, or 0 when the extra is absent.
     */
    private int index;
    private ActivityTrialBinding viewItem;
    private BillingPresenter billingPresenter;
    /**
     * Null until the product details arrive, and both buy buttons ignore taps while it is null.
     */
    private SkuDetails skuDetails;
    /**
     * Compared against the controller's getXML value to choose how the weekly price is laid out.
     */
    private int inflateId;
    private TrialABController trialABController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist before init and the listeners run, since both read its SKU or
        // send its events.
        index = getIntent().getIntExtra("TRIAL_AB_INDEX", 0);
        trialABController = new TrialABController(0, index);
        trialABController.initSKU();
        trialABController.sendOpenEvent();

        viewItem = ActivityTrialBinding.inflate(getLayoutInflater());
        setContentView(viewItem.getRoot());

        String getPROString = viewItem.tvGetPro.getText().toString();
        // Colours the three characters of "PRO" in the title; a match at index 0, or no match
        // (-1), leaves the text unstyled.
        int getProIndex = getPROString.indexOf("PRO");
        if (getProIndex > 0) {
            Spannable spannable = new SpannableString(getPROString);
            spannable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.yellow_sale)),
                    getProIndex,
                    getProIndex + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            viewItem.tvGetPro.setText(spannable);
        }

        // The billing client uses a repeating connection transformer and is wrapped in RxBilling;
        // the connection manager is registered as a lifecycle observer, so the connection follows
        // this activity's lifecycle.
        BillingClientFactory factory =
                new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer());
        RxBillingImpl rxBilling = new RxBillingImpl(factory);
        getLifecycle().addObserver(new BillingConnectionManager<>(rxBilling));

        // The presenter gets this activity as its view, so its results come back through the
        // BillingView callbacks below; init runs only after the presenter's onCreate.
        billingPresenter = new BillingPresenter(this, rxBilling);
        billingPresenter.onCreate();
        init();
        initListeners();
    }

    private void initListeners() {
        viewItem.buttonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetails != null) {
                    billingPresenter.buy(skuDetails, TrialActivity.this);
                    trialABController.sendClickBuyEvent();
                }
            }
        });

        viewItem.buttonFreeTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetails != null) {
                    billingPresenter.buy(skuDetails, TrialActivity.this);
                    trialABController.sendClickBuyEvent();
                }
            }
        });

        viewItem.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trialABController.sendCloseEvent();
                finish();
            }
        });
    }

    @Override
    public void onGetPurchaseSku(List<SkuDetails> skuDetails) {

    }

    @Override
    public void onGetSubscribeSku(List<SkuDetails> skuDetails) {
        // Hidden on any response, even one with no matching entry.
        viewItem.flProgressBar.setVisibility(View.GONE);
        // Picks the entry whose SKU matches the variant's, ignoring case; if none matches,
        // skuDetails stays null and the buy buttons do nothing.
        for (SkuDetails skuDetail : skuDetails) {
            if (skuDetail.getSku().equalsIgnoreCase(trialABController.getSku())) {
                this.skuDetails = skuDetail;
                // Converts micros to currency units, so 29990000 micros gives 29.99.
                float cost = (float) (1f * skuDetail.getPriceAmountMicros() / Math.pow(10, 6));
                // %.2f uses the default locale, so the decimal separator follows the device; the
                // lower-cased currency code and the per-year label follow the amount.
                viewItem.tvPrice.setText(String.format("%.2f", cost) + " " + this.skuDetails.getPriceCurrencyCode().toLowerCase() +
                        "/" + getResources().getString(R.string.year));

                // One layout puts the weekly price on two lines and the other keeps it on one;
                // 29.99 / 52 shows as 0.58.
                if (inflateId == trialABController.getXML()) {
                    viewItem.tvPricePerWeek.setText(String.format("%.2f", cost / 52) + "\n"
                            + skuDetail.getPriceCurrencyCode().toLowerCase() +
                            "/" + App.getContext().getResources().getString(R.string.week));
                } else {
                    viewItem.tvPricePerWeek.setText(String.format("%.2f", cost / 52) + " "
                            + skuDetail.getPriceCurrencyCode().toLowerCase() +
                            "/" + App.getContext().getResources().getString(R.string.week));
                }

                // The crossed-out reference price is the real price divided by 0.75, as if 25%
                // off: 29.99 becomes 39.99.
                float oldCost = 100 * cost / 75f;
                String oldCostText = String.format("%.2f", oldCost) + " " + skuDetail.getPriceCurrencyCode().toLowerCase() +
                        "/" + getResources().getString(R.string.year);
                viewItem.tvOldPrice.setText(oldCostText);
                viewItem.tvOldPrice.setPaintFlags(viewItem.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                try {
                    // The footer text embeds the displayed yearly price and three links, which
                    // createLinkString turns into labelled, clickable spans.
                    String bottomS = getResources().getString(R.string.trial_bottom_text_s,
                            viewItem.tvPrice.getText(),
                            "https://app-legal.example/Bluetooth_Auto_Connect/PrivacyPolicy.php",
                            "https://app-legal.example/Bluetooth_Auto_Connect/terms.php",
                            Constants.PURCHASE_CANCEL_SITE);
                    createLinkString(viewItem.tvBottomText, bottomS);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Makes every URL in the text clickable and shows a fixed label instead of the address: the
     * terms link reads Terms and Conditions, the privacy link reads Privacy Policy, and any other
     * URL reads Cancel. Links keep the view's own text colour with an underline, and a tap opens
     * the original address through an ACTION_VIEW intent.
     */
    private void createLinkString(AutoLinkTextView autoLinkTextView, String text) {
        autoLinkTextView.addAutoLinkMode(MODE_URL.INSTANCE);
        autoLinkTextView.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase("https://app-legal.example/Bluetooth_Auto_Connect/terms.php"))
                return "Terms and Conditions";
            else if (url.equalsIgnoreCase("https://app-legal.example/Bluetooth_Auto_Connect/PrivacyPolicy.php"))
                return "Privacy Policy";
            else
                return "Cancel";
        });
        autoLinkTextView.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        autoLinkTextView.setUrlModeColor(autoLinkTextView.getCurrentTextColor());
        autoLinkTextView.setText(text);
        autoLinkTextView.onAutoLinkClick((AutoLinkItem autoLinkItem) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoLinkItem.getOriginalText())));
            // The click callback must return a value, so it returns null.
            return null;
        });
    }

    /**
     * Asks only for the details of the variant's subscription SKU; the answer arrives in
     * onGetSubscribeSku.
     */
    private void init() {
        List<String> subList = new ArrayList<>();
        subList.add(trialABController.getSku());
        billingPresenter.loadSubscribeSku(subList);
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        // The indefinite snackbar stays until its Back action finishes the activity; apart from
        // the close button, this is the only way out while the back key is ignored.
        Snackbar.make(viewItem.flRoot, getString(R.string.error_internet), Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColor(R.color.white))
                .setAction(R.string.back, view -> finish())
                .show();
    }

    @Override
    public void onBuyErrorBilling(Throwable throwable) {

    }

    @Override
    public void onBuyLoadSuccess() {

    }

    @Override
    protected void onDestroy() {
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onUpdate(PurchasesUpdate purchases) {
        // Handles only a successful update, and only purchases in the PURCHASED state; pending
        // ones are skipped.
        if (purchases.getCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases.getPurchases()) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // For each completed purchase it acknowledges the token and logs the three success
                // events. It then flags the user as having bought, saves that flag and closes the
                // screen.
                billingPresenter.acknowledge(purchase.getPurchaseToken());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_anyway", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_trial", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_before", new Bundle());

                App.getCurrentUser().setSuperTrialBuy(true);
                App.getCurrentUser().save();
                trialABController.sendSuccessBuyEvent();
                finish();
            }
        }
    }

    @Override
    public void onUpdateError(Throwable throwable) {

    }

    @Override
    public void onAcknowledgeSuccess() {

    }

    @Override
    public void onAcknowledgeErrorBilling(Throwable throwable) {

    }
}
