/*
 * Wraps the dialog_rate_us layout. inflate creates the view tree and bind resolves a cancel image,
 * two LinearLayout sections and a RatingBar under the LinearLayout root. bind stores them in final
 * fields, so callers reach each view without repeated id lookups. The constructor is private, so
 * bind is the only place where an instance is assembled.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llLater;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final RatingBar ratingBar;

  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llLater, @NonNull LinearLayout llRate,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.llLater = llLater;
    this.llRate = llRate;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent, so the root gets no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters; attaching is done by hand below.
    // attachToParent set to true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llLater;
      // llLater and llRate are held as LinearLayout, so these ids must name LinearLayout views in
      // the layout, or the assignment fails with a ClassCastException.
      LinearLayout llLater = rootView.findViewById(id);
      if (llLater == null) {
        break missingId;
      }

      id = R.id.llRate;
      LinearLayout llRate = rootView.findViewById(id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's outermost tag must be a LinearLayout or
      // this throws ClassCastException.
      return new DialogRateUsBinding((LinearLayout) rootView, ivCancel, llLater, llRate, ratingBar);
    }
    // The block is left only through a break, so id names the first view that was not found. For
    // example, a layout lacking llRate produces a message ending in package:id/llRate, even if
    // ratingBar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
