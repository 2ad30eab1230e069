/*
 * Binds the views of the pro screen layout to the fields declared by ActivityProBinding, with no
 * data variables or expressions to evaluate. The public constructor has mapBindings walk the
 * inflated tree once into a 15-slot array. The private constructor hands each slot to the
 * superclass by position and keeps the root frame itself. Rebind state is one dirty-flag word
 * guarded by this object's lock: invalidateAll marks it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

public class ActivityProBindingImpl extends ActivityProBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids fill slots 1 through 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ibBack, 1);
        sViewsWithIds.put(R.id.llStart, 2);
        sViewsWithIds.put(R.id.tvStart, 3);
        sViewsWithIds.put(R.id.tvStartBigPrice, 4);
        sViewsWithIds.put(R.id.llBasic, 5);
        sViewsWithIds.put(R.id.tvBasicPerWeek, 6);
        sViewsWithIds.put(R.id.tvBasic, 7);
        sViewsWithIds.put(R.id.tvBasicBigPrice, 8);
        sViewsWithIds.put(R.id.llSuper, 9);
        sViewsWithIds.put(R.id.tvSuperPerWeek, 10);
        sViewsWithIds.put(R.id.tvSuper, 11);
        sViewsWithIds.put(R.id.tvSuperBigPrice, 12);
        sViewsWithIds.put(R.id.tvBottomText, 13);
        sViewsWithIds.put(R.id.flProgressBar, 14);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityProBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 is the root plus the 14 mapped ids; a view whose id is not found in the tree
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityProBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and follow the superclass constructor's parameter order, not
        // the slot numbers: the first view passed is slot 14 (flProgressBar) and the second is
        // slot 1 (ibBack). localFieldCount 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (io.github.armcha.autolink.AutoLinkTextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, and setRootTag then links
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-ones value with bit 0 alone; any nonzero value counts as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set, but there are no variable fields here to
        // store it in.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, a rebind only clears the flags, so hasPendingBindings returns
        // false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
