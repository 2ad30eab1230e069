/*
 * View binding for the app_row layout: a RelativeLayout root holding an ImageView icon and a
 * TextView title. The inflate methods inflate detached, optionally add the root to the given
 * parent, and then call bind, which resolves both views by ID and throws NullPointerException
 * naming the first one that cannot be found.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;

public final class AppRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private AppRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while false keeps inflation from attaching, which lets
    // bind work on the row root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.app_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found, with icon checked before title.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both views were found; the cast requires the row root to be a RelativeLayout.
      return new AppRowBinding((RelativeLayout) rootView, icon, title);
    }
    // The numeric ID is converted to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
