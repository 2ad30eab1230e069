/*
 * Holds final references to every view with an id in the main screen's layout, set once by the
 * constructor from the views its subclass looked up. Callers reach these views through the fields
 * rather than by id lookup. Nothing in the class reads, changes or checks them.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for activity_main: one field per view with an id, llMain being the root. The
 * fields follow the order of ActivityMainBindingImpl's constructor call.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The CheckBox fields come first, sorted by name, matching their place in the constructor's
   * parameter list.
   */
  @NonNull
  public final CheckBox cbBluetoothOn;

  @NonNull
  public final CheckBox cbControlOn;

  @NonNull
  public final CheckBox cbDebug;

  @NonNull
  public final CheckBox cbDeviceConnected;

  @NonNull
  public final CheckBox cbDeviceDisconnected;

  @NonNull
  public final CheckBox cbNotificationIcon;

  @NonNull
  public final CheckBox cbPriority;

  /**
   * The field keeps the layout id's spelling, because data binding derives each field name from
   * its android:id; renaming the field means renaming the id in the layout.
   */
  @NonNull
  public final CheckBox cbProfileDivice;

  @NonNull
  public final CheckBox cbRetryPriority;

  @NonNull
  public final CheckBox cbScreenOn;

  @NonNull
  public final CheckBox cbSetLastDevice;

  /**
   * The only FrameLayout in this binding.
   */
  @NonNull
  public final FrameLayout flBanner;

  /**
   * Six ImageViews with numbered names, each its own field; the binding holds no array of them, so
   * code that treats them as a group must list them itself.
   */
  @NonNull
  public final ImageView ivDotted1;

  @NonNull
  public final ImageView ivDotted2;

  @NonNull
  public final ImageView ivDotted3;

  @NonNull
  public final ImageView ivDotted4;

  @NonNull
  public final ImageView ivDotted5;

  @NonNull
  public final ImageView ivDotted6;

  /**
   * LinearLayout fields follow, again sorted by name rather than by their place in the layout.
   */
  @NonNull
  public final LinearLayout llAutoBluetooth;

  @NonNull
  public final LinearLayout llBluetoothOn;

  @NonNull
  public final LinearLayout llCallsControl;

  @NonNull
  public final LinearLayout llChargerControl;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llContinueConnect;

  @NonNull
  public final LinearLayout llControlOn;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llDeviceConnected;

  @NonNull
  public final LinearLayout llDeviceDisconnected;

  @NonNull
  public final LinearLayout llDeviceOut;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final LinearLayout llDockControl;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llNotificationIcon;

  @NonNull
  public final LinearLayout llNotifications;

  @NonNull
  public final LinearLayout llPriorityConnection;

  @NonNull
  public final LinearLayout llProfileDevices;

  @NonNull
  public final LinearLayout llProfiles;

  @NonNull
  public final LinearLayout llRetryAfter;

  @NonNull
  public final LinearLayout llRetryCount;

  @NonNull
  public final LinearLayout llRunApp;

  @NonNull
  public final LinearLayout llRunDisconnectedApp;

  @NonNull
  public final LinearLayout llRunTaskerApp;

  @NonNull
  public final LinearLayout llScreenOn;

  @NonNull
  public final LinearLayout llSetLastDevice;

  @NonNull
  public final LinearLayout llSettingsScreenAction;

  /**
   * Alphabetical order puts llThemeFive before llThemeOne, so code that walks the six theme rows
   * in order must list them itself.
   */
  @NonNull
  public final LinearLayout llThemeFive;

  @NonNull
  public final LinearLayout llThemeFour;

  @NonNull
  public final LinearLayout llThemeOne;

  @NonNull
  public final LinearLayout llThemeSix;

  @NonNull
  public final LinearLayout llThemeThree;

  @NonNull
  public final LinearLayout llThemeTwo;

  @NonNull
  public final LinearLayout llUsePriority;

  /**
   * TextViews start here, still alphabetical, so tvChargControlDesc sits before tvChargerControl
   * and tvDocControlDesc before tvDockControl.
   */
  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAdvanced;

  @NonNull
  public final TextView tvAutoBluetoothOff;

  @NonNull
  public final TextView tvAutoBluetoothOffDesc;

  @NonNull
  public final TextView tvBluetoothOn;

  @NonNull
  public final TextView tvBluetoothOnDesc;

  @NonNull
  public final TextView tvCallControl;

  @NonNull
  public final TextView tvCallControlDesc;

  @NonNull
  public final TextView tvChargControlDesc;

  @NonNull
  public final TextView tvChargerControl;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectDesc;

  @NonNull
  public final TextView tvContinuousConnect;

  @NonNull
  public final TextView tvContinuousConnectDesc;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvControlOn;

  @NonNull
  public final TextView tvControlOnDesc;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDebugFeature;

  @NonNull
  public final TextView tvDebugFeatureDesc;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvDeviceConnected;

  @NonNull
  public final TextView tvDeviceConnectedDesc;

  @NonNull
  public final TextView tvDeviceDesc;

  /**
   * Keeps the id's spelling, like cbProfileDivice; the CheckBox field cbDeviceDisconnected is
   * spelled differently, so a search for one spelling misses the other.
   */
  @NonNull
  public final TextView tvDeviceDissconnected;

  @NonNull
  public final TextView tvDeviceDissconnectedDesc;

  @NonNull
  public final TextView tvDeviceTimeOut;

  @NonNull
  public final TextView tvDeviceTimeOutDesc;

  @NonNull
  public final TextView tvDocControlDesc;

  @NonNull
  public final TextView tvDockControl;

  @NonNull
  public final TextView tvEvents;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvNotificationDesc;

  @NonNull
  public final TextView tvNotificationIcon;

  @NonNull
  public final TextView tvNotificationIconDesc;

  @NonNull
  public final TextView tvPriorityConnection;

  @NonNull
  public final TextView tvPriorityConnectionDesc;

  @NonNull
  public final TextView tvProfileDevices;

  @NonNull
  public final TextView tvProfileDevicesDesc;

  @NonNull
  public final TextView tvProfiles;

  @NonNull
  public final TextView tvProfilesDesc;

  @NonNull
  public final TextView tvRetryAfter;

  @NonNull
  public final TextView tvRetryAfterDesc;

  @NonNull
  public final TextView tvRetryCount;

  @NonNull
  public final TextView tvRetryCountDesc;

  @NonNull
  public final TextView tvRunApp;

  @NonNull
  public final TextView tvRunAppDesc;

  @NonNull
  public final TextView tvRunDisconnectedApp;

  @NonNull
  public final TextView tvRunDisconnectedAppDesc;

  @NonNull
  public final TextView tvRunTaskerApp;

  @NonNull
  public final TextView tvRunTaskerAppDesc;

  @NonNull
  public final TextView tvScreenOn;

  @NonNull
  public final TextView tvScreenOnDesc;

  @NonNull
  public final TextView tvSetLastDevice;

  @NonNull
  public final TextView tvSetLastDeviceDesc;

  @NonNull
  public final TextView tvSettingsScreenAction;

  @NonNull
  public final TextView tvSettingsScreenActionDesc;

  @NonNull
  public final TextView tvUsePriority;

  @NonNull
  public final TextView tvUsePriorityDesc;

  /**
   * Parameters are positional, and any two of the same type can be swapped in the subclass's call
   * without a compile or runtime error; keep this list, the field list and the subclass's
   * arguments in the same order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbBluetoothOn, CheckBox cbControlOn, CheckBox cbDebug, CheckBox cbDeviceConnected,
      CheckBox cbDeviceDisconnected, CheckBox cbNotificationIcon, CheckBox cbPriority,
      CheckBox cbProfileDivice, CheckBox cbRetryPriority, CheckBox cbScreenOn,
      CheckBox cbSetLastDevice, FrameLayout flBanner, ImageView ivDotted1, ImageView ivDotted2,
      ImageView ivDotted3, ImageView ivDotted4, ImageView ivDotted5, ImageView ivDotted6,
      LinearLayout llAutoBluetooth, LinearLayout llBluetoothOn, LinearLayout llCallsControl,
      LinearLayout llChargerControl, LinearLayout llConnect, LinearLayout llContinueConnect,
      LinearLayout llControlOn, LinearLayout llDebug, LinearLayout llDeviceConnected,
      LinearLayout llDeviceDisconnected, LinearLayout llDeviceOut, LinearLayout llDevices,
      LinearLayout llDockControl, LinearLayout llMain, LinearLayout llNotificationIcon,
      LinearLayout llNotifications, LinearLayout llPriorityConnection,
      LinearLayout llProfileDevices, LinearLayout llProfiles, LinearLayout llRetryAfter,
      LinearLayout llRetryCount, LinearLayout llRunApp, LinearLayout llRunDisconnectedApp,
      LinearLayout llRunTaskerApp, LinearLayout llScreenOn, LinearLayout llSetLastDevice,
      LinearLayout llSettingsScreenAction, LinearLayout llThemeFive, LinearLayout llThemeFour,
      LinearLayout llThemeOne, LinearLayout llThemeSix, LinearLayout llThemeThree,
      LinearLayout llThemeTwo, LinearLayout llUsePriority, TextView tvAction, TextView tvAdvanced,
      TextView tvAutoBluetoothOff, TextView tvAutoBluetoothOffDesc, TextView tvBluetoothOn,
      TextView tvBluetoothOnDesc, TextView tvCallControl, TextView tvCallControlDesc,
      TextView tvChargControlDesc, TextView tvChargerControl, TextView tvConnect,
      TextView tvConnectDesc, TextView tvContinuousConnect, TextView tvContinuousConnectDesc,
      TextView tvControl, TextView tvControlOn, TextView tvControlOnDesc, TextView tvDebug,
      TextView tvDebugFeature, TextView tvDebugFeatureDesc, TextView tvDevice,
      TextView tvDeviceConnected, TextView tvDeviceConnectedDesc, TextView tvDeviceDesc,
      TextView tvDeviceDissconnected, TextView tvDeviceDissconnectedDesc, TextView tvDeviceTimeOut,
      TextView tvDeviceTimeOutDesc, TextView tvDocControlDesc, TextView tvDockControl,
      TextView tvEvents, TextView tvGeneral, TextView tvNotification, TextView tvNotificationDesc,
      TextView tvNotificationIcon, TextView tvNotificationIconDesc, TextView tvPriorityConnection,
      TextView tvPriorityConnectionDesc, TextView tvProfileDevices, TextView tvProfileDevicesDesc,
      TextView tvProfiles, TextView tvProfilesDesc, TextView tvRetryAfter,
      TextView tvRetryAfterDesc, TextView tvRetryCount, TextView tvRetryCountDesc,
      TextView tvRunApp, TextView tvRunAppDesc, TextView tvRunDisconnectedApp,
      TextView tvRunDisconnectedAppDesc, TextView tvRunTaskerApp, TextView tvRunTaskerAppDesc,
      TextView tvScreenOn, TextView tvScreenOnDesc, TextView tvSetLastDevice,
      TextView tvSetLastDeviceDesc, TextView tvSettingsScreenAction,
      TextView tvSettingsScreenActionDesc, TextView tvUsePriority, TextView tvUsePriorityDesc) {
    // _localFieldCount is passed through unchanged to size ViewDataBinding's observer table for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so the @NonNull marks rest on the subclass finding
    // every view.
    this.cbBluetoothOn = cbBluetoothOn;
    this.cbControlOn = cbControlOn;
    this.cbDebug = cbDebug;
    this.cbDeviceConnected = cbDeviceConnected;
    this.cbDeviceDisconnected = cbDeviceDisconnected;
    this.cbNotificationIcon = cbNotificationIcon;
    this.cbPriority = cbPriority;
    this.cbProfileDivice = cbProfileDivice;
    this.cbRetryPriority = cbRetryPriority;
    this.cbScreenOn = cbScreenOn;
    this.cbSetLastDevice = cbSetLastDevice;
    this.flBanner = flBanner;
    this.ivDotted1 = ivDotted1;
    this.ivDotted2 = ivDotted2;
    this.ivDotted3 = ivDotted3;
    this.ivDotted4 = ivDotted4;
    this.ivDotted5 = ivDotted5;
    this.ivDotted6 = ivDotted6;
    this.llAutoBluetooth = llAutoBluetooth;
    this.llBluetoothOn = llBluetoothOn;
    this.llCallsControl = llCallsControl;
    this.llChargerControl = llChargerControl;
    this.llConnect = llConnect;
    this.llContinueConnect = llContinueConnect;
    this.llControlOn = llControlOn;
    this.llDebug = llDebug;
    this.llDeviceConnected = llDeviceConnected;
    this.llDeviceDisconnected = llDeviceDisconnected;
    this.llDeviceOut = llDeviceOut;
    this.llDevices = llDevices;
    this.llDockControl = llDockControl;
    this.llMain = llMain;
    this.llNotificationIcon = llNotificationIcon;
    this.llNotifications = llNotifications;
    this.llPriorityConnection = llPriorityConnection;
    this.llProfileDevices = llProfileDevices;
    this.llProfiles = llProfiles;
    this.llRetryAfter = llRetryAfter;
    this.llRetryCount = llRetryCount;
    this.llRunApp = llRunApp;
    this.llRunDisconnectedApp = llRunDisconnectedApp;
    this.llRunTaskerApp = llRunTaskerApp;
    this.llScreenOn = llScreenOn;
    this.llSetLastDevice = llSetLastDevice;
    this.llSettingsScreenAction = llSettingsScreenAction;
    this.llThemeFive = llThemeFive;
    this.llThemeFour = llThemeFour;
    this.llThemeOne = llThemeOne;
    this.llThemeSix = llThemeSix;
    this.llThemeThree = llThemeThree;
    this.llThemeTwo = llThemeTwo;
    this.llUsePriority = llUsePriority;
    this.tvAction = tvAction;
    this.tvAdvanced = tvAdvanced;
    this.tvAutoBluetoothOff = tvAutoBluetoothOff;
    this.tvAutoBluetoothOffDesc = tvAutoBluetoothOffDesc;
    this.tvBluetoothOn = tvBluetoothOn;
    this.tvBluetoothOnDesc = tvBluetoothOnDesc;
    this.tvCallControl = tvCallControl;
    this.tvCallControlDesc = tvCallControlDesc;
    this.tvChargControlDesc = tvChargControlDesc;
    this.tvChargerControl = tvChargerControl;
    this.tvConnect = tvConnect;
    this.tvConnectDesc = tvConnectDesc;
    this.tvContinuousConnect = tvContinuousConnect;
    this.tvContinuousConnectDesc = tvContinuousConnectDesc;
    this.tvControl = tvControl;
    this.tvControlOn = tvControlOn;
    this.tvControlOnDesc = tvControlOnDesc;
    this.tvDebug = tvDebug;
    this.tvDebugFeature = tvDebugFeature;
    this.tvDebugFeatureDesc = tvDebugFeatureDesc;
    this.tvDevice = tvDevice;
    this.tvDeviceConnected = tvDeviceConnected;
    this.tvDeviceConnectedDesc = tvDeviceConnectedDesc;
    this.tvDeviceDesc = tvDeviceDesc;
    this.tvDeviceDissconnected = tvDeviceDissconnected;
    this.tvDeviceDissconnectedDesc = tvDeviceDissconnectedDesc;
    this.tvDeviceTimeOut = tvDeviceTimeOut;
    this.tvDeviceTimeOutDesc = tvDeviceTimeOutDesc;
    this.tvDocControlDesc = tvDocControlDesc;
    this.tvDockControl = tvDockControl;
    this.tvEvents = tvEvents;
    this.tvGeneral = tvGeneral;
    this.tvNotification = tvNotification;
    this.tvNotificationDesc = tvNotificationDesc;
    this.tvNotificationIcon = tvNotificationIcon;
    this.tvNotificationIconDesc = tvNotificationIconDesc;
    this.tvPriorityConnection = tvPriorityConnection;
    this.tvPriorityConnectionDesc = tvPriorityConnectionDesc;
    this.tvProfileDevices = tvProfileDevices;
    this.tvProfileDevicesDesc = tvProfileDevicesDesc;
    this.tvProfiles = tvProfiles;
    this.tvProfilesDesc = tvProfilesDesc;
    this.tvRetryAfter = tvRetryAfter;
    this.tvRetryAfterDesc = tvRetryAfterDesc;
    this.tvRetryCount = tvRetryCount;
    this.tvRetryCountDesc = tvRetryCountDesc;
    this.tvRunApp = tvRunApp;
    this.tvRunAppDesc = tvRunAppDesc;
    this.tvRunDisconnectedApp = tvRunDisconnectedApp;
    this.tvRunDisconnectedAppDesc = tvRunDisconnectedAppDesc;
    this.tvRunTaskerApp = tvRunTaskerApp;
    this.tvRunTaskerAppDesc = tvRunTaskerAppDesc;
    this.tvScreenOn = tvScreenOn;
    this.tvScreenOnDesc = tvScreenOnDesc;
    this.tvSetLastDevice = tvSetLastDevice;
    this.tvSetLastDeviceDesc = tvSetLastDeviceDesc;
    this.tvSettingsScreenAction = tvSettingsScreenAction;
    this.tvSettingsScreenActionDesc = tvSettingsScreenActionDesc;
    this.tvUsePriority = tvUsePriority;
    // This is the last assignment, so every field is set before the constructor returns and the
    // binding is complete once it exists.
    this.tvUsePriorityDesc = tvUsePriorityDesc;
  }
}
