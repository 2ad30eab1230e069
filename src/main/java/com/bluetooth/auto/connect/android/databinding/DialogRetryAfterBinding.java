/*
 * Wraps the dialog_retry_after layout. inflate creates the views and passes the root to bind. bind
 * looks up the edit field and the two text views, fails on the first one missing, and stores them
 * with the LinearLayout root in final fields for direct use by callers.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class DialogRetryAfterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRetryAfter;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogRetryAfterBinding(@NonNull LinearLayout rootView, @NonNull EditText etRetryAfter,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etRetryAfter = etRetryAfter;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetryAfterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view receives no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetryAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout parameters while
    // leaving the attach step to the check below. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_retry_after, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetryAfterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.etRetryAfter;
      EditText etRetryAfter = rootView.findViewById(id);
      if (etRetryAfter == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other outer tag makes this cast throw
      // ClassCastException.
      return new DialogRetryAfterBinding((LinearLayout) rootView, etRetryAfter, tvCancel, tvOk);
    }
    // Reached only after a break, so id holds the first id not found. Missing tvOk alone yields a
    // message ending in package:id/tvOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
