/*
 * Shows a full-screen, single-subscription offer and lets the user buy it through
 * BillingPresenter. onCreate builds an RxBilling client, hands it to the presenter and requests
 * the details of the one "subscribe_offer" SKU. The presenter calls back onGetSubscribeSku, which
 * fills in the price texts and keeps the SkuDetails for the buy button. onUpdate then acknowledges
 * each completed purchase, marks the current user as an offer buyer, saves it and closes the
 * screen.
 */
package com.bluetooth.auto.connect.android.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.analytics.FlurryAnalytics;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingPresenter;
import com.bluetooth.auto.connect.android.databinding.ActivityOfferBinding;
import com.bluetooth.auto.connect.android.helper.Constants;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.armcha.autolink.AutoLinkTextView;
import io.github.armcha.autolink.MODE_URL;

import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends AppCompatActivity implements BillingPresenter.BillingView {

    private BillingPresenter billingPresenter;
    private ActivityOfferBinding viewItem;
    /**
     * SKU details for the offer, set in onGetSubscribeSku; null until they arrive, and the buy
     * button does nothing while it is null.
     */
    private SkuDetails skuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewItem = ActivityOfferBinding.inflate(getLayoutInflater());
        setContentView(viewItem.getRoot());

        // RepeatConnectionTransformer is passed to the client factory, and the same rxBilling
        // instance is shared by the lifecycle observer and the presenter.
        RxBillingImpl rxBilling = new RxBillingImpl(
                new BillingClientFactory(getApplicationContext(),
                        new RepeatConnectionTransformer()));

        // Registered as a lifecycle observer so the billing connection follows this activity's
        // lifecycle instead of being opened and closed by hand.
        getLifecycle().addObserver(new BillingConnectionManager<>(rxBilling));

        billingPresenter = new BillingPresenter(this, rxBilling);
        // The presenter's onCreate runs before init() asks it for SKU details, and onDestroy below
        // pairs with it.
        billingPresenter.onCreate();
        init();
        FlurryAnalytics.sendEvent("offer_show_0");
        initListeners();
    }

    private void initListeners() {
        viewItem.buttonBuy.setOnClickListener(v -> {
            // Guards against taps made before the SKU details have loaded.
            if (skuDetails != null)
                billingPresenter.buy(skuDetails, this);
        });

        viewItem.ibBack.setOnClickListener(v -> finish());
    }

    private void init() {
        List<String> list = new ArrayList<>();
        list.add("subscribe_offer");
        billingPresenter.loadSubscribeSku(list);
    }

    @Override
    protected void onDestroy() {
        billingPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives the loaded SKU details from the presenter and hides the progress overlay; on an
     * empty list the overlay is still hidden, but no price is shown and skuDetails stays null.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onGetSubscribeSku(@NonNull List<SkuDetails> skuDetailsList) {
        viewItem.flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : skuDetailsList) {
            // The field ends up holding the last item in the list, which is the only one when just
            // "subscribe_offer" was requested.
            this.skuDetails = skuDetails;

            // Converts micros to currency units, for example 29990000 / 10^6 = 29.99; "%.2f" uses
            // the default locale, so the decimal separator may be a comma.
            float buttonPrice = (float) (skuDetails.getPriceAmountMicros() * 1.0f / Math.pow(10.0, 6.0));
            viewItem.tvPrice.setText(String.format("%.2f", buttonPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));

            // Spreads the yearly price over 52 weeks, for example 29.99 / 52 ≈ 0.58.
            float priceWeek = buttonPrice / 52;
            viewItem.tvWeek.setText(String.format("%.2f", priceWeek) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + " " +  App.getContext().getResources().getString(R.string.week));

            // The struck-through comparison price is twice the real one, for example 29.99 * 100 /
            // 50 = 59.98.
            float oldPrice = buttonPrice * 100 / 50;
            String oldPriceString = String.format("%.2f", oldPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year);
            viewItem.tvOldPrice.setText(oldPriceString);
            viewItem.tvOldPrice.setPaintFlags(viewItem.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Any failure while building or linking the auto-pay text is swallowed, which leaves
            // tvAutomaticPay with its previous text.
            try {
                String textAutoPay = getString(R.string.free_days_trial_then_year_automatically_cancel_anytime_year_offer, String.format("%.2f", buttonPrice) + " " + skuDetails.getPriceCurrencyCode().toLowerCase(), Constants.PURCHASE_CANCEL_SITE);
                createLinkString(viewItem.tvAutomaticPay, textAutoPay);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Turns URLs in the text into underlined, white, clickable links that show short labels
     * instead of the address.
     */
    private void createLinkString(AutoLinkTextView autoLink, String string) {
        autoLink.addAutoLinkMode(MODE_URL.INSTANCE);
        // Show readable labels in place of the raw URLs
        autoLink.attachUrlProcessor(url -> {
            // Comparison ignores case; any URL other than the terms or privacy address, such as
            // the purchase-cancel page embedded in the offer text, is labelled "Cancel".
            if (url.equalsIgnoreCase(Constants.TERMS_URL))
                return "Terms and Conditions";
            else if (url.equalsIgnoreCase(Constants.PRIVACY_URL))
                return "Privacy Policy";
            else return "Cancel";
        });
        autoLink.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        autoLink.setUrlModeColor(Color.parseColor("#ffffff"));

        autoLink.setText(string);

        autoLink.onAutoLinkClick(autoLinkItem -> {
            // Opens the original URL, not the displayed label, in whatever app handles
            // ACTION_VIEW. null is returned because the callback's functional type requires a
            // return value.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoLinkItem.getOriginalText())));
            return null;
        });
    }

    @Override
    public void onErrorBilling(Throwable throwable) {
        // Every general billing error shows the same fixed English toast, whatever the throwable
        // is.
        Toast.makeText(OfferActivity.this, "Error internet connection", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdate(PurchasesUpdate purchasesUpdate) {
        // Only a successful update is handled; other response codes are ignored without feedback.
        if (purchasesUpdate.getCode() == BillingClient.BillingResponseCode.OK)
            for (Purchase p : purchasesUpdate.getPurchases()) {
                // Skips purchases that are not yet PURCHASED, such as pending ones, so they are
                // neither acknowledged nor credited.
                if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                    continue;
                billingPresenter.acknowledge(p.getPurchaseToken());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_anyway", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_trial", new Bundle());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_offer", new Bundle());
                // The offer flag is persisted immediately, before the screen closes.
                App.getCurrentUser().setOfferBuy(true);
                App.getCurrentUser().save();
                FlurryAnalytics.sendEvent("offer_successbuy_0");
                // finish() is called inside the loop, once for every purchased item in the update.
                finish();
            }
    }

    @Override
    public void onGetPurchaseSku(@NonNull List<SkuDetails> skuDetailsList) {
    }

    @Override
    public void onBuyLoadSuccess() {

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

    @Override
    public void onBuyErrorBilling(Throwable throwable) {

    }

    /**
     * Overridden without calling super, so the system back action does nothing and the screen
     * closes only through ibBack or after a purchase.
     */
    @Override
    public void onBackPressed() {

    }
}
