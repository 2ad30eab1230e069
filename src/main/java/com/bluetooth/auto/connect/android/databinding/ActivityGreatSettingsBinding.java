/*
 * Holds direct references to the settings screen's views; each field is final and set once by the
 * only constructor. ActivityGreatSettingsBindingImpl looks the views up and passes them in the
 * parameter order declared here, so callers reach views by field instead of by id lookup. The
 * super call hands the root view and the count of observed fields to ViewDataBinding.
 */
package com.bluetooth.auto.connect.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Base binding for activity_great_settings: one field per view with an id, llRoot being the root.
 */
public abstract class ActivityGreatSettingsBinding extends ViewDataBinding {
  /**
   * Ad banner view from Google Mobile Ads; the subclass fills it from slot 35, the last slot in
   * its id map.
   */
  @NonNull
  public final AdView adView;

  /**
   * The only CheckBox in the layout, taken from slot 8.
   */
  @NonNull
  public final CheckBox cbPersonalize;

  /**
   * The only FrameLayout, taken from slot 34, just before the ad view.
   */
  @NonNull
  public final FrameLayout flNative;

  /**
   * The LinearLayout fields are sorted by name, not by layout order; llBecomePro comes from slot
   * 1, the first entry of the subclass's id map.
   */
  @NonNull
  public final LinearLayout llBecomePro;

  @NonNull
  public final LinearLayout llFaq;

  @NonNull
  public final LinearLayout llGuides;

  @NonNull
  public final LinearLayout llPersonalizeAd;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRateUs;

  /**
   * Unlike the other fields, this one is filled from slot 0, the root view itself, whose tag the
   * subclass clears after construction.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSite;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LinearLayout llSupportFb;

  @NonNull
  public final LinearLayout llTermOfUse;

  @NonNull
  public final LinearLayout llThemes;

  @NonNull
  public final LinearLayout llUsbAd;

  /**
   * The TextViews are sorted by name too, so the subclass's casts must follow this order and not
   * the slot numbers: tvBecomePro is slot 2 but tvFaq, next here, is slot 19.
   */
  @NonNull
  public final TextView tvBecomePro;

  @NonNull
  public final TextView tvBecomeProDesc;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvFaqDesc;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvGuideDesc;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRateDesc;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareDesc;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvSupportDesc;

  @NonNull
  public final TextView tvSupportDescFb;

  @NonNull
  public final TextView tvSupportFb;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvThemes;

  @NonNull
  public final TextView tvThemesDesc;

  /**
   * Parameters are positional: two LinearLayouts or two TextViews passed in swapped places compile
   * and run, landing in each other's fields, so this list and the subclass's super call must stay
   * in step.
   */
  protected ActivityGreatSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, CheckBox cbPersonalize, FrameLayout flNative,
      LinearLayout llBecomePro, LinearLayout llFaq, LinearLayout llGuides,
      LinearLayout llPersonalizeAd, LinearLayout llPolicy, LinearLayout llRateUs,
      LinearLayout llRoot, LinearLayout llShare, LinearLayout llSite, LinearLayout llSupport,
      LinearLayout llSupportFb, LinearLayout llTermOfUse, LinearLayout llThemes,
      LinearLayout llUsbAd, TextView tvBecomePro, TextView tvBecomeProDesc, TextView tvFaq,
      TextView tvFaqDesc, TextView tvGuide, TextView tvGuideDesc, TextView tvPrivacy,
      TextView tvRate, TextView tvRateDesc, TextView tvShare, TextView tvShareDesc, TextView tvSite,
      TextView tvSupport, TextView tvSupportDesc, TextView tvSupportDescFb, TextView tvSupportFb,
      TextView tvTerms, TextView tvThemes, TextView tvThemesDesc) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.cbPersonalize = cbPersonalize;
    this.flNative = flNative;
    this.llBecomePro = llBecomePro;
    this.llFaq = llFaq;
    this.llGuides = llGuides;
    this.llPersonalizeAd = llPersonalizeAd;
    this.llPolicy = llPolicy;
    this.llRateUs = llRateUs;
    this.llRoot = llRoot;
    this.llShare = llShare;
    this.llSite = llSite;
    this.llSupport = llSupport;
    this.llSupportFb = llSupportFb;
    this.llTermOfUse = llTermOfUse;
    this.llThemes = llThemes;
    this.llUsbAd = llUsbAd;
    this.tvBecomePro = tvBecomePro;
    this.tvBecomeProDesc = tvBecomeProDesc;
    this.tvFaq = tvFaq;
    this.tvFaqDesc = tvFaqDesc;
    this.tvGuide = tvGuide;
    this.tvGuideDesc = tvGuideDesc;
    this.tvPrivacy = tvPrivacy;
    this.tvRate = tvRate;
    this.tvRateDesc = tvRateDesc;
    this.tvShare = tvShare;
    this.tvShareDesc = tvShareDesc;
    this.tvSite = tvSite;
    this.tvSupport = tvSupport;
    this.tvSupportDesc = tvSupportDesc;
    this.tvSupportDescFb = tvSupportDescFb;
    this.tvSupportFb = tvSupportFb;
    this.tvTerms = tvTerms;
    this.tvThemes = tvThemes;
    this.tvThemesDesc = tvThemesDesc;
  }
}
