/*
 * View binding for the dialog_auto_bluetooth layout: a LinearLayout root holding an EditText
 * etAutoBluetooth and two TextViews, tvCancel and tvOk. The inflate methods inflate without
 * attaching, add the root to the parent only when asked, and pass it to bind. bind resolves the
 * three views by ID in that order and throws NullPointerException with the resource name of the
 * first one not found.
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

public final class DialogAutoBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAutoBluetooth;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogAutoBluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAutoBluetooth, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etAutoBluetooth = etAutoBluetooth;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the dialog content detached; it can then be given to a dialog without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching through addView keeps bind working on the inflated root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_auto_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its null test, so after a break id identifies the view that
    // was not found, and the search stops at the first one missing.
    missingId: {
      id = R.id.etAutoBluetooth;
      EditText etAutoBluetooth = rootView.findViewById(id);
      if (etAutoBluetooth == null) {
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

      // All three views were found; the cast requires the dialog root to be a LinearLayout.
      return new DialogAutoBluetoothBinding((LinearLayout) rootView, etAutoBluetooth, tvCancel,
          tvOk);
    }
    // The failing ID becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
