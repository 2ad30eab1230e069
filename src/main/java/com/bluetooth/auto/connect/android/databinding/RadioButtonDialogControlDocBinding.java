/*
 * Binds the radio_button_dialog_control_doc layout. inflate builds the views and bind resolves
 * three radio buttons, a RadioGroup and a cancel text view under a LinearLayout root. bind stores
 * them in final fields. Every lookup must succeed before the private constructor runs, so a
 * missing view surfaces as a NullPointerException naming its id, not as a null field.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class RadioButtonDialogControlDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvCancel;

  private RadioButtonDialogControlDocBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radio0, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioGroup radioGroup, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonDialogControlDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the inflater sets no LayoutParams on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonDialogControlDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView below attaches the view, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radio_button_dialog_control_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonDialogControlDocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.radio0;
      // The search runs over all descendants, so nesting the buttons inside the RadioGroup does
      // not affect these lookups.
      RadioButton radio0 = rootView.findViewById(id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      // The layout uses the id radio_group for the view stored as radioGroup, so a rename on
      // either side must keep them matched.
      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new RadioButtonDialogControlDocBinding((LinearLayout) rootView, radio0, radio1, radio2,
          radioGroup, tvCancel);
    }
    // id holds the first id that failed. A layout without radio2 produces a message ending in
    // package:id/radio2, and radioGroup and tvCancel are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
