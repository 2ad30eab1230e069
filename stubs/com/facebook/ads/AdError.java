// Stand-in for Audience Network's AdError: the error a failed native ad load reports (NO_FILL: no ad came).
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");

    /**
     * Both values are dropped; the SDK's getErrorCode and getErrorMessage return them.
     */
    public AdError(int errorCode, String errorMessage) {
    }
}
