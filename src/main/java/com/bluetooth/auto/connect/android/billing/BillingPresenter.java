/*
 * Drives a purchase screen through the Rx billing client. onCreate must run first: it creates the
 * CompositeDisposable and subscribes to purchase updates, which keep flowing to onUpdate until
 * onDestroy. loadSubscribeSku supplies the products the screen shows, buy opens the store flow for
 * one of them, and acknowledge confirms a completed purchase through the helper it shares with
 * BillingHistory.
 */
package com.bluetooth.auto.connect.android.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.client.PurchasesUpdate;
import com.gen.rxbilling.client.RxBillingImpl;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the subscription products, starts a purchase and acknowledges it for a purchase screen;
 * results, and the purchase updates that follow a flow, go to the view on the main thread.
 */
public class BillingPresenter {

    public interface BillingView {
        void onGetSubscribeSku(List<SkuDetails> skuDetailsList);

        void onGetPurchaseSku(List<SkuDetails> skuDetailsList);

        void onBuyLoadSuccess();

        void onBuyErrorBilling(Throwable throwable);

        void onUpdate(PurchasesUpdate purchasesUpdate);

        void onUpdateError(Throwable throwable);

        void onAcknowledgeSuccess();

        void onAcknowledgeErrorBilling(Throwable throwable);

        void onErrorBilling(Throwable throwable);
    }

    private final BillingView view;
    private final RxBillingImpl rxBilling;
    /**
     * Null until onCreate, so loadSubscribeSku, buy and acknowledge throw NullPointerException if
     * called earlier.
     */
    private CompositeDisposable disposable;

    public BillingPresenter(BillingView view, RxBillingImpl rxBilling) {
        this.view = view;
        this.rxBilling = rxBilling;
    }

    /**
     * Starts listening for purchase updates.
     */
    public void onCreate() {
        disposable = new CompositeDisposable();
        // Subscribed in onCreate so that updates are already observed before any buy call starts a
        // flow.
        disposable.add(rxBilling.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUpdate, view::onUpdateError));
    }

    public void onDestroy() {
        // Disposes the update stream and any request still running, so no callback reaches a
        // destroyed view.
        if (disposable != null)
            disposable.dispose();
    }

    public void loadSubscribeSku(List<String> skuList) {
        // Every id is requested as a subscription. The details found go to onGetSubscribeSku, and
        // a failure goes to onErrorBilling.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        disposable.add(rxBilling.getSkuDetails(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetSubscribeSku, view::onErrorBilling));
    }

    /**
     * Starts the purchase flow; its outcome arrives later through onUpdate.
     */
    public void buy(SkuDetails skuDetails, Activity activity) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The flow needs the activity to show the store's screen. onBuyLoadSuccess means only that
        // the flow opened, and onBuyErrorBilling means it could not open.
        disposable.add(rxBilling.launchFlow(activity, params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onBuyLoadSuccess, view::onBuyErrorBilling));
    }

    public void acknowledge(String token) {
        disposable.add(BillingHistory.acknowledge(rxBilling, token, view::onAcknowledgeSuccess,
                view::onAcknowledgeErrorBilling));
    }
}
