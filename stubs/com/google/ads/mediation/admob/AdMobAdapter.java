// Stand-in for Google Mobile Ads' AdMob adapter: only the class that names the AdMob network's
// extras in a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
