// Stand-in for Google Mobile Ads' AdSize: the banner size the app asks for (no ad comes to fill it).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Width and height are dropped; the SDK returns them from getWidth and getHeight.
     */
    public AdSize(int width, int height) {
    }
}
