// Stand-in for Google Mobile Ads' AdError: the error a failed load or show reports.
package com.google.android.gms.ads;

public class AdError {
    /**
     * All three values are dropped; the SDK's getCode, getMessage and getDomain return them.
     */
    public AdError(int code, String message, String domain) {
    }
}
