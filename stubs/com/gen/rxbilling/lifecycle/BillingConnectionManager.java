// Stand-in for com.gen.rxbilling.lifecycle.BillingConnectionManager of the RxBilling client
// library: a lifecycle observer that connects the billing client when its owner is created and
// disconnects it when the owner is destroyed.
package com.gen.rxbilling.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gen.rxbilling.client.RxBillingImpl;

public class BillingConnectionManager<T extends RxBillingImpl> implements DefaultLifecycleObserver {
    private final T billing;

    public BillingConnectionManager(T billing) {
        this.billing = billing;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        billing.connect();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        billing.disconnect();
    }
}
