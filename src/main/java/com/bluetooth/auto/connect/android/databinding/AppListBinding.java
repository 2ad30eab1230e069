/*
 * View binding for the app_list layout: a LinearLayout root holding a FrameLayout flBanner and a
 * ListView listview. The inflate methods inflate without attaching, add the root to the parent
 * only when asked, then hand the root to bind. bind looks up each view by ID and builds the
 * binding only when both are found; otherwise it throws.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class AppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ListView listview;

  private AppListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull ListView listview) {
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
  public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachment is done
    // separately so that bind still receives the layout's own root. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing the result, so after a break id holds the first view not
    // found, and the lookups run in a fixed order: flBanner, then listview.
    missingId: {
      id = R.id.flBanner;
      FrameLayout flBanner = rootView.findViewById(id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new AppListBinding((LinearLayout) rootView, flBanner, listview);
    }
    // The ID is turned into its full resource name so the exception names the absent view, for
    // example "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
