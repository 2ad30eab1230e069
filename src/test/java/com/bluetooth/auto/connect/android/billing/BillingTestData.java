package com.bluetooth.auto.connect.android.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

/**
 * Products and purchases as the billing service would describe them.
 */
final class BillingTestData {

    private BillingTestData() {
    }

    static SkuDetails subscription(String sku, long priceMicros) {
        try {
            return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$1\","
                    + "\"price_amount_micros\":" + priceMicros + ",\"price_currency_code\":\"USD\","
                    + "\"title\":\"" + sku + "\",\"description\":\"\"}");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A purchase of the given ids; state 0 is purchased, 4 is pending. */
    static Purchase purchase(int state, String... skus) {
        StringBuilder ids = new StringBuilder();
        for (String sku : skus)
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(sku).append('"');
        try {
            return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.bluetooth.auto.connect.android\","
                    + "\"productIds\":[" + ids + "],\"purchaseTime\":1,\"purchaseState\":" + state + ","
                    + "\"purchaseToken\":\"token-" + skus[0] + "\",\"autoRenewing\":true}", "signature");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
