// Stand-in for com.gen.rxbilling.connection.BillingClientFactory of the RxBilling client library,
// which is not served here. The library's version makes the billing client connection; there is
// no billing service to connect to here, so the stand-in's RxBillingImpl needs nothing from it.
package com.gen.rxbilling.connection;

import android.content.Context;

public class BillingClientFactory {

    public BillingClientFactory(Context context, RepeatConnectionTransformer transformer) {
    }
}
