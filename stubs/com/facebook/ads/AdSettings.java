// Stand-in for Audience Network's AdSettings (the Audience Network SDK isn't used here): keeps the test devices.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        synchronized (testDevices) {
            testDevices.add(deviceIdHash);
        }
    }
}
