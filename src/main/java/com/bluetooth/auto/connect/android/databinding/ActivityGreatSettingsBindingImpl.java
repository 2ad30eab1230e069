/*
 * Builds the settings binding from an inflated root. The static block maps each view id to a slot,
 * mapBindings walks the view tree once and fills an Object array by slot, and the private
 * constructor casts each slot to its view type and passes it up in the base class's parameter
 * order. It then tags the root with this binding and marks the binding dirty. After that the
 * dirty-flag methods only track whether a rebind is pending, because executeBindings has nothing
 * to write into the views.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

/**
 * Binding for activity_great_settings. The layout declares no variables, so this class only looks
 * up views and keeps the pending-binding flag.
 */
public class ActivityGreatSettingsBindingImpl extends ActivityGreatSettingsBinding {

    /**
     * Null because the layout binds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, llRoot, so the ids use slots 1 through 35.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBecomePro, 1);
        sViewsWithIds.put(R.id.tvBecomePro, 2);
        sViewsWithIds.put(R.id.tvBecomeProDesc, 3);
        sViewsWithIds.put(R.id.llThemes, 4);
        sViewsWithIds.put(R.id.tvThemes, 5);
        sViewsWithIds.put(R.id.tvThemesDesc, 6);
        sViewsWithIds.put(R.id.llPersonalizeAd, 7);
        sViewsWithIds.put(R.id.cbPersonalize, 8);
        sViewsWithIds.put(R.id.llShare, 9);
        sViewsWithIds.put(R.id.tvShare, 10);
        sViewsWithIds.put(R.id.tvShareDesc, 11);
        sViewsWithIds.put(R.id.llRateUs, 12);
        sViewsWithIds.put(R.id.tvRate, 13);
        sViewsWithIds.put(R.id.tvRateDesc, 14);
        sViewsWithIds.put(R.id.llGuides, 15);
        sViewsWithIds.put(R.id.tvGuide, 16);
        sViewsWithIds.put(R.id.tvGuideDesc, 17);
        sViewsWithIds.put(R.id.llFaq, 18);
        sViewsWithIds.put(R.id.tvFaq, 19);
        sViewsWithIds.put(R.id.tvFaqDesc, 20);
        sViewsWithIds.put(R.id.llSupport, 21);
        sViewsWithIds.put(R.id.tvSupport, 22);
        sViewsWithIds.put(R.id.tvSupportDesc, 23);
        sViewsWithIds.put(R.id.llSupportFb, 24);
        sViewsWithIds.put(R.id.tvSupportFb, 25);
        sViewsWithIds.put(R.id.tvSupportDescFb, 26);
        sViewsWithIds.put(R.id.llUsbAd, 27);
        sViewsWithIds.put(R.id.llSite, 28);
        sViewsWithIds.put(R.id.tvSite, 29);
        sViewsWithIds.put(R.id.llPolicy, 30);
        sViewsWithIds.put(R.id.tvPrivacy, 31);
        sViewsWithIds.put(R.id.llTermOfUse, 32);
        sViewsWithIds.put(R.id.tvTerms, 33);
        sViewsWithIds.put(R.id.flNative, 34);
        sViewsWithIds.put(R.id.adView, 35);
    }

    public ActivityGreatSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count, the root in slot 0 plus the 35 mapped ids; adding an id to the map
        // needs this raised and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityGreatSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, as the layout has no variables; a slot holding a view of
        // another type throws ClassCastException here, at construction.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[35]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag that data binding places on the root in the processed layout, so the
        // view's own tag is left free.
        this.llRoot.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Runs last, after every field is set, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, it schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, since
        // those can run on different threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, this reports every id as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, so hasPendingBindings returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
