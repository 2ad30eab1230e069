package com.bluetooth.auto.connect.android.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gen.rxbilling.client.RxBillingImpl;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Reads the purchases the account holds and acknowledges them; results go to the view on the main
 * thread. Requests made before onCreate or after onDestroy are not made.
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
    private CompositeDisposable disposable;

    public BillingHistory(BillingHistoryView view, RxBillingImpl rxBilling) {
        this.view = view;
        this.rxBilling = rxBilling;
    }

    public void onCreate() {
        disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * The subscriptions the account holds now; an expired one is not among them.
     */
    public void getHistorySubscribe() {
        if (disposable == null || disposable.isDisposed())
            return;
        disposable.add(rxBilling.getPurchases(BillingClient.SkuType.SUBS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onGetHistorySubscribe, view::onErrorBilling));
    }

    public void acknowledge(String token) {
        if (disposable == null || disposable.isDisposed())
            return;
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();
        disposable.add(rxBilling.acknowledge(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onAcknowledgeSuccess, view::onAcknowledgeErrorBilling));
    }
}
