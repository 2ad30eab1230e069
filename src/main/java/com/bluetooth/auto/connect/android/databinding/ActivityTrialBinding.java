/*
 * Declares the typed view fields of the trial layout and the static entry points that inflate or
 * bind it through ViewDataBinding with R.layout.activity_trial. The overloads without a component
 * use DataBindingUtil's default component and delegate to the deprecated overloads. A subclass
 * locates the views and passes them to the protected constructor, which stores each in a public
 * final field.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

public abstract class ActivityTrialBinding extends ViewDataBinding {

    /**
     * When attachToRoot is false, the new view is not added to root.
     */
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.<ActivityTrialBinding>inflateInternal(inflater, R.layout.activity_trial, root, attachToRoot, component);
    }

    /**
     * Equivalent to inflating with no parent and attachToRoot false.
     */
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component){
        // A null parent means the inflated root carries no parent layout params.
        return ViewDataBinding.<ActivityTrialBinding>inflateInternal(inflater, R.layout.activity_trial, null, false, component);
    }

    public static ActivityTrialBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrialBinding bind(@NonNull View view, @Nullable Object component){
        // The cast assumes the view was inflated from activity_trial.
        return (ActivityTrialBinding)bind(component, view, R.layout.activity_trial);
    }

    /**
     * Parameters are positional. flProgressBar and flRoot are adjacent FrameLayouts, and tvGetPro
     * through tvPricePerWeek are four TextViews in a row, so a caller that swaps two of them
     * compiles but binds the wrong views.
     */
    protected ActivityTrialBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, androidx.cardview.widget.CardView buttonBuy, androidx.appcompat.widget.AppCompatButton buttonFreeTrial, android.widget.FrameLayout flProgressBar, android.widget.FrameLayout flRoot, androidx.appcompat.widget.AppCompatTextView ibClose, io.github.armcha.autolink.AutoLinkTextView tvBottomText, android.widget.TextView tvGetPro, android.widget.TextView tvOldPrice, android.widget.TextView tvPrice, android.widget.TextView tvPricePerWeek) {
        super(bindingComponent, root, localFieldCount);
        this.buttonBuy = buttonBuy;
        this.buttonFreeTrial = buttonFreeTrial;
        this.flProgressBar = flProgressBar;
        this.flRoot = flRoot;
        this.ibClose = ibClose;
        this.tvBottomText = tvBottomText;
        this.tvGetPro = tvGetPro;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
        this.tvPricePerWeek = tvPricePerWeek;
    }

	@NonNull
	public final androidx.cardview.widget.CardView buttonBuy;
	@NonNull
	public final androidx.appcompat.widget.AppCompatButton buttonFreeTrial;
	@NonNull
	public final android.widget.FrameLayout flProgressBar;
	@NonNull
	public final android.widget.FrameLayout flRoot;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView ibClose;
	@NonNull
	public final io.github.armcha.autolink.AutoLinkTextView tvBottomText;
	@NonNull
	public final android.widget.TextView tvGetPro;
	@NonNull
	public final android.widget.TextView tvOldPrice;
	@NonNull
	public final android.widget.TextView tvPrice;
	@NonNull
	public final android.widget.TextView tvPricePerWeek;
}
