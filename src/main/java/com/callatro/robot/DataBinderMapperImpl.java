/*
 * Turns an inflated layout's root view into its typed data-binding object and answers the reverse
 * lookups that the data binding library asks of this module. For the single-view getDataBinder, a
 * resource layout ID is first mapped to a small local number through INTERNAL_LAYOUT_ID_LOOKUP,
 * and the root view's tag is checked against the expected "layout/<name>_0" string. Only then is
 * the matching binding class constructed. getLayoutId goes the other way, from a tag string to the
 * resource ID, and convertBrIdToString turns a binding variable ID into its name.
 * collectDependencies lists mappers of other modules whose layouts this class does not handle. All
 * three tables are static, filled once when their class loads and read-only afterwards, and they
 * must stay in step: a layout needs a constant, a lookup entry, a switch case and a tag entry.
 */
package com.callatro.robot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.databinding.ActivityAboutusBindingImpl;
import com.callatro.robot.databinding.ActivityBindemailBindingImpl;
import com.callatro.robot.databinding.ActivityDeviceinfoBindingImpl;
import com.callatro.robot.databinding.ActivityDevicelistBindingImpl;
import com.callatro.robot.databinding.ActivityEmailloginBindingImpl;
import com.callatro.robot.databinding.ActivityGuideBindingImpl;
import com.callatro.robot.databinding.ActivityHistoryBindingImpl;
import com.callatro.robot.databinding.ActivityHistoryinfoBindingImpl;
import com.callatro.robot.databinding.ActivityImageeditBindingImpl;
import com.callatro.robot.databinding.ActivityImagesettitleBindingImpl;
import com.callatro.robot.databinding.ActivityLoginBindingImpl;
import com.callatro.robot.databinding.ActivityLongpicBindingImpl;
import com.callatro.robot.databinding.ActivityMainBindingImpl;
import com.callatro.robot.databinding.ActivityPasswordBindingImpl;
import com.callatro.robot.databinding.ActivityPersionBindingImpl;
import com.callatro.robot.databinding.ActivityPreImageBindingImpl;
import com.callatro.robot.databinding.ActivityPutcodeBindingImpl;
import com.callatro.robot.databinding.ActivityRegisterBindingImpl;
import com.callatro.robot.databinding.ActivityRemoteBindingImpl;
import com.callatro.robot.databinding.ActivitySendeditBindingImpl;
import com.callatro.robot.databinding.ActivitySettingBindingImpl;
import com.callatro.robot.databinding.ActivitySplashBindingImpl;
import com.callatro.robot.databinding.ActivityVideodeviceselectBindingImpl;
import com.callatro.robot.databinding.ActivityVideoeditBindingImpl;
import com.callatro.robot.databinding.ActivityVideosettitleBindingImpl;
import com.callatro.robot.databinding.EduServiceBindingImpl;
import com.callatro.robot.databinding.FragmentDeviceBindingImpl;
import com.callatro.robot.databinding.FragmentMineBindingImpl;
import com.callatro.robot.databinding.FragmentPickpicBindingImpl;
import com.callatro.robot.databinding.ViewOneBindingImpl;
import com.callatro.robot.databinding.ViewThreeBindingImpl;
import com.callatro.robot.databinding.ViewTwoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Covers 32 layouts of this module. Returning null for an unknown layout ID, rather than throwing,
 * lets the caller try the dependency mappers from collectDependencies instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 on purpose. SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not one of this module's layouts" in the > 0 checks of both getDataBinder
   * overloads.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYBINDEMAIL = 2;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 3;

  private static final int LAYOUT_ACTIVITYDEVICELIST = 4;

  private static final int LAYOUT_ACTIVITYEMAILLOGIN = 5;

  private static final int LAYOUT_ACTIVITYGUIDE = 6;

  private static final int LAYOUT_ACTIVITYHISTORY = 7;

  private static final int LAYOUT_ACTIVITYHISTORYINFO = 8;

  private static final int LAYOUT_ACTIVITYIMAGEEDIT = 9;

  private static final int LAYOUT_ACTIVITYIMAGESETTITLE = 10;

  private static final int LAYOUT_ACTIVITYLOGIN = 11;

  private static final int LAYOUT_ACTIVITYLONGPIC = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYPERSION = 15;

  private static final int LAYOUT_ACTIVITYPREIMAGE = 16;

  private static final int LAYOUT_ACTIVITYPUTCODE = 17;

  private static final int LAYOUT_ACTIVITYREGISTER = 18;

  private static final int LAYOUT_ACTIVITYREMOTE = 19;

  private static final int LAYOUT_ACTIVITYSENDEDIT = 20;

  private static final int LAYOUT_ACTIVITYSETTING = 21;

  private static final int LAYOUT_ACTIVITYSPLASH = 22;

  private static final int LAYOUT_ACTIVITYVIDEODEVICESELECT = 23;

  private static final int LAYOUT_ACTIVITYVIDEOEDIT = 24;

  private static final int LAYOUT_ACTIVITYVIDEOSETTITLE = 25;

  private static final int LAYOUT_EDUSERVICE = 26;

  private static final int LAYOUT_FRAGMENTDEVICE = 27;

  private static final int LAYOUT_FRAGMENTMINE = 28;

  private static final int LAYOUT_FRAGMENTPICKPIC = 29;

  private static final int LAYOUT_VIEWONE = 30;

  private static final int LAYOUT_VIEWTHREE = 31;

  private static final int LAYOUT_VIEWTWO = 32;

  /**
   * Keys are R.layout resource IDs and values are the LAYOUT_ constants above. The initial
   * capacity equals the 32 entries, so the array is not resized while the static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each put pairs a resource ID with its dense local number. A layout left out here makes
    // getDataBinder return null for it even if it has a case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aboutus, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bindemail, LAYOUT_ACTIVITYBINDEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deviceinfo, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devicelist, LAYOUT_ACTIVITYDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emaillogin, LAYOUT_ACTIVITYEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_historyinfo, LAYOUT_ACTIVITYHISTORYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_imageedit, LAYOUT_ACTIVITYIMAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_imagesettitle, LAYOUT_ACTIVITYIMAGESETTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_longpic, LAYOUT_ACTIVITYLONGPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_persion, LAYOUT_ACTIVITYPERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pre_image, LAYOUT_ACTIVITYPREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_putcode, LAYOUT_ACTIVITYPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote, LAYOUT_ACTIVITYREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sendedit, LAYOUT_ACTIVITYSENDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videodeviceselect, LAYOUT_ACTIVITYVIDEODEVICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videoedit, LAYOUT_ACTIVITYVIDEOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videosettitle, LAYOUT_ACTIVITYVIDEOSETTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edu_service, LAYOUT_EDUSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pickpic, LAYOUT_FRAGMENTPICKPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_one, LAYOUT_VIEWONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_three, LAYOUT_VIEWTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_two, LAYOUT_VIEWTWO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys yield 0, which the next check treats as unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is recognised, so views belonging to other modules'
      // layouts are never checked or rejected here.
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag cannot be matched to a variant, so this is
      // treated as a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Calling equals on the literal means a null or non-String tag simply fails the match
          // and reaches the throw, instead of causing an exception inside the comparison. The "_0"
          // suffix is the only variant accepted for each layout, so a tag naming a different
          // layout also throws.
          if ("layout/activity_aboutus_0".equals(tag)) {
            return new ActivityAboutusBindingImpl(component, view);
          }
          // Carries the received tag in the message so a mismatched root view can be identified.
          throw new IllegalArgumentException("The tag for activity_aboutus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDEMAIL: {
          if ("layout/activity_bindemail_0".equals(tag)) {
            return new ActivityBindemailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bindemail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_deviceinfo_0".equals(tag)) {
            return new ActivityDeviceinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deviceinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELIST: {
          if ("layout/activity_devicelist_0".equals(tag)) {
            return new ActivityDevicelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devicelist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILLOGIN: {
          if ("layout/activity_emaillogin_0".equals(tag)) {
            return new ActivityEmailloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emaillogin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORYINFO: {
          if ("layout/activity_historyinfo_0".equals(tag)) {
            return new ActivityHistoryinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_historyinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEEDIT: {
          if ("layout/activity_imageedit_0".equals(tag)) {
            return new ActivityImageeditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_imageedit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGESETTITLE: {
          if ("layout/activity_imagesettitle_0".equals(tag)) {
            return new ActivityImagesettitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_imagesettitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLONGPIC: {
          if ("layout/activity_longpic_0".equals(tag)) {
            return new ActivityLongpicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_longpic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORD: {
          if ("layout/activity_password_0".equals(tag)) {
            return new ActivityPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSION: {
          if ("layout/activity_persion_0".equals(tag)) {
            return new ActivityPersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_persion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREIMAGE: {
          if ("layout/activity_pre_image_0".equals(tag)) {
            return new ActivityPreImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pre_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUTCODE: {
          if ("layout/activity_putcode_0".equals(tag)) {
            return new ActivityPutcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_putcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOTE: {
          if ("layout/activity_remote_0".equals(tag)) {
            return new ActivityRemoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remote is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDEDIT: {
          if ("layout/activity_sendedit_0".equals(tag)) {
            return new ActivitySendeditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sendedit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODEVICESELECT: {
          if ("layout/activity_videodeviceselect_0".equals(tag)) {
            return new ActivityVideodeviceselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videodeviceselect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOEDIT: {
          if ("layout/activity_videoedit_0".equals(tag)) {
            return new ActivityVideoeditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videoedit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSETTITLE: {
          if ("layout/activity_videosettitle_0".equals(tag)) {
            return new ActivityVideosettitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videosettitle is invalid. Received: " + tag);
        }
        case  LAYOUT_EDUSERVICE: {
          if ("layout/edu_service_0".equals(tag)) {
            return new EduServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edu_service is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICKPIC: {
          if ("layout/fragment_pickpic_0".equals(tag)) {
            return new FragmentPickpicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pickpic is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWONE: {
          if ("layout/view_one_0".equals(tag)) {
            return new ViewOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_one is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTHREE: {
          if ("layout/view_three_0".equals(tag)) {
            return new ViewThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_three is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTWO: {
          if ("layout/view_two_0".equals(tag)) {
            return new ViewTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_two is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // local number has a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is inspected; the rest of the array is not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module is listed for the multi-root path, so control always falls out of
      // this switch.
      switch(localizedLayoutId) {
      }
    }
    // Shared result for an unknown layout and for a known one that has no multi-root case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers, so the null check must come before unboxing, or an unknown tag
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nineox.xframework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the variable-name table. Its static block runs only when sKeys is first
   * touched, which is the first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Five entries with IDs 0 to 4 are stored, under an initial capacity of 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // ID 0 is the data binding library's "_all" entry, the ID it uses to mean every property at
      // once rather than one named variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemP");
      sKeys.put(2, "data");
      sKeys.put(3, "position");
      sKeys.put(4, "clickListener");
    }
  }

  /**
   * Nested holder for the tag-to-layout table used by getLayoutId; it is filled on first access,
   * like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * String keys need a HashMap rather than a SparseArray; the capacity of 32 covers one key per
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key must be exactly the literal compared in getDataBinder's matching case. If the two
      // drift apart, getLayoutId would report a layout whose tag getDataBinder then rejects with
      // IllegalArgumentException.
      sKeys.put("layout/activity_aboutus_0", R.layout.activity_aboutus);
      sKeys.put("layout/activity_bindemail_0", R.layout.activity_bindemail);
      sKeys.put("layout/activity_deviceinfo_0", R.layout.activity_deviceinfo);
      sKeys.put("layout/activity_devicelist_0", R.layout.activity_devicelist);
      sKeys.put("layout/activity_emaillogin_0", R.layout.activity_emaillogin);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_historyinfo_0", R.layout.activity_historyinfo);
      sKeys.put("layout/activity_imageedit_0", R.layout.activity_imageedit);
      sKeys.put("layout/activity_imagesettitle_0", R.layout.activity_imagesettitle);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_longpic_0", R.layout.activity_longpic);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_password_0", R.layout.activity_password);
      sKeys.put("layout/activity_persion_0", R.layout.activity_persion);
      sKeys.put("layout/activity_pre_image_0", R.layout.activity_pre_image);
      sKeys.put("layout/activity_putcode_0", R.layout.activity_putcode);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_remote_0", R.layout.activity_remote);
      sKeys.put("layout/activity_sendedit_0", R.layout.activity_sendedit);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_videodeviceselect_0", R.layout.activity_videodeviceselect);
      sKeys.put("layout/activity_videoedit_0", R.layout.activity_videoedit);
      sKeys.put("layout/activity_videosettitle_0", R.layout.activity_videosettitle);
      sKeys.put("layout/edu_service_0", R.layout.edu_service);
      sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_pickpic_0", R.layout.fragment_pickpic);
      sKeys.put("layout/view_one_0", R.layout.view_one);
      sKeys.put("layout/view_three_0", R.layout.view_three);
      sKeys.put("layout/view_two_0", R.layout.view_two);
    }
  }
}
