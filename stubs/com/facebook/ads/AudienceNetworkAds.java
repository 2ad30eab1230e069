// Stand-in for Audience Network's AudienceNetworkAds: there is no ad service to start, so initialization
// only notes that it was asked for.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.d("AudienceNetworkAds", "initialize: no ad service");
    }
}
