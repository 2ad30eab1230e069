/*
 * Maps layout resource ids to generated binding classes for eight activity layouts. getDataBinder
 * turns a resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the expected tag string, and builds the matching binding. getLayoutId goes
 * the other way, from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString
 * resolves binding variable ids through InnerBrLookup, and collectDependencies returns the mappers
 * of two library modules. Adding a layout means an entry in both tables and a case in the switch,
 * kept in step.
 */
package com.bluetooth.auto.connect.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bluetooth.auto.connect.android.databinding.ActivityGreatSettingsBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityMainBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityOfferBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityProBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityThemesBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityTrialBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityTutorialBindingImpl;
import com.bluetooth.auto.connect.android.databinding.ActivityUsbDriverAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in the
   * lookups below means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYGREATSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYOFFER = 3;

  private static final int LAYOUT_ACTIVITYPRO = 4;

  private static final int LAYOUT_ACTIVITYTHEMES = 5;

  private static final int LAYOUT_ACTIVITYTRIAL = 6;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 7;

  private static final int LAYOUT_ACTIVITYUSBDRIVERAD = 8;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; the capacity of 8 matches
   * the eight entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_great_settings, LAYOUT_ACTIVITYGREATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_offer, LAYOUT_ACTIVITYOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_pro, LAYOUT_ACTIVITYPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_themes, LAYOUT_ACTIVITYTHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_trial, LAYOUT_ACTIVITYTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bluetooth.auto.connect.android.R.layout.activity_usb_driver_ad, LAYOUT_ACTIVITYUSBDRIVERAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the eight layouts comes back as 0, skips the whole block and ends at return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A bindable root view carries a tag such as "layout/activity_main_0"; a missing tag fails
        // hard instead of falling through to null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGREATSETTINGS: {
          // The tag must equal this exact string; any other value for a known layout reaches the
          // IllegalArgumentException below rather than returning null.
          if ("layout/activity_great_settings_0".equals(tag)) {
            return new ActivityGreatSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_great_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFER: {
          if ("layout/activity_offer_0".equals(tag)) {
            return new ActivityOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRO: {
          if ("layout/activity_pro_0".equals(tag)) {
            return new ActivityProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHEMES: {
          if ("layout/activity_themes_0".equals(tag)) {
            return new ActivityThemesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIAL: {
          if ("layout/activity_trial_0".equals(tag)) {
            return new ActivityTrialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSBDRIVERAD: {
          if ("layout/activity_usb_driver_ad_0".equals(tag)) {
            return new ActivityUsbDriverAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_usb_driver_ad is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-root variant, a null or empty array returns null before any lookup, and only
    // the first view's tag is ever read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, and that null is turned into 0 before unboxing
    // could throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are registered, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.facebook.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names keyed by id, with 0 as "_all" and 1 as "ad".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ad");
    }
  }

  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
   * getDataBinder checks. As a nested class, it is initialised only when getLayoutId first reads
   * sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_great_settings_0", com.bluetooth.auto.connect.android.R.layout.activity_great_settings);
      sKeys.put("layout/activity_main_0", com.bluetooth.auto.connect.android.R.layout.activity_main);
      sKeys.put("layout/activity_offer_0", com.bluetooth.auto.connect.android.R.layout.activity_offer);
      sKeys.put("layout/activity_pro_0", com.bluetooth.auto.connect.android.R.layout.activity_pro);
      sKeys.put("layout/activity_themes_0", com.bluetooth.auto.connect.android.R.layout.activity_themes);
      sKeys.put("layout/activity_trial_0", com.bluetooth.auto.connect.android.R.layout.activity_trial);
      sKeys.put("layout/activity_tutorial_0", com.bluetooth.auto.connect.android.R.layout.activity_tutorial);
      sKeys.put("layout/activity_usb_driver_ad_0", com.bluetooth.auto.connect.android.R.layout.activity_usb_driver_ad);
    }
  }
}
