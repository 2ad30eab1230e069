/*
 * Generated-style binding for a layout with no variables: the static table maps each of five view
 * ids to a slot, mapBindings fills a six-slot array from the inflated tree, and the constructor
 * hands those views to the superclass. Binding state is one dirty-flag word. invalidateAll marks
 * it and asks for a rebind, hasPendingBindings reports it, and executeBindings only clears it
 * because there is nothing to copy into the views.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

/**
 * Binding for activity_usb_driver_ad. It has no variables and five id views plus the root
 * LinearLayout.
 */
public class ActivityUsbDriverAdBindingImpl extends ActivityUsbDriverAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, so the ids use slots 1 through 5.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here decide which bindings[] index each view lands in; the
        // constructor's casts read the same indexes.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvDescription, 2);
        sViewsWithIds.put(R.id.llTryIt, 3);
        sViewsWithIds.put(R.id.appCompatTextView, 4);
        sViewsWithIds.put(R.id.tvSkip, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityUsbDriverAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the slot count: the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUsbDriverAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch. Each cast must match
        // the view's type in the layout: slot 3 (llTryIt) is a FrameLayout, the others are
        // AppCompatTextViews.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared so the binding framework does not treat it as a tagged view to
        // look up again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending binding, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit used; any nonzero value means a binding is pending.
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
        // The layout declares no variables, so nothing is stored for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so running the bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
