/*
 * View binding for the devices layout: a LinearLayout root holding a FrameLayout flBanner and a
 * TouchListView listview from org.valrimex.library. The inflate methods inflate detached,
 * optionally add the root to the parent, then call bind. bind finds both views by ID and throws if
 * either is absent.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

import org.valrimex.library.TouchListView;

public final class DevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  /**
   * Typed as TouchListView, so the view with ID listview in this layout must be that class or a
   * subclass.
   */
  @NonNull
  public final TouchListView listview;

  private DevicesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull TouchListView listview) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach, so that bind gets the layout root; the parent is used only for
    // layout params and, when attachToParent is true, must be non-null.
    View root = inflater.inflate(R.layout.devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, flBanner first and then listview, so the thrown message names
    // the first view not found.
    missingId: {
      id = R.id.flBanner;
      FrameLayout flBanner = rootView.findViewById(id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.listview;
      TouchListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // The cast requires the root of devices to be a LinearLayout.
      return new DevicesBinding((LinearLayout) rootView, flBanner, listview);
    }
    // The failing ID is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
