// Stand-in for Audience Network's AdSettings: no ad service, so a test device needs no registering.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
