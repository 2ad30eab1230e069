// Stand-in for com.gen.rxbilling.connection.BillingClientFactory of the RxBilling client library.
// The library's version makes the billing client connection; the stand-in has no billing service to
// connect to, so its RxBillingImpl needs nothing from it.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingClientFactory {

    public BillingClientFactory(Context context, RepeatConnectionTransformer transformer) {
    }
}
