/*
 * View binding for the booster_salute layout. The FrameLayout root doubles as boosterParent, and
 * the binding holds three children: a LinearLayout boosterflAds, an ImageView ivClosebooster and a
 * ConstraintLayout nativeview. The inflate methods inflate detached, optionally attach the root,
 * and call bind. bind resolves the children by ID in that order and throws on the first one not
 * found.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class BoosterSaluteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than looking
   * it up.
   */
  @NonNull
  public final FrameLayout boosterParent;

  @NonNull
  public final LinearLayout boosterflAds;

  @NonNull
  public final ImageView ivClosebooster;

  @NonNull
  public final ConstraintLayout nativeview;

  private BoosterSaluteBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout boosterParent,
      @NonNull LinearLayout boosterflAds, @NonNull ImageView ivClosebooster,
      @NonNull ConstraintLayout nativeview) {
    this.rootView = rootView;
    this.boosterParent = boosterParent;
    this.boosterflAds = boosterflAds;
    this.ivClosebooster = ivClosebooster;
    this.nativeview = nativeview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoosterSaluteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoosterSaluteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below so that bind receives the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.booster_salute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoosterSaluteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-FrameLayout root throws ClassCastException
      // before an ID is checked. id is not yet assigned, but each break below comes after an
      // assignment.
      FrameLayout boosterParent = (FrameLayout) rootView;

      // Lookups run boosterflAds, then ivClosebooster, then nativeview; when several are absent,
      // only the first is reported.
      id = R.id.boosterflAds;
      LinearLayout boosterflAds = rootView.findViewById(id);
      if (boosterflAds == null) {
        break missingId;
      }

      id = R.id.ivClosebooster;
      ImageView ivClosebooster = rootView.findViewById(id);
      if (ivClosebooster == null) {
        break missingId;
      }

      id = R.id.nativeview;
      ConstraintLayout nativeview = rootView.findViewById(id);
      if (nativeview == null) {
        break missingId;
      }

      // The root is passed twice, as the root view and as boosterParent.
      return new BoosterSaluteBinding((FrameLayout) rootView, boosterParent, boosterflAds,
          ivClosebooster, nativeview);
    }
    // id still holds the ID of the lookup that failed, converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
