/*
 * Declares typed view fields for the offer screen layout and the static ways to get a binding for
 * it: inflate builds a new tree from R.layout.activity_offer, while bind wraps a tree that already
 * exists. The overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * forward to the component versions, which pass the layout id to ViewDataBinding. A concrete
 * subclass supplies the views to the protected constructor.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

import io.github.armcha.autolink.AutoLinkTextView;

public abstract class ActivityOfferBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final AutoLinkTextView tvAutomaticPay;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWeek;

  /**
   * Each field is final and set once here, so the references never change for the life of the
   * binding. The last three parameters are all TextViews, so their order is easy to confuse when
   * editing a caller.
   */
  protected ActivityOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonBuy, FrameLayout flProgressBar, ImageButton ibBack,
      AutoLinkTextView tvAutomaticPay, TextView tvOldPrice, TextView tvPrice, TextView tvWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBuy = buttonBuy;
    this.flProgressBar = flProgressBar;
    this.ibBack = ibBack;
    this.tvAutomaticPay = tvAutomaticPay;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvWeek = tvWeek;
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded as given; when it is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOfferBinding>inflateInternal(inflater, R.layout.activity_offer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, with no layout
    // parameters taken from a parent.
    return ViewDataBinding.<ActivityOfferBinding>inflateInternal(inflater, R.layout.activity_offer, null, false, component);
  }

  public static ActivityOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view; the result is then cast to this
    // type.
    return (ActivityOfferBinding)bind(component, view, R.layout.activity_offer);
  }
}
