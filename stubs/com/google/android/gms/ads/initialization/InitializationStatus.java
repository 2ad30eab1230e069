// Stand-in for Google Mobile Ads' InitializationStatus: the status handed to the completion listener;
// there are no ad adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
