/*
 * Turns layout resource ids into ViewDataBinding objects for fifteen layouts. A layout id is first
 * translated through layoutIds into a local constant from 1 to 15. getDataBinder switches on that
 * constant, checks that the root view's tag is the expected "layout/<name>_0" string, and then
 * builds the matching binding class. getLayoutId runs the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * collectDependencies names the base adapters mapper as this mapper's only dependency.
 */
package com.vallerix.ykqjlds;

import app.databinding.ActivityAboutBinding;
import app.databinding.ActivityBrandBinding;
import app.databinding.ActivityCategoryBinding;
import app.databinding.ActivityControlBinding;
import app.databinding.ActivityDeviceSettingBinding;
import app.databinding.ActivityFeedbackBinding;
import app.databinding.ActivityHelpBinding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityPayVipBinding;
import app.databinding.ActivityShareBinding;
import app.databinding.ActivityTestButtonBinding;
import app.databinding.ActivityUserAgreementBinding;
import app.databinding.AppToolbarBinding;
import app.databinding.ItemCommonAdapterBinding;
import app.databinding.NavHeaderMainBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this mapper" (see the check in getDataBinder).
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  private static final int LAYOUT_ACTIVITYBRAND = 2;
  private static final int LAYOUT_ACTIVITYCATEGORY = 3;
  private static final int LAYOUT_ACTIVITYCONTROL = 4;
  private static final int LAYOUT_ACTIVITYDEVICESETTING = 5;
  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;
  private static final int LAYOUT_ACTIVITYHELP = 7;
  private static final int LAYOUT_ACTIVITYMAIN = 8;
  private static final int LAYOUT_ACTIVITYPAYVIP = 9;
  private static final int LAYOUT_ACTIVITYSHARE = 10;
  private static final int LAYOUT_ACTIVITYTESTBUTTON = 11;
  private static final int LAYOUT_ACTIVITYUSERAGREEMENT = 12;
  private static final int LAYOUT_APPTOOLBAR = 13;
  private static final int LAYOUT_ITEMCOMMONADAPTER = 14;
  private static final int LAYOUT_NAVHEADERMAIN = 15;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The capacity of 15
   * matches the number of entries put in the static block.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_brand, LAYOUT_ACTIVITYBRAND);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_control, LAYOUT_ACTIVITYCONTROL);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_pay_vip, LAYOUT_ACTIVITYPAYVIP);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_test_button, LAYOUT_ACTIVITYTESTBUTTON);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.activity_user_agreement, LAYOUT_ACTIVITYUSERAGREEMENT);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.app_toolbar, LAYOUT_APPTOOLBAR);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.item_common_adapter, LAYOUT_ITEMCOMMONADAPTER);
    layoutIds.put(com.xierbazi.yaokongqi.R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in layoutIds yields 0. For example, a layout from another module skips the
    // whole switch and falls through to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the tag is required. A missing tag throws here rather than returning
      // null, so the caller learns of the problem instead of silently getting no binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule: build the binding only when the tag equals the exact
      // string that InnerLayoutIdLookup stores for that layout. Any other tag throws
      // IllegalArgumentException, naming the layout and the tag it received. When adding a layout,
      // keep its constant, its layoutIds entry, this case and its InnerLayoutIdLookup key in step.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRAND: {
          if ("layout/activity_brand_0".equals(tag)) {
            return new ActivityBrandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROL: {
          if ("layout/activity_control_0".equals(tag)) {
            return new ActivityControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESETTING: {
          if ("layout/activity_device_setting_0".equals(tag)) {
            return new ActivityDeviceSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYVIP: {
          if ("layout/activity_pay_vip_0".equals(tag)) {
            return new ActivityPayVipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTBUTTON: {
          if ("layout/activity_test_button_0".equals(tag)) {
            return new ActivityTestButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREEMENT: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTOOLBAR: {
          if ("layout/app_toolbar_0".equals(tag)) {
            return new AppToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONADAPTER: {
          if ("layout/item_common_adapter_0".equals(tag)) {
            return new ItemCommonAdapterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only the first view's tag is checked. A null tag throws, but a present
    // tag still ends in the null return below, because no case here builds a binding from several
    // root views.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The full tag string is the key; for example, "layout/activity_main_0" gives
    // R.layout.activity_main. The null check is needed because unboxing a missing (null) entry
    // straight to int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. Only id 0 maps to "_all", so every other id
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base adapters mapper is created on every call, so callers receive a
    // fresh list each time.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding ids to names. Its only entry is 0 → "_all", the one id that convertBrIdToString
   * can resolve.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key is exactly the tag string that a case
   * there accepts, mapped to that layout's resource id. A key that does not match its case would
   * make getLayoutId and getDataBinder disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_about_0", com.xierbazi.yaokongqi.R.layout.activity_about);
      sKeys.put("layout/activity_brand_0", com.xierbazi.yaokongqi.R.layout.activity_brand);
      sKeys.put("layout/activity_category_0", com.xierbazi.yaokongqi.R.layout.activity_category);
      sKeys.put("layout/activity_control_0", com.xierbazi.yaokongqi.R.layout.activity_control);
      sKeys.put("layout/activity_device_setting_0", com.xierbazi.yaokongqi.R.layout.activity_device_setting);
      sKeys.put("layout/activity_feedback_0", com.xierbazi.yaokongqi.R.layout.activity_feedback);
      sKeys.put("layout/activity_help_0", com.xierbazi.yaokongqi.R.layout.activity_help);
      sKeys.put("layout/activity_main_0", com.xierbazi.yaokongqi.R.layout.activity_main);
      sKeys.put("layout/activity_pay_vip_0", com.xierbazi.yaokongqi.R.layout.activity_pay_vip);
      sKeys.put("layout/activity_share_0", com.xierbazi.yaokongqi.R.layout.activity_share);
      sKeys.put("layout/activity_test_button_0", com.xierbazi.yaokongqi.R.layout.activity_test_button);
      sKeys.put("layout/activity_user_agreement_0", com.xierbazi.yaokongqi.R.layout.activity_user_agreement);
      sKeys.put("layout/app_toolbar_0", com.xierbazi.yaokongqi.R.layout.app_toolbar);
      sKeys.put("layout/item_common_adapter_0", com.xierbazi.yaokongqi.R.layout.item_common_adapter);
      sKeys.put("layout/nav_header_main_0", com.xierbazi.yaokongqi.R.layout.nav_header_main);
    }
  }
}
