/*
 * Shows a full-screen subscription picker with three tiers and buys the chosen one through
 * BillingPresenter. onCreate wires an RxBilling client into the presenter and requests the week,
 * month and year SKUs. onGetSubscribeSku maps each result to a tier field and fills in its price,
 * a struck-through higher price and, where it applies, a weekly equivalent. Tapping a tier buys it
 * once its details have arrived. onUpdate acknowledges each completed purchase, sets the matching
 * tier flag on the current user, saves it and closes the screen. onDestroy also saves the user and
 * logs the close event.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.analytics.FlurryAnalytics;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingPresenter;
import com.bluetooth.auto.connect.android.databinding.ActivityProBinding;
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

public class ProActivity extends AppCompatActivity implements BillingPresenter.BillingView {
    private BillingPresenter billingPresenter;
    /**
     * Tier mapping: Start holds "subscribe_week", Basic holds "subscribe_month" and Super holds
     * "subscribe_year". Each stays null until its SKU arrives in onGetSubscribeSku.
     */
    private SkuDetails skuDetailsBasic, skuDetailsStart, skuDetailsSuper;

    private ActivityProBinding viewItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewItem = ActivityProBinding.inflate(getLayoutInflater());
        setContentView(viewItem.getRoot());
        RxBillingImpl rxBilling = new RxBillingImpl(
                new BillingClientFactory(getApplicationContext(),
                        new RepeatConnectionTransformer()));
        // Ties the billing connection to this activity's lifecycle; the same rxBilling instance is
        // then handed to the presenter.
        getLifecycle().addObserver(new BillingConnectionManager<>(rxBilling));

        billingPresenter = new BillingPresenter(this, rxBilling);
        billingPresenter.onCreate();
        init();
        // Strike-through is applied before any price arrives and again when each price is set;
        // OR-ing the flag in twice changes nothing.
        viewItem.tvSuperBigPrice.setPaintFlags(viewItem.tvSuperBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewItem.tvStartBigPrice.setPaintFlags(viewItem.tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewItem.tvBasicBigPrice.setPaintFlags(viewItem.tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        FlurryAnalytics.sendEvent("purchase_screen_open_0");
        initListeners();
    }

    private void initListeners() {
        viewItem.ibBack.setOnClickListener(v -> finish());
        // Each tier's click is ignored until that tier's SKU details have loaded, so a missing SKU
        // leaves its row inert.
        viewItem.llStart.setOnClickListener(v -> {
            if (skuDetailsStart != null)
                billingPresenter.buy(skuDetailsStart, this);
        });

        viewItem.llBasic.setOnClickListener(v -> {
            if (skuDetailsBasic != null)
                billingPresenter.buy(skuDetailsBasic, this);
        });

        viewItem.llSuper.setOnClickListener(v -> {
            if (skuDetailsSuper != null)
                billingPresenter.buy(skuDetailsSuper, this);
        });
    }

    /**
     * The order of the IDs does not matter, because results are matched back by SKU id, not by
     * position.
     */
    private void init() {
        List<String> list = new ArrayList<>();
        list.add("subscribe_week");
        list.add("subscribe_month");
        list.add("subscribe_year");
        billingPresenter.loadSubscribeSku(list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetSubscribeSku(@NonNull List<SkuDetails> skuDetailsList) {
        // The progress overlay is hidden even when the list is empty, in which case every tier
        // keeps its layout text and cannot be bought.
        viewItem.flProgressBar.setVisibility(View.GONE);
        for (SkuDetails skuDetails : skuDetailsList) {
            // Matching ignores case, and SKUs with any other id are skipped.
            if (skuDetails.getSku().equalsIgnoreCase("subscribe_week")) {
                skuDetailsStart = skuDetails;

                // Micros to currency units, for example 2990000 / 10^6 = 2.99.
                float buttonPrice = (float) (skuDetails.getPriceAmountMicros() * 1.0f / Math.pow(10.0, 6.0));
                viewItem.tvStart.setText(
                        String.format("%.2f", buttonPrice) + " " + skuDetailsStart.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));

                // The struck-through price is the real one divided by 0.75, for example 2.99 * 100
                // / 75 ≈ 3.99, so the real price reads as a quarter off.
                String price = String.format("%.2f", (buttonPrice * 100 / 75)) + " " + skuDetailsStart.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week);
                viewItem.tvStartBigPrice.setText(price);
                viewItem.tvStartBigPrice.setPaintFlags(viewItem.tvStartBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_month")) {
                skuDetailsBasic = skuDetails;
                float buttonPrice = (float) (skuDetails.getPriceAmountMicros() * 1.0f / Math.pow(10.0, 6.0));
                viewItem.tvBasic.setText(String.format("%.2f", buttonPrice) + " "
                        + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month));
                String price = String.format("%.2f", (buttonPrice * 100 / 75)) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.month);
                viewItem.tvBasicBigPrice.setText(price);
                viewItem.tvBasicBigPrice.setPaintFlags(viewItem.tvBasicBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Approximates a month as four weeks, for example 9.99 / 4 = 2.4975, shown as
                // "2.50".
                viewItem.tvBasicPerWeek.setText(String.format("%.2f", (buttonPrice / 4)) + " " + skuDetailsBasic.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
            } else if (skuDetails.getSku().equalsIgnoreCase("subscribe_year")) {
                skuDetailsSuper = skuDetails;
                float buttonPrice = (float) (skuDetails.getPriceAmountMicros() * 1.0f / Math.pow(10.0, 6.0));
                viewItem.tvSuper.setText(String.format("%.2f", buttonPrice) + " "
                        + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year));
                String price = String.format("%.2f", (buttonPrice * 100 / 75)) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.year);
                viewItem.tvSuperBigPrice.setText(price);
                viewItem.tvSuperBigPrice.setPaintFlags(viewItem.tvSuperBigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Spreads the yearly price over 52 weeks, for example 29.99 / 52 ≈ 0.58.
                viewItem.tvSuperPerWeek.setText(String.format("%.2f", (buttonPrice / 52)) + " " + skuDetailsSuper.getPriceCurrencyCode().toLowerCase() + "/" + getResources().getString(R.string.week));
            }
        }
        // Runs once after the loop, whatever SKUs arrived; a failure is swallowed, which leaves
        // tvBottomText with its previous text.
        try {
            String textAutoPay = getString(R.string.bottom_text_subscribe, Constants.PURCHASE_CANCEL_SITE);
            createLinkString(viewItem.tvBottomText, textAutoPay);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Same link setup as the offer screen, except the links are drawn in gray; URLs that are not
     * the terms or privacy address are labelled "Cancel".
     */
    private void createLinkString(AutoLinkTextView autoLink, String string) {
        autoLink.addAutoLinkMode(MODE_URL.INSTANCE);
        // Show readable labels in place of the raw URLs
        autoLink.attachUrlProcessor(url -> {
            if (url.equalsIgnoreCase(Constants.TERMS_URL))
                return "Terms and Conditions";
            else if (url.equalsIgnoreCase(Constants.PRIVACY_URL))
                return "Privacy Policy";
            else return "Cancel";
        });
        autoLink.addSpan(MODE_URL.INSTANCE, new StyleSpan(Typeface.NORMAL), new UnderlineSpan());
        autoLink.setUrlModeColor(Color.parseColor("#ABABAB"));

        autoLink.setText(string);

        autoLink.onAutoLinkClick(autoLinkItem -> {
            // Opens the original URL, not the displayed label; the null return satisfies the
            // callback's functional type.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(autoLinkItem.getOriginalText())));
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        billingPresenter.onDestroy();
        FlurryAnalytics.sendEvent("purchase_screen_close_0");
        // Saves the user on every close, not just after a purchase.
        App.getCurrentUser().save();
        super.onDestroy();
    }

    @Override
    public void onUpdate(PurchasesUpdate purchasesUpdate) {
        // Only OK updates are handled, and items not yet PURCHASED are skipped without being
        // acknowledged.
        if (purchasesUpdate.getCode() == BillingClient.BillingResponseCode.OK)
            for (Purchase p : purchasesUpdate.getPurchases()) {
                if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                    continue;
                billingPresenter.acknowledge(p.getPurchaseToken());
                FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_anyway", new Bundle());
                // Only the purchase's first SKU is checked, and the test is whether the constant
                // contains that id, so an exact match selects the branch.
                if ("subscribe_week".contains(p.getSkus().get(0))) {
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_week", new Bundle());
                    App.getCurrentUser().setStartBuy(true);
                    FlurryAnalytics.sendEvent("purchase_buy_week_0");
                } else if ("subscribe_month".contains(p.getSkus().get(0))) {
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_month", new Bundle());
                    FlurryAnalytics.sendEvent("purchase_buy_month_0");
                    App.getCurrentUser().setBasicBuy(true);
                } else if ("subscribe_year".contains(p.getSkus().get(0))) {
                    FirebaseAnalytics.getInstance(this).logEvent("smart_switch_sub_success_buy_year", new Bundle());
                    FlurryAnalytics.sendEvent("purchase_buy_year_0");
                    App.getCurrentUser().setSuperBuy(true);
                }
                // Runs even when the SKU matched no tier; in that case the user is saved with no
                // new flag. finish() is called once per purchased item.
                App.getCurrentUser().save();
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

    @Override
    public void onErrorBilling(Throwable throwable) {
    }
}
