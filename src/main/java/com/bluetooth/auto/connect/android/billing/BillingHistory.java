/*
 * Wraps the Rx billing client for screens that show owned purchases. A screen calls onCreate, then
 * getHistorySubscribe or acknowledge, then onDestroy. Each request is added to one
 * CompositeDisposable, and results come back through BillingHistoryView on the main thread.
 */
package com.bluetooth.auto.connect.android.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.RxBillingImpl;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Reads the purchases the account holds and acknowledges them; results go to the view on the main
 * thread.
 */
public class BillingHistory {

    public interface BillingHistoryView {
        void onGetHistorySubscribe(List<Purchase> purchases);

        void onGetHistoryPurchase(List<Purchase> purchases);

        void onErrorBilling(Throwable throwable);

        void onAcknowledgeSuccess();

        void onAcknowledgeErrorBilling(Throwable throwable);
    }

    private final BillingHistoryView view;
    private final RxBillingImpl rxBilling;
    /**
     * Null until onCreate. The request methods use it without a check, so calling them first
     * throws NullPointerException.
     */
    private CompositeDisposable disposable;

    public BillingHistory(BillingHistoryView view, RxBillingImpl rxBilling) {
        this.view = view;
        this.rxBilling = rxBilling;
    }

    public void onCreate() {
        disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        // Disposing stops results from reaching a view that is gone. A disposed
        // CompositeDisposable also disposes anything added later, so requests made after onDestroy
        // never report.
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * The subscriptions the account holds now; an expired one is not among them.
     */
    public void getHistorySubscribe() {
        // On success the purchase list goes to onGetHistorySubscribe. A failure goes to
        // onErrorBilling.
        disposable.add(rxBilling.getPurchases(BillingClient.SkuType.SUBS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetHistorySubscribe, view::onErrorBilling));
    }

    public void acknowledge(String token) {
        disposable.add(acknowledge(rxBilling, token, view::onAcknowledgeSuccess, view::onAcknowledgeErrorBilling));
    }

    /**
     * Acknowledges the purchase of the token; the outcome goes to onSuccess or onError on the main
     * thread. BillingPresenter acknowledges through it too.
     */
    static Disposable acknowledge(RxBillingImpl rxBilling, String token, Action onSuccess,
                                  Consumer<? super Throwable> onError) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        // observeOn moves delivery to the main thread, so the callbacks may touch views. The
        // returned handle lets the caller cancel.
        return rxBilling.acknowledge(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
