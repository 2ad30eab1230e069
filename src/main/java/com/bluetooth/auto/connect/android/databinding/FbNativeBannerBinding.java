/*
 * Binds the fb_native_banner layout, whose root is a NativeAdLayout from the com.facebook.ads
 * library. inflate builds the tree and bind resolves the ad-choices container, a button row, the
 * body, title and sponsored-label texts, a call-to-action button and two MediaView slots. bind
 * stores them in final fields. The root itself is also exposed as mNativeBannerAdContainer, so it
 * is reachable both through that field and through getRoot. Any missing view stops binding with a
 * NullPointerException that names the first absent id.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bluetooth.auto.connect.android.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FbNativeBannerBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainerBanner;

  @NonNull
  public final LinearLayout llButtonsBanner;

  /**
   * Holds the same NativeAdLayout object as rootView, not a separate child view.
   */
  @NonNull
  public final NativeAdLayout mNativeBannerAdContainer;

  @NonNull
  public final TextView nativeAdBodyBanner;

  @NonNull
  public final Button nativeAdCallToActionBanner;

  /**
   * Declared as MediaView, so the view with id native_ad_icon_banner must be a MediaView; a
   * different class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MediaView nativeAdIconBanner;

  @NonNull
  public final TextView nativeAdSponsoredLabelBanner;

  @NonNull
  public final TextView nativeAdTitleBanner;

  @NonNull
  public final MediaView nativeAddMedia;

  private FbNativeBannerBinding(@NonNull NativeAdLayout rootView,
      @NonNull LinearLayout adChoicesContainerBanner, @NonNull LinearLayout llButtonsBanner,
      @NonNull NativeAdLayout mNativeBannerAdContainer, @NonNull TextView nativeAdBodyBanner,
      @NonNull Button nativeAdCallToActionBanner, @NonNull MediaView nativeAdIconBanner,
      @NonNull TextView nativeAdSponsoredLabelBanner, @NonNull TextView nativeAdTitleBanner,
      @NonNull MediaView nativeAddMedia) {
    this.rootView = rootView;
    this.adChoicesContainerBanner = adChoicesContainerBanner;
    this.llButtonsBanner = llButtonsBanner;
    this.mNativeBannerAdContainer = mNativeBannerAdContainer;
    this.nativeAdBodyBanner = nativeAdBodyBanner;
    this.nativeAdCallToActionBanner = nativeAdCallToActionBanner;
    this.nativeAdIconBanner = nativeAdIconBanner;
    this.nativeAdSponsoredLabelBanner = nativeAdSponsoredLabelBanner;
    this.nativeAdTitleBanner = nativeAdTitleBanner;
    this.nativeAddMedia = nativeAddMedia;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the NativeAdLayout root gets no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for layout parameters while attaching with false leaves attachment to the
    // explicit addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fb_native_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad_choices_container_banner;
      // findViewById searches the whole subtree under the root, so these views are found however
      // deeply they are nested.
      LinearLayout adChoicesContainerBanner = rootView.findViewById(id);
      if (adChoicesContainerBanner == null) {
        break missingId;
      }

      id = R.id.llButtons_banner;
      LinearLayout llButtonsBanner = rootView.findViewById(id);
      if (llButtonsBanner == null) {
        break missingId;
      }

      // This reference is taken from the root instead of being looked up by id. It therefore needs
      // no null check and can never trigger the missing-view exception. The id variable keeps the
      // previous value, which is fine because the next statement overwrites it before any break.
      NativeAdLayout mNativeBannerAdContainer = (NativeAdLayout) rootView;

      id = R.id.native_ad_body_banner;
      TextView nativeAdBodyBanner = rootView.findViewById(id);
      if (nativeAdBodyBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_banner;
      Button nativeAdCallToActionBanner = rootView.findViewById(id);
      if (nativeAdCallToActionBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_banner;
      MediaView nativeAdIconBanner = rootView.findViewById(id);
      if (nativeAdIconBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label_banner;
      TextView nativeAdSponsoredLabelBanner = rootView.findViewById(id);
      if (nativeAdSponsoredLabelBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_title_banner;
      TextView nativeAdTitleBanner = rootView.findViewById(id);
      if (nativeAdTitleBanner == null) {
        break missingId;
      }

      id = R.id.native_add_media;
      // Both MediaView fields come from separate ids, so native_add_media and
      // native_ad_icon_banner must be distinct views.
      MediaView nativeAddMedia = rootView.findViewById(id);
      if (nativeAddMedia == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts succeed or fail together, because
      // mNativeBannerAdContainer was made from the same object.
      return new FbNativeBannerBinding((NativeAdLayout) rootView, adChoicesContainerBanner,
          llButtonsBanner, mNativeBannerAdContainer, nativeAdBodyBanner, nativeAdCallToActionBanner,
          nativeAdIconBanner, nativeAdSponsoredLabelBanner, nativeAdTitleBanner, nativeAddMedia);
    }
    // id holds the first id that was not found. For example, if the title and media views are both
    // absent, only package:id/native_ad_title_banner is reported, because the title is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
