// Stand-in for com.gen.rxbilling.client.PurchasesUpdate of the RxBilling client library: the result
// of a purchase flow, a BillingClient.BillingResponseCode and the purchases it brought.
package com.gen.rxbilling.client;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public class PurchasesUpdate {
    private final int code;
    private final List<Purchase> purchases;

    public PurchasesUpdate(int code, List<Purchase> purchases) {
        this.code = code;
        this.purchases = Collections.unmodifiableList(purchases);
    }

    public int getCode() {
        return code;
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }
}
