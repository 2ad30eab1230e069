/*
 * Binds the preftitle layout with no child views, keeping only its LinearLayout root for getRoot.
 * inflate builds the tree and bind just checks and casts the root.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class PreftitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PreftitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreftitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreftitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.preftitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreftitleBinding bind(@NonNull View rootView) {
    // A null root is rejected here because, with no lookups, nothing else would catch it before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreftitleBinding((LinearLayout) rootView);
  }
}
