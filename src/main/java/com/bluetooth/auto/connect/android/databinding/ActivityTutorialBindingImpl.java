/*
 * Binds the tutorial screen's layout and has no variables or observable fields to update. The
 * constructor fills a 25-slot view array via mapBindings and the static ID table, passes slots 1
 * to 24 to the superclass and keeps slot 0 as the root CoordinatorLayout. Binding state is one
 * dirty-flag long, always read or written under synchronized(this): invalidateAll sets it and
 * requests a rebind, hasPendingBindings tests it, and executeBindings clears it.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluetooth.auto.connect.android.R;

public class ActivityTutorialBindingImpl extends ActivityTutorialBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put maps a view ID to its slot in the bindings array, and the slots must match the
        // bindings[n] casts in the private constructor. For example, R.id.btnBuy maps to 23, which
        // becomes the first argument passed to super.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.loadingPage1, 2);
        sViewsWithIds.put(R.id.loadingPage2, 3);
        sViewsWithIds.put(R.id.loadingPage3, 4);
        sViewsWithIds.put(R.id.loadingPage4, 5);
        sViewsWithIds.put(R.id.loadingPage5, 6);
        sViewsWithIds.put(R.id.btnPrev, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
        sViewsWithIds.put(R.id.tvSkipTutorial, 9);
        sViewsWithIds.put(R.id.flFader, 10);
        sViewsWithIds.put(R.id.clTrial, 11);
        sViewsWithIds.put(R.id.ibClose, 12);
        sViewsWithIds.put(R.id.tvTitle, 13);
        sViewsWithIds.put(R.id.tvTitleValue, 14);
        sViewsWithIds.put(R.id.tvPriceValue, 15);
        sViewsWithIds.put(R.id.tvPriceDescription, 16);
        sViewsWithIds.put(R.id.tvPriceDuration, 17);
        sViewsWithIds.put(R.id.tvFeature1, 18);
        sViewsWithIds.put(R.id.tvFeature2, 19);
        sViewsWithIds.put(R.id.tvFeature3, 20);
        sViewsWithIds.put(R.id.tvFeature4, 21);
        sViewsWithIds.put(R.id.tvFeature5, 22);
        sViewsWithIds.put(R.id.btnBuy, 23);
        sViewsWithIds.put(R.id.tvBottomText, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public ActivityTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array length: slot 0 for the root plus the 24 ID-mapped slots. A smaller count
        // would leave the higher table indices outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (io.github.armcha.autolink.AutoLinkTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can then mark the root with this binding,
        // letting it be looked up from the view later.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Calling invalidateAll here sets the flag and schedules the first binding pass as soon as
        // the object exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because the layout has a single invalidation flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones initial value, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is reported as accepted and nothing is stored.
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
            // With nothing to bind, a binding pass only clears the flags, after which
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
