/*
 * Holds the app's shared constant values: web addresses opened from the subscription screens,
 * AdMob ad unit ids, a request value and theme settings. Every member is static, so nothing needs
 * an instance.
 */
package com.bluetooth.auto.connect.android.helper;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String TERMS_URL = "https://app-site.example/Bluetooth_Auto_Connect/terms.php";
    public static final String PRIVACY_URL = "https://app-site.example/Bluetooth_Auto_Connect/PrivacyPolicy.php";
    public static final String PURCHASE_CANCEL_SITE = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    public static final String SITE_URL = "https://app-site.example/Bluetooth_Auto_Connect/terms.php";
    public static final String SUPPORT_FB = "https://m.me/000000000000000";
    public static final int CHANGE_THEME = 96;

    /**
     * AdMob ad unit id strings, grouped so callers can look them up by placement.
     */
    public static class Placement {
        public static final String ADMOB_AOA = "ca-app-pub-0000000000000000/0000000001";
        public static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000002";
        public static final String ADMOB_INTER = "ca-app-pub-0000000000000000/0000000003";
        public static final String ADMOB_NATIVE = "ca-app-pub-0000000000000000/0000000004";
    }

    public static class Theme {
        public static final String PACKAGE = "PACKAGE";
        public static final int LAST_THEME_VERSION = 1;
        /**
         * Built with double-brace initialisation, which creates an anonymous ArrayList subclass
         * holding 0 and 1. The field is final but the list itself stays mutable.
         */
        public static final List<Integer> FREE_THEMES = new ArrayList<Integer>() {{
            add(0);
            add(1);
        }};
    }
}
