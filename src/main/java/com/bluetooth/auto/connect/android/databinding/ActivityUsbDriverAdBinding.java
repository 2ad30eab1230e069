/*
 * Abstract data-binding base for the activity_usb_driver_ad layout, exposing five views as final
 * fields that are set once by the constructor a concrete subclass calls. Callers get an instance
 * through the static inflate or bind overloads. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work through
 * ViewDataBinding.inflateInternal or the base bind with this layout's resource ID.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.R;

public abstract class ActivityUsbDriverAdBinding extends ViewDataBinding {

  public final AppCompatTextView appCompatTextView;

  public final FrameLayout llTryIt;

  public final AppCompatTextView tvDescription;

  public final AppCompatTextView tvSkip;

  public final AppCompatTextView tvTitle;

  /**
   * The count and the five views come from the subclass, which locates them in the inflated tree,
   * and are passed to the base class or stored unchanged.
   */
  protected ActivityUsbDriverAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView, FrameLayout llTryIt, AppCompatTextView tvDescription,
      AppCompatTextView tvSkip, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView = appCompatTextView;
    this.llTryIt = llTryIt;
    this.tvDescription = tvDescription;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityUsbDriverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUsbDriverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot goes straight to inflateInternal rather than
    // being handled by an explicit addView afterwards.
    return ViewDataBinding.<ActivityUsbDriverAdBinding>inflateInternal(inflater, R.layout.activity_usb_driver_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUsbDriverAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUsbDriverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the result is never attached; the caller must add getRoot() to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityUsbDriverAdBinding>inflateInternal(inflater, R.layout.activity_usb_driver_ad, null, false, component);
  }

  public static ActivityUsbDriverAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUsbDriverAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout's resource ID, and the cast relies on it returning a
    // binding of this type for that layout.
    return (ActivityUsbDriverAdBinding)bind(component, view, R.layout.activity_usb_driver_ad);
  }
}
