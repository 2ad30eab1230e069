/*
 * Declares typed references to the views of R.layout.activity_pro and the static factories that
 * produce a binding for that layout. The inflate and bind overloads without a component forward
 * with DataBindingUtil.getDefaultComponent(). Both component-taking inflate variants call
 * inflateInternal with the layout id, and bind does the same for a view tree that already exists.
 * The fields are grouped by the prefixes basic, start and super, each with a LinearLayout and
 * TextViews, though only basic and super have a per-week TextView.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

import io.github.armcha.autolink.AutoLinkTextView;

public abstract class ActivityProBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llBasic;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final LinearLayout llSuper;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final TextView tvBasicBigPrice;

  @NonNull
  public final TextView tvBasicPerWeek;

  /**
   * Typed as AutoLinkTextView from the autolink library rather than TextView, so a subclass must
   * supply a view of that type.
   */
  @NonNull
  public final AutoLinkTextView tvBottomText;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartBigPrice;

  @NonNull
  public final TextView tvSuper;

  @NonNull
  public final TextView tvSuperBigPrice;

  @NonNull
  public final TextView tvSuperPerWeek;

  /**
   * Any implementation must pass views in this order. Eight of the arguments are TextViews, so
   * swapping two of them compiles but binds the wrong widgets.
   */
  protected ActivityProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flProgressBar, ImageButton ibBack, LinearLayout llBasic, LinearLayout llStart,
      LinearLayout llSuper, TextView tvBasic, TextView tvBasicBigPrice, TextView tvBasicPerWeek,
      AutoLinkTextView tvBottomText, TextView tvStart, TextView tvStartBigPrice, TextView tvSuper,
      TextView tvSuperBigPrice, TextView tvSuperPerWeek) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observable fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once in a final field, so the references stay fixed for the life of the
    // binding.
    this.flProgressBar = flProgressBar;
    this.ibBack = ibBack;
    this.llBasic = llBasic;
    this.llStart = llStart;
    this.llSuper = llSuper;
    this.tvBasic = tvBasic;
    this.tvBasicBigPrice = tvBasicBigPrice;
    this.tvBasicPerWeek = tvBasicPerWeek;
    this.tvBottomText = tvBottomText;
    this.tvStart = tvStart;
    this.tvStartBigPrice = tvStartBigPrice;
    this.tvSuper = tvSuper;
    this.tvSuperBigPrice = tvSuperBigPrice;
    this.tvSuperPerWeek = tvSuperPerWeek;
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which layout to inflate; the type argument casts the
    // result to ActivityProBinding.
    return ViewDataBinding.<ActivityProBinding>inflateInternal(inflater, R.layout.activity_pro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned tree is not attached
    // anywhere.
    return ViewDataBinding.<ActivityProBinding>inflateInternal(inflater, R.layout.activity_pro, null, false, component);
  }

  /**
   * Wraps an existing view tree, supplying the default component.
   */
  public static ActivityProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if R.layout.activity_pro yields an ActivityProBinding from the id-based
    // bind.
    return (ActivityProBinding)bind(component, view, R.layout.activity_pro);
  }
}
