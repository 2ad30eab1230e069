/*
 * Wraps the dialog_device_timeout layout. An inflate overload builds the view tree and hands it to
 * bind. bind finds the edit field and the two text views and stores them, with the LinearLayout
 * root, in final fields, so callers use etDeviceTimeout, tvCancel and tvOk directly instead of
 * searching by id. The constructor is private, so instances come only from inflate or bind.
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

public final class DialogDeviceTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDeviceTimeout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogDeviceTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDeviceTimeout, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etDeviceTimeout = etDeviceTimeout;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root view, so the caller has
    // to set them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attaching with false lets the inflater derive layout parameters from the
    // parent without adding the view yet; the view is added just below. If attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_device_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceTimeoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.etDeviceTimeout;
      EditText etDeviceTimeout = rootView.findViewById(id);
      if (etDeviceTimeout == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new DialogDeviceTimeoutBinding((LinearLayout) rootView, etDeviceTimeout, tvCancel,
          tvOk);
    }
    // Only the first missing view in lookup order is reported. If etDeviceTimeout exists but
    // tvCancel does not, id still holds R.id.tvCancel and the message ends with its resource name,
    // in the form package:id/tvCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
