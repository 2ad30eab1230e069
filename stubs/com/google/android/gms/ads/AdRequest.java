// Stand-in for Google Mobile Ads' AdRequest: an empty request; network extras are taken and dropped,
// since no ad service reads them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The error code a load reports when no ad came. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
