// Stand-in for com.gen.rxbilling.connection.BillingClientFactory of the RxBilling client library,
// which is not served here. It holds what a billing connection is made from; the stand-in's
// RxBillingImpl talks to no billing service.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingClientFactory {
    private final Context context;
    private final RepeatConnectionTransformer transformer;

    public BillingClientFactory(Context context, RepeatConnectionTransformer transformer) {
        this.context = context;
        this.transformer = transformer;
    }
}
