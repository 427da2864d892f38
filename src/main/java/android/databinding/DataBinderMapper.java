/*
 * Maps layout resource ids and view tags to the binding classes for those layouts. getLayoutId
 * turns a tag string such as "layout/f_map_0" into a layout id. getDataBinder turns a layout id
 * plus its inflated root view into a binding object. convertBrIdToString turns a binding-variable
 * id back into its name. The two lookups agree: each tag matched in getLayoutId names a layout
 * that getDataBinder has a case for, so a tag read from a view can be passed to getLayoutId and
 * the result to getDataBinder.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class by layout id and builds it on the given root view. Most cases delegate
   * to that class's static bind(view, component). switch_signal is handled inline because it has
   * two tag variants. A layout id with no case, including the 0 that getLayoutId returns for an
   * unknown tag, falls through to return null, so callers must check for null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  mcs.nsign.by.mcs.R.layout.a_feed_back:
        return mcs.nsign.by.mcs.databinding.AFeedBackBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.a_map_direct:
        return mcs.nsign.by.mcs.databinding.AMapDirectBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.a_reference:
        return mcs.nsign.by.mcs.databinding.AReferenceBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.activity_add_contact:
        return mcs.nsign.by.mcs.databinding.ActivityAddContactBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.activity_with_f:
        return mcs.nsign.by.mcs.databinding.ActivityWithFBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.activity_with_fragment:
        // The binding class for this case comes from com.lorneren.core while the layout id comes
        // from the app's R class. Its bind accepts only views tagged
        // "layout/activity_with_fragment_0".
        return com.lorneren.core.databinding.ActivityWithFragmentBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.dot_indicator:
        return mcs.nsign.by.mcs.databinding.DotIndicatorBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.empty_list_contact:
        return mcs.nsign.by.mcs.databinding.EmptyListContactBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_code:
        return mcs.nsign.by.mcs.databinding.FCodeBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_expand_list:
        return mcs.nsign.by.mcs.databinding.FExpandListBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_info:
        return mcs.nsign.by.mcs.databinding.FInfoBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_info_search_list:
        return mcs.nsign.by.mcs.databinding.FInfoSearchListBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_login:
        return mcs.nsign.by.mcs.databinding.FLoginBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_map:
        return mcs.nsign.by.mcs.databinding.FMapBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_menu_info_list:
        return mcs.nsign.by.mcs.databinding.FMenuInfoListBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_profile:
        return mcs.nsign.by.mcs.databinding.FProfileBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_reference:
        return mcs.nsign.by.mcs.databinding.FReferenceBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_review_reference:
        return mcs.nsign.by.mcs.databinding.FReviewReferenceBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.f_signal:
        return mcs.nsign.by.mcs.databinding.FSignalBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.fill_list_contact:
        return mcs.nsign.by.mcs.databinding.FillListContactBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.fragment_contacts:
        return mcs.nsign.by.mcs.databinding.FragmentContactsBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.fragment_settings:
        return mcs.nsign.by.mcs.databinding.FragmentSettingsBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.nav_header_main:
        return mcs.nsign.by.mcs.databinding.NavHeaderMainBinding.bind(view, bindingComponent);
      case  mcs.nsign.by.mcs.R.layout.signal_succes:
        return mcs.nsign.by.mcs.databinding.SignalSuccesBinding.bind(view, bindingComponent);
      // switch_signal has a default and a layout-v21 variant, and the root view's tag tells which
      // one was inflated. Each variant gets its own binding implementation.
      case  mcs.nsign.by.mcs.R.layout.switch_signal: {
        final Object tag = view.getTag();
        // Without a tag no variant can be chosen, so this throws instead of returning null the way
        // an unknown layout id does.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/switch_signal_0".equals(tag)) {
          return new mcs.nsign.by.mcs.databinding.SwitchSignalBindingImpl(bindingComponent, view);
        }
        if ("layout-v21/switch_signal_0".equals(tag)) {
          return new mcs.nsign.by.mcs.databinding.SwitchSignalBindingV21Impl(bindingComponent, view);
        }
        // Any other non-null tag ends here, for example "layout/f_map_0" passed together with the
        // switch_signal id.
        throw new IllegalArgumentException("The tag for switch_signal is invalid. Received: " + tag);
      }
      case  mcs.nsign.by.mcs.R.layout.tabs:
        return mcs.nsign.by.mcs.databinding.TabsBinding.bind(view, bindingComponent);
      case  com.lorneren.core.R.layout.toolbar:
        return com.lorneren.core.databinding.ToolbarBinding.bind(view, bindingComponent);
    }
    // Reached for any layout id that has no case above.
    return null;
  }
  /**
   * Returns null whatever view array and layout id are passed.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Resolves a view tag to its layout resource id, returning 0 for a null or unknown tag. It
   * switches on String.hashCode() of the tag and then confirms the match with equals, because
   * distinct strings can share a hash. A hash match whose string differs breaks out of the switch
   * and also yields 0. Example: "layout/f_map_0" lands in its hash case, equals succeeds, and
   * R.layout.f_map is returned.
   */
  int getLayoutId(String tag) {
    // Calling hashCode on null would throw, so a null tag is answered with 0 before hashing.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -2016810212: {
        if(tag.equals("layout/f_profile_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_profile;
        }
        break;
      }
      case -1858919097: {
        if(tag.equals("layout/fill_list_contact_0")) {
          return  mcs.nsign.by.mcs.R.layout.fill_list_contact;
        }
        break;
      }
      case -1840125921: {
        if(tag.equals("layout/switch_signal_0")) {
          return  mcs.nsign.by.mcs.R.layout.switch_signal;
        }
        break;
      }
      case -1727422679: {
        if(tag.equals("layout/activity_with_f_0")) {
          return  mcs.nsign.by.mcs.R.layout.activity_with_f;
        }
        break;
      }
      case -1544625371: {
        if(tag.equals("layout/dot_indicator_0")) {
          return  mcs.nsign.by.mcs.R.layout.dot_indicator;
        }
        break;
      }
      case -1502205005: {
        if(tag.equals("layout/f_info_search_list_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_info_search_list;
        }
        break;
      }
      case -1395346154: {
        if(tag.equals("layout/f_expand_list_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_expand_list;
        }
        break;
      }
      // The default and the layout-v21 switch_signal tags both resolve to the same layout id.
      // getDataBinder then reads the tag again to pick the variant.
      case -1349277433: {
        if(tag.equals("layout-v21/switch_signal_0")) {
          return  mcs.nsign.by.mcs.R.layout.switch_signal;
        }
        break;
      }
      case -1318533186: {
        if(tag.equals("layout/f_reference_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_reference;
        }
        break;
      }
      case -708083328: {
        if(tag.equals("layout/a_map_direct_0")) {
          return  mcs.nsign.by.mcs.R.layout.a_map_direct;
        }
        break;
      }
      case -563003289: {
        if(tag.equals("layout/empty_list_contact_0")) {
          return  mcs.nsign.by.mcs.R.layout.empty_list_contact;
        }
        break;
      }
      case -477551781: {
        if(tag.equals("layout/nav_header_main_0")) {
          return  mcs.nsign.by.mcs.R.layout.nav_header_main;
        }
        break;
      }
      case -338036388: {
        if(tag.equals("layout/f_login_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_login;
        }
        break;
      }
      case 148481849: {
        if(tag.equals("layout/a_reference_0")) {
          return  mcs.nsign.by.mcs.R.layout.a_reference;
        }
        break;
      }
      case 519370695: {
        if(tag.equals("layout/toolbar_0")) {
          return com.lorneren.core.R.layout.toolbar;
        }
        break;
      }
      case 521117590: {
        if(tag.equals("layout/a_feed_back_0")) {
          return  mcs.nsign.by.mcs.R.layout.a_feed_back;
        }
        break;
      }
      case 694733847: {
        if(tag.equals("layout/f_signal_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_signal;
        }
        break;
      }
      case 747780660: {
        if(tag.equals("layout/tabs_0")) {
          return  mcs.nsign.by.mcs.R.layout.tabs;
        }
        break;
      }
      case 978265500: {
        if(tag.equals("layout/f_code_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_code;
        }
        break;
      }
      case 1032224008: {
        if(tag.equals("layout/activity_add_contact_0")) {
          return  mcs.nsign.by.mcs.R.layout.activity_add_contact;
        }
        break;
      }
      case 1117800958: {
        if(tag.equals("layout/fragment_settings_0")) {
          return  mcs.nsign.by.mcs.R.layout.fragment_settings;
        }
        break;
      }
      case 1146658095: {
        if(tag.equals("layout/activity_with_fragment_0")) {
          return  mcs.nsign.by.mcs.R.layout.activity_with_fragment;
        }
        break;
      }
      case 1149186077: {
        if(tag.equals("layout/f_info_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_info;
        }
        break;
      }
      case 1203478771: {
        if(tag.equals("layout/signal_succes_0")) {
          return  mcs.nsign.by.mcs.R.layout.signal_succes;
        }
        break;
      }
      case 1261609518: {
        if(tag.equals("layout/fragment_contacts_0")) {
          return  mcs.nsign.by.mcs.R.layout.fragment_contacts;
        }
        break;
      }
      case 1356251230: {
        if(tag.equals("layout/f_menu_info_list_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_menu_info_list;
        }
        break;
      }
      case 1890515987: {
        if(tag.equals("layout/f_review_reference_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_review_reference;
        }
        break;
      }
      case 2118596367: {
        if(tag.equals("layout/f_map_0")) {
          return  mcs.nsign.by.mcs.R.layout.f_map;
        }
        break;
      }
    }
    // 0 is the same not-found value the null check returns. Android layout resource ids are never
    // 0, so getDataBinder returns null when given it.
    return 0;
  }
  /**
   * Maps a binding-variable id to its name by indexing InnerBrLookup.sKeys. Ids outside
   * 0..length-1 give null. With the single key present, only id 0 (BR._all) resolves, and it
   * resolves to "_all".
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holds the variable names in BR id order, so index i is the name for id i.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"};
  }
}
