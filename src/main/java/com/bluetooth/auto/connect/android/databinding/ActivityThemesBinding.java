/*
 * Declares the typed view fields of the themes layout and the static entry points that inflate or
 * bind it, all through ViewDataBinding with the layout id R.layout.activity_themes. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads, which
 * do the work. The class is abstract: a subclass finds the views and supplies them to the
 * protected constructor, which only stores them in public final fields.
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

public abstract class ActivityThemesBinding extends ViewDataBinding {

    @NonNull
	public final com.google.android.gms.ads.AdView adView;

    /**
     * When attachToRoot is false, the new view is not added to root.
     */
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        // inflateInternal inflates the layout and returns the binding that data binding creates
        // for it, cast to this type.
        return ViewDataBinding.<ActivityThemesBinding>inflateInternal(inflater, R.layout.activity_themes, root, attachToRoot, component);
    }

    /**
     * Equivalent to inflating with no parent and attachToRoot false.
     */
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component){
        // Passes a null parent, so the inflated root carries no parent layout params.
        return ViewDataBinding.<ActivityThemesBinding>inflateInternal(inflater, R.layout.activity_themes, null, false, component);
    }

    public static ActivityThemesBinding bind(@NonNull View view){
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityThemesBinding bind(@NonNull View view, @Nullable Object component){
        // Binds an already inflated view; the cast assumes the view was inflated from
        // activity_themes.
        return (ActivityThemesBinding)bind(component, view, R.layout.activity_themes);
    }

    /**
     * Parameters are positional. viewDarkMode and viewLightMode are both View, and llDarkMode
     * through llToolbar are four LinearLayouts in a row, so a caller that swaps two of them still
     * compiles but binds the wrong views.
     */
    protected ActivityThemesBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, com.google.android.gms.ads.AdView adView, android.widget.FrameLayout flNative, android.widget.ImageButton ibBack, android.widget.LinearLayout llDarkMode, android.widget.LinearLayout llLightMode, android.widget.LinearLayout llRoot, android.widget.LinearLayout llToolbar, androidx.recyclerview.widget.RecyclerView rvItems, android.widget.TextView tvTitle, View viewDarkMode, View viewLightMode) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.flNative = flNative;
        this.ibBack = ibBack;
        this.llDarkMode = llDarkMode;
        this.llLightMode = llLightMode;
        this.llRoot = llRoot;
        this.llToolbar = llToolbar;
        this.rvItems = rvItems;
        this.tvTitle = tvTitle;
        this.viewDarkMode = viewDarkMode;
        this.viewLightMode = viewLightMode;
    }

	@NonNull
	public final android.widget.FrameLayout flNative;
	@NonNull
	public final android.widget.ImageButton ibBack;
	@NonNull
	public final android.widget.LinearLayout llDarkMode;
	@NonNull
	public final android.widget.LinearLayout llLightMode;
	@NonNull
	public final android.widget.LinearLayout llRoot;
	@NonNull
	public final android.widget.LinearLayout llToolbar;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView rvItems;
	@NonNull
	public final android.widget.TextView tvTitle;
	@NonNull
	public final View viewDarkMode;
	@NonNull
	public final View viewLightMode;
}
