// Stand-in for Google Mobile Ads' AdRequest: an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad came. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
