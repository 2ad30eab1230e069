/*
 * Binds the hello_notification_layout, whose only bound view is its FrameLayout root, exposed both
 * through getRoot and through the flNotif field. No child lookups happen, so binding fails only on
 * a null or wrongly typed root.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class HelloNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout flNotif;

  private HelloNotificationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flNotif) {
    this.rootView = rootView;
    this.flNotif = flNotif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelloNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelloNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hello_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelloNotificationLayoutBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no findViewById call would fail first, and casting null
    // succeeds. Without it, a null argument would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    FrameLayout flNotif = (FrameLayout) rootView;

    return new HelloNotificationLayoutBinding((FrameLayout) rootView, flNotif);
  }
}
