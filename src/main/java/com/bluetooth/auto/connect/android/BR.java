package com.bluetooth.auto.connect.android;

/**
 * A utility class that is used to map fields in the binding class to their
 * matching integer IDs. This file is used by data binding, so do not change
 * field names unless you also change your layout files that reference the
 * setters by name.
 */
public class BR {
  /**
   * ID 0 refreshes every bound property, and ad is the ID of the ad variable.
   */
  public static final int _all = 0;

  public static final int ad = 1;
}
