/*
 * Fills ActivityThemesBinding's view fields from the inflated themes layout, with no variables or
 * expressions. The public constructor maps the tree into an 11-slot array, and the private
 * constructor passes the slots to the superclass by position; the root LinearLayout in slot 0
 * becomes llRoot. One dirty-flag word, guarded by this object's lock, records whether a rebind is
 * pending.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

public class ActivityThemesBindingImpl extends ActivityThemesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 10, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llToolbar, 1);
        sViewsWithIds.put(R.id.ibBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.llLightMode, 4);
        sViewsWithIds.put(R.id.viewLightMode, 5);
        sViewsWithIds.put(R.id.llDarkMode, 6);
        sViewsWithIds.put(R.id.viewDarkMode, 7);
        sViewsWithIds.put(R.id.rvItems, 8);
        sViewsWithIds.put(R.id.flNative, 9);
        sViewsWithIds.put(R.id.adView, 10);
    }

    public ActivityThemesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots is the root plus the 10 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityThemesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass constructor and not the slot numbers: adView comes first
        // and is slot 10, and llRoot is slot 0.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Clears the root's tag once mapBindings has used it; setRootTag then links the root to
        // this binding.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; the initial all-ones value becomes 1 here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any variable id, yet reports it as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
