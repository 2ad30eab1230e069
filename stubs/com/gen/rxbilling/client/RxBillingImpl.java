// Stand-in for com.gen.rxbilling.client.RxBillingImpl of the RxBilling client library. There is no
// billing service: it answers unpaid. The account holds no purchase, no product is offered (sku
// details come back empty) and a purchase flow ends without a purchase (a USER_CANCELED update).
// Only a test's own call to testOnlySetAccount offers products or puts a purchase in the account.
package com.gen.rxbilling.client;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.gen.rxbilling.connection.BillingClientFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class RxBillingImpl {
    private static List<SkuDetails> offeredSkus = Collections.emptyList();
    private static Purchase accountPurchase;

    private final BehaviorSubject<Boolean> connected = BehaviorSubject.createDefault(false);
    private final PublishSubject<PurchasesUpdate> updates = PublishSubject.create();

    /**
     * The factory is ignored; the library connects through it.
     */
    public RxBillingImpl(BillingClientFactory factory) {
    }

    /**
     * TEST ONLY: what the missing billing service answers from now on, for every client. The
     * products in offered are returned to sku-details requests that name them; purchase (may be
     * null) is the one subscription purchase the account holds: it is returned by getPurchases,
     * a purchase flow ends with it, and its token can be acknowledged. Call with an empty list and
     * null to go back to the unpaid default.
     */
    public static void testOnlySetAccount(List<SkuDetails> offered, Purchase purchase) {
        offeredSkus = new ArrayList<>(offered);
        accountPurchase = purchase;
    }

    public void connect() {
        // Sets a flag at once; no connection is opened that could fail.
        connected.onNext(true);
    }

    public void disconnect() {
        connected.onNext(false);
    }

    private Completable whenConnected() {
        return connected.filter(isConnected -> isConnected).firstElement().ignoreElement();
    }

    public Flowable<PurchasesUpdate> observeUpdates() {
        return updates.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Single<List<Purchase>> getPurchases(String skuType) {
        return whenConnected().andThen(Single.fromCallable(() -> {
            List<Purchase> purchases = new ArrayList<>();
            // In-app queries always get an empty list, unlike the library, which asks the billing
            // client.
            if (accountPurchase != null && BillingClient.SkuType.SUBS.equals(skuType))
                purchases.add(accountPurchase);
            return purchases;
        }));
    }

    public Single<List<SkuDetails>> getSkuDetails(SkuDetailsParams params) {
        return whenConnected().andThen(Single.fromCallable(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails skuDetails : offeredSkus)
                if (params.getSkusList().contains(skuDetails.getSku())
                        && skuDetails.getType().equals(params.getSkuType()))
                    found.add(skuDetails);
            return found;
        }));
    }

    public Completable launchFlow(Activity activity, BillingFlowParams params) {
        return whenConnected().andThen(Completable.fromAction(() -> {
            // The activity and params are ignored: the held purchase comes back whatever product
            // was asked for.
            if (accountPurchase != null)
                updates.onNext(new PurchasesUpdate(BillingClient.BillingResponseCode.OK,
                        Collections.singletonList(accountPurchase)));
            else
                updates.onNext(new PurchasesUpdate(BillingClient.BillingResponseCode.USER_CANCELED,
                        Collections.<Purchase>emptyList()));
        }));
    }

    public Completable acknowledge(AcknowledgePurchaseParams params) {
        return whenConnected().andThen(Completable.defer(() -> {
            // Only the held purchase's token is accepted; the library passes any token to the
            // billing client.
            if (accountPurchase != null && accountPurchase.getPurchaseToken().equals(params.getPurchaseToken()))
                return Completable.complete();
            return Completable.error(new IllegalStateException(
                    "Billing response " + BillingClient.BillingResponseCode.ITEM_NOT_OWNED));
        }));
    }
}
