/*
 * View binding for the dialog_continue_connecting layout: a LinearLayout root holding an EditText
 * etContinueConnecting and two TextViews, tvCancel and tvOk. The inflate methods inflate detached,
 * attach the root to the parent only when requested, then call bind. bind finds each view by ID in
 * declaration order and throws NullPointerException naming the first one not found.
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

public final class DialogContinueConnectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContinueConnecting;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogContinueConnectingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContinueConnecting, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etContinueConnecting = etContinueConnecting;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContinueConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller receives detached content to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContinueConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params here; attachment happens below through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_continue_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContinueConnectingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup (etContinueConnecting, tvCancel, tvOk), so a break
    // leaves it naming the view not found, and only the first such view is reported.
    missingId: {
      id = R.id.etContinueConnecting;
      EditText etContinueConnecting = rootView.findViewById(id);
      if (etContinueConnecting == null) {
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

      // Every required view is present; the cast requires the layout root to be a LinearLayout.
      return new DialogContinueConnectingBinding((LinearLayout) rootView, etContinueConnecting,
          tvCancel, tvOk);
    }
    // getResourceName maps the failing ID to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
