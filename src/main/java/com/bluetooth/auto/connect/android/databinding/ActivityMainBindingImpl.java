/*
 * Binds the main activity's layout to typed view references and declares no bound variables. A
 * static table gives each view id a slot from 1 to 111. The public constructor has mapBindings
 * fill a 112-entry array from the inflated tree, and the private constructor casts each slot and
 * hands it to the parent constructor in that parent's argument order. A single long of dirty
 * flags, guarded by synchronized(this), is set by invalidateAll and cleared by executeBindings.
 * executeBindings writes nothing to the views, so hasPendingBindings only reports whether the
 * queued rebind has run yet.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Left null and passed as such to mapBindings, so no included layouts are resolved while the
     * tree is walked.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array; mapBindings looks up every
     * view's id here while walking the tree and stores the view at the matching index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every slot must be unique and below the array size given to mapBindings. Two ids sharing
        // a slot would leave one of the views without a reference, and a slot of 112 or more would
        // index past the array.
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because slot 0 is never assigned here; the constructor reads slot
        // 0 separately and casts it to LinearLayout.
        sViewsWithIds.put(R.id.llThemeOne, 1);
        sViewsWithIds.put(R.id.tvGeneral, 2);
        sViewsWithIds.put(R.id.ivDotted1, 3);
        sViewsWithIds.put(R.id.llConnect, 4);
        sViewsWithIds.put(R.id.tvConnect, 5);
        sViewsWithIds.put(R.id.tvConnectDesc, 6);
        sViewsWithIds.put(R.id.llSetLastDevice, 7);
        sViewsWithIds.put(R.id.tvSetLastDevice, 8);
        sViewsWithIds.put(R.id.tvSetLastDeviceDesc, 9);
        // Worked case: the view with id cbSetLastDevice lands in slot 10, and the private
        // constructor later reads bindings[10] and casts it to CheckBox.
        sViewsWithIds.put(R.id.cbSetLastDevice, 10);
        sViewsWithIds.put(R.id.llProfiles, 11);
        sViewsWithIds.put(R.id.tvProfiles, 12);
        sViewsWithIds.put(R.id.tvProfilesDesc, 13);
        sViewsWithIds.put(R.id.llDevices, 14);
        sViewsWithIds.put(R.id.tvDevice, 15);
        sViewsWithIds.put(R.id.tvDeviceDesc, 16);
        sViewsWithIds.put(R.id.llSettingsScreenAction, 17);
        sViewsWithIds.put(R.id.tvSettingsScreenAction, 18);
        sViewsWithIds.put(R.id.tvSettingsScreenActionDesc, 19);
        sViewsWithIds.put(R.id.llThemeTwo, 20);
        sViewsWithIds.put(R.id.tvEvents, 21);
        sViewsWithIds.put(R.id.ivDotted2, 22);
        sViewsWithIds.put(R.id.llBluetoothOn, 23);
        sViewsWithIds.put(R.id.tvBluetoothOn, 24);
        sViewsWithIds.put(R.id.tvBluetoothOnDesc, 25);
        sViewsWithIds.put(R.id.cbBluetoothOn, 26);
        sViewsWithIds.put(R.id.llScreenOn, 27);
        sViewsWithIds.put(R.id.tvScreenOn, 28);
        sViewsWithIds.put(R.id.tvScreenOnDesc, 29);
        sViewsWithIds.put(R.id.cbScreenOn, 30);
        sViewsWithIds.put(R.id.llControlOn, 31);
        sViewsWithIds.put(R.id.tvControlOn, 32);
        sViewsWithIds.put(R.id.tvControlOnDesc, 33);
        sViewsWithIds.put(R.id.cbControlOn, 34);
        sViewsWithIds.put(R.id.llDeviceDisconnected, 35);
        sViewsWithIds.put(R.id.tvDeviceDissconnected, 36);
        sViewsWithIds.put(R.id.tvDeviceDissconnectedDesc, 37);
        sViewsWithIds.put(R.id.cbDeviceDisconnected, 38);
        sViewsWithIds.put(R.id.llDeviceConnected, 39);
        sViewsWithIds.put(R.id.tvDeviceConnected, 40);
        sViewsWithIds.put(R.id.tvDeviceConnectedDesc, 41);
        sViewsWithIds.put(R.id.cbDeviceConnected, 42);
        sViewsWithIds.put(R.id.llThemeThree, 43);
        sViewsWithIds.put(R.id.tvControl, 44);
        sViewsWithIds.put(R.id.ivDotted3, 45);
        sViewsWithIds.put(R.id.llDockControl, 46);
        sViewsWithIds.put(R.id.tvDockControl, 47);
        sViewsWithIds.put(R.id.tvDocControlDesc, 48);
        sViewsWithIds.put(R.id.llChargerControl, 49);
        sViewsWithIds.put(R.id.tvChargerControl, 50);
        sViewsWithIds.put(R.id.tvChargControlDesc, 51);
        sViewsWithIds.put(R.id.llCallsControl, 52);
        sViewsWithIds.put(R.id.tvCallControl, 53);
        sViewsWithIds.put(R.id.tvCallControlDesc, 54);
        sViewsWithIds.put(R.id.llAutoBluetooth, 55);
        sViewsWithIds.put(R.id.tvAutoBluetoothOff, 56);
        sViewsWithIds.put(R.id.tvAutoBluetoothOffDesc, 57);
        sViewsWithIds.put(R.id.llThemeFour, 58);
        sViewsWithIds.put(R.id.tvAction, 59);
        sViewsWithIds.put(R.id.ivDotted4, 60);
        sViewsWithIds.put(R.id.llNotifications, 61);
        sViewsWithIds.put(R.id.tvNotification, 62);
        sViewsWithIds.put(R.id.tvNotificationDesc, 63);
        sViewsWithIds.put(R.id.llRunTaskerApp, 64);
        sViewsWithIds.put(R.id.tvRunTaskerApp, 65);
        sViewsWithIds.put(R.id.tvRunTaskerAppDesc, 66);
        sViewsWithIds.put(R.id.llRunApp, 67);
        sViewsWithIds.put(R.id.tvRunApp, 68);
        sViewsWithIds.put(R.id.tvRunAppDesc, 69);
        sViewsWithIds.put(R.id.llRunDisconnectedApp, 70);
        sViewsWithIds.put(R.id.tvRunDisconnectedApp, 71);
        sViewsWithIds.put(R.id.tvRunDisconnectedAppDesc, 72);
        sViewsWithIds.put(R.id.llThemeFive, 73);
        sViewsWithIds.put(R.id.tvAdvanced, 74);
        sViewsWithIds.put(R.id.ivDotted5, 75);
        sViewsWithIds.put(R.id.llRetryCount, 76);
        sViewsWithIds.put(R.id.tvRetryCount, 77);
        sViewsWithIds.put(R.id.tvRetryCountDesc, 78);
        sViewsWithIds.put(R.id.llRetryAfter, 79);
        sViewsWithIds.put(R.id.tvRetryAfter, 80);
        sViewsWithIds.put(R.id.tvRetryAfterDesc, 81);
        sViewsWithIds.put(R.id.llDeviceOut, 82);
        sViewsWithIds.put(R.id.tvDeviceTimeOut, 83);
        sViewsWithIds.put(R.id.tvDeviceTimeOutDesc, 84);
        sViewsWithIds.put(R.id.llUsePriority, 85);
        sViewsWithIds.put(R.id.tvUsePriority, 86);
        sViewsWithIds.put(R.id.tvUsePriorityDesc, 87);
        sViewsWithIds.put(R.id.cbPriority, 88);
        sViewsWithIds.put(R.id.llProfileDevices, 89);
        sViewsWithIds.put(R.id.tvProfileDevices, 90);
        sViewsWithIds.put(R.id.tvProfileDevicesDesc, 91);
        sViewsWithIds.put(R.id.cbProfileDivice, 92);
        sViewsWithIds.put(R.id.llPriorityConnection, 93);
        sViewsWithIds.put(R.id.tvPriorityConnection, 94);
        sViewsWithIds.put(R.id.tvPriorityConnectionDesc, 95);
        sViewsWithIds.put(R.id.cbRetryPriority, 96);
        sViewsWithIds.put(R.id.llContinueConnect, 97);
        sViewsWithIds.put(R.id.tvContinuousConnect, 98);
        sViewsWithIds.put(R.id.tvContinuousConnectDesc, 99);
        sViewsWithIds.put(R.id.llNotificationIcon, 100);
        sViewsWithIds.put(R.id.tvNotificationIcon, 101);
        sViewsWithIds.put(R.id.tvNotificationIconDesc, 102);
        sViewsWithIds.put(R.id.cbNotificationIcon, 103);
        sViewsWithIds.put(R.id.llThemeSix, 104);
        sViewsWithIds.put(R.id.tvDebug, 105);
        sViewsWithIds.put(R.id.ivDotted6, 106);
        sViewsWithIds.put(R.id.llDebug, 107);
        sViewsWithIds.put(R.id.tvDebugFeature, 108);
        sViewsWithIds.put(R.id.tvDebugFeatureDesc, 109);
        sViewsWithIds.put(R.id.cbDebug, 110);
        // flBanner holds the highest slot, 111, which is why the constructor sizes the array at
        // 112. Adding a view means giving it slot 112 and raising that size to 113.
        sViewsWithIds.put(R.id.flBanner, 111);
    }

    /**
     * Entry point used once a main layout tree exists; bindingComponent may be null and is
     * forwarded unchanged to mapBindings and the parent.
     */
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 112 entries, one more than
        // the highest slot (111). A smaller size would make mapBindings index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 112, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and distributes it. The casts below follow the parent
     * constructor's parameter order, not slot order, so any edit must check each index against
     * sViewsWithIds.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange always returning false. Each cast runs at construction, so if the layout
        // changes a view's type, for example slot 26 no longer holding a CheckBox, building the
        // binding throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[34]
            , (android.widget.CheckBox) bindings[110]
            , (android.widget.CheckBox) bindings[42]
            , (android.widget.CheckBox) bindings[38]
            , (android.widget.CheckBox) bindings[103]
            , (android.widget.CheckBox) bindings[88]
            , (android.widget.CheckBox) bindings[92]
            , (android.widget.CheckBox) bindings[96]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[111]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[106]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[107]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[87]
            );
        // Clears llMain's tag, the tag that mapBindings read to place it. This must come before
        // setRootTag so the root's tag slot ends up holding this binding.
        this.llMain.setTag(null);
        // Stores this binding as a tag on the root so that a later lookup on the same view, such
        // as DataBindingUtil.getBinding, returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings; until that runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    /**
     * Only bit 0 is ever set because the layout has no variables that need their own bits.
     */
    @Override
    public void invalidateAll() {
        // The write is taken under the same lock that executeBindings uses to clear the flags, so
        // the two cannot interleave halfway.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind posts executeBindings to run later rather than
        // calling it here, so the flag stays set until that pass.
        requestRebind();
    }

    /**
     * With no child bindings and no variables, pending work means only that the flag set by
     * invalidateAll has not yet been cleared.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the lock so a clear made by executeBindings on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and value and stores nothing, since the layout declares no
     * variables to hold.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Never requests a rebind on observable changes, consistent with the local field count of 0
     * passed to the parent.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Performs no view updates; its only effect is resetting the dirty flags so hasPendingBindings
     * turns false after the scheduled pass.
     */
    @Override
    protected void executeBindings() {
        // Cleared under the same lock as invalidateAll and hasPendingBindings, so those readers
        // see either the set or the cleared value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Field initializers run right after the parent constructor
     * returns, so the value is all ones until the constructor's invalidateAll replaces it with
     * 0x1. Only zero versus non-zero is ever tested.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
