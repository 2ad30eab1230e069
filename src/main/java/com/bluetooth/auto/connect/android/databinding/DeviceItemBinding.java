/*
 * View binding for one device_item row: a RelativeLayout root with two TextViews (device and
 * profiles), a CheckBox enabled and an ImageView grab. The inflate methods inflate without
 * attaching, add the row to the parent on request, and pass it to bind. bind resolves all four
 * views by ID and builds the binding only if each is present; otherwise it throws
 * NullPointerException naming the first one it could not find.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView device;

  @NonNull
  public final CheckBox enabled;

  @NonNull
  public final ImageView grab;

  @NonNull
  public final TextView profiles;

  private DeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView device,
      @NonNull CheckBox enabled, @NonNull ImageView grab, @NonNull TextView profiles) {
    this.rootView = rootView;
    this.device = device;
    this.enabled = enabled;
    this.grab = grab;
    this.profiles = profiles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false yields layout params suited to that parent without
    // attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks is device, enabled, grab, profiles, and id is set before each one. For
    // example, if both grab and profiles are absent, the error names grab.
    missingId: {
      id = R.id.device;
      TextView device = rootView.findViewById(id);
      if (device == null) {
        break missingId;
      }

      id = R.id.enabled;
      CheckBox enabled = rootView.findViewById(id);
      if (enabled == null) {
        break missingId;
      }

      id = R.id.grab;
      ImageView grab = rootView.findViewById(id);
      if (grab == null) {
        break missingId;
      }

      id = R.id.profiles;
      TextView profiles = rootView.findViewById(id);
      if (profiles == null) {
        break missingId;
      }

      // All four views exist at this point; the cast requires the row root to be a RelativeLayout.
      return new DeviceItemBinding((RelativeLayout) rootView, device, enabled, grab, profiles);
    }
    // The failing numeric ID is mapped back to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
