/*
 * Maps each known profile id to a fixed name with a single switch and keeps no state.
 */
package com.bluetooth.auto.connect.android;

/**
 * Readable names of Bluetooth profile ids (the values of android.bluetooth.BluetoothProfile,
 * several of which the SDK hides), for the engine's log and notification text.
 */
public class BluetoothProfileExt {

    /**
     * This is a plain lookup on any int, and the same id always gives the same string.
     */
    public static String getProfile(int profile) {
        switch (profile) {
            case 1:
                return "HEADSET";
            case 2:
                return "A2DP";
            case 3:
                return "HEALTH";
            case 4:
                return "INPUT_DEVICE";
            case 5:
                return "PAN";
            case 6:
                return "PBAP";
            case 7:
                return "GATT";
            case 8:
                return "GATT_SERVER";
            case 9:
                return "MAP";
            case 10:
                return "SAP";
            case 11:
                return "A2DP_SINK";
            case 12:
                return "AVRCP_CONTROLLER";
            case 16:
                return "HEADSET_CLIENT";
            case 17:
                return "PBAP_CLIENT";
            case 18:
                return "MAP_CLIENT";
            case 19:
                return "HID_DEVICE";
            case 21:
                return "HEARING_AID";
            case 22:
                return "LE_AUDIO";
            default:
                // Ids with no case still get a label, such as 13 to 15, 20 or any negative number.
                // For example, 20 gives PROFILE_20, so callers never receive null and unknown ids
                // stay distinct.
                return "PROFILE_" + profile;
        }
    }
}
