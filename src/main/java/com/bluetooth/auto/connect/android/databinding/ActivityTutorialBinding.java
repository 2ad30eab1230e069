/*
 * Declares the typed view fields of the tutorial layout and the static entry points that inflate
 * or bind it through ViewDataBinding with R.layout.activity_tutorial. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads, which call
 * inflateInternal or the base bind and cast the result to this type. The class is abstract: a
 * subclass finds the 24 views and passes them to the protected constructor, which stores each in a
 * public final field.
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

public abstract class ActivityTutorialBinding extends ViewDataBinding {

    /**
     * When attachToRoot is false, the new view is not added to root.
     */
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
    }

    /**
     * Equivalent to inflating with no parent and attachToRoot false.
     */
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component){
        // A null parent means no parent layout params are applied to the inflated root.
        return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
    }

    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static ActivityTutorialBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object component){
        // The cast assumes the view was inflated from activity_tutorial.
        return (ActivityTutorialBinding)bind(component, view, R.layout.activity_tutorial);
    }

    /**
     * Parameters are positional, and several runs share a type: btnNext and btnPrev are both
     * AppCompatImageButton, loadingPage1 to loadingPage5 are five ImageViews, and tvFeature1
     * through tvPriceValue are eight AppCompatTextViews in a row. A caller that swaps two
     * neighbours in a run still compiles but binds the wrong views, so the order must match the
     * caller's argument order exactly.
     */
    protected ActivityTutorialBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, androidx.appcompat.widget.AppCompatButton btnBuy, androidx.appcompat.widget.AppCompatImageButton btnNext, androidx.appcompat.widget.AppCompatImageButton btnPrev, androidx.constraintlayout.widget.ConstraintLayout clTrial, android.widget.FrameLayout flFader, androidx.appcompat.widget.AppCompatImageView ibClose, android.widget.ImageView loadingPage1, android.widget.ImageView loadingPage2, android.widget.ImageView loadingPage3, android.widget.ImageView loadingPage4, android.widget.ImageView loadingPage5, io.github.armcha.autolink.AutoLinkTextView tvBottomText, androidx.appcompat.widget.AppCompatTextView tvFeature1, androidx.appcompat.widget.AppCompatTextView tvFeature2, androidx.appcompat.widget.AppCompatTextView tvFeature3, androidx.appcompat.widget.AppCompatTextView tvFeature4, androidx.appcompat.widget.AppCompatTextView tvFeature5, androidx.appcompat.widget.AppCompatTextView tvPriceDescription, androidx.appcompat.widget.AppCompatTextView tvPriceDuration, androidx.appcompat.widget.AppCompatTextView tvPriceValue, android.widget.TextView tvSkipTutorial, androidx.appcompat.widget.AppCompatTextView tvTitle, androidx.appcompat.widget.AppCompatTextView tvTitleValue, androidx.viewpager.widget.ViewPager viewPager) {
        // localFieldCount is passed straight to ViewDataBinding and sets how many observable
        // fields the binding can track.
        super(bindingComponent, root, localFieldCount);
        this.btnBuy = btnBuy;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.clTrial = clTrial;
        this.flFader = flFader;
        this.ibClose = ibClose;
        this.loadingPage1 = loadingPage1;
        this.loadingPage2 = loadingPage2;
        this.loadingPage3 = loadingPage3;
        this.loadingPage4 = loadingPage4;
        this.loadingPage5 = loadingPage5;
        this.tvBottomText = tvBottomText;
        this.tvFeature1 = tvFeature1;
        this.tvFeature2 = tvFeature2;
        this.tvFeature3 = tvFeature3;
        this.tvFeature4 = tvFeature4;
        this.tvFeature5 = tvFeature5;
        this.tvPriceDescription = tvPriceDescription;
        this.tvPriceDuration = tvPriceDuration;
        this.tvPriceValue = tvPriceValue;
        this.tvSkipTutorial = tvSkipTutorial;
        this.tvTitle = tvTitle;
        this.tvTitleValue = tvTitleValue;
        this.viewPager = viewPager;
    }

	@NonNull
	public final androidx.appcompat.widget.AppCompatButton btnBuy;
	@NonNull
	public final androidx.appcompat.widget.AppCompatImageButton btnNext;
	@NonNull
	public final androidx.appcompat.widget.AppCompatImageButton btnPrev;
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout clTrial;
	@NonNull
	public final android.widget.FrameLayout flFader;
	@NonNull
	public final androidx.appcompat.widget.AppCompatImageView ibClose;
	/**
	 * The five loadingPage fields take their values in constructor order, loadingPage1 first.
	 */
	@NonNull
	public final android.widget.ImageView loadingPage1;
	@NonNull
	public final android.widget.ImageView loadingPage2;
	@NonNull
	public final android.widget.ImageView loadingPage3;
	@NonNull
	public final android.widget.ImageView loadingPage4;
	@NonNull
	public final android.widget.ImageView loadingPage5;
	@NonNull
	public final io.github.armcha.autolink.AutoLinkTextView tvBottomText;
	/**
	 * tvFeature1 to tvFeature5 are filled in constructor order, and they sit directly before the
	 * three price text views of the same type.
	 */
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvFeature1;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvFeature2;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvFeature3;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvFeature4;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvFeature5;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvPriceDescription;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvPriceDuration;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvPriceValue;
	/**
	 * The only plain TextView here, which sits between AppCompatTextView parameters in the
	 * constructor.
	 */
	@NonNull
	public final android.widget.TextView tvSkipTutorial;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvTitle;
	@NonNull
	public final androidx.appcompat.widget.AppCompatTextView tvTitleValue;
	/**
	 * The last constructor parameter.
	 */
	@NonNull
	public final androidx.viewpager.widget.ViewPager viewPager;
}
