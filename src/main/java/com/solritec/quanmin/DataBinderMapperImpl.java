package com.solritec.quanmin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.databinding.ActivityBecomeVipByServiceBindingImpl;
import com.solritec.quanmin.databinding.ActivityLoginBindingImpl;
import com.solritec.quanmin.databinding.DialogTipStyleBindingImpl;
import com.solritec.quanmin.databinding.FragmentPlayMusicBindingImpl;
import com.solritec.quanmin.databinding.ListitemMyDatasBindingImpl;
import com.solritec.quanmin.databinding.ListitemPlayerMusicBindingImpl;
import com.solritec.quanmin.databinding.ListitemRingBindingImpl;
import com.solritec.quanmin.databinding.ListitemRingWallpaperBindingImpl;
import com.solritec.quanmin.databinding.ListitemRingWallpaperChildBindingImpl;
import com.solritec.quanmin.databinding.PopAddRingGroupBindingImpl;
import com.solritec.quanmin.databinding.PopItemOperationBindingImpl;
import com.solritec.quanmin.databinding.PopLoopModeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled by this mapper.
   */
  private static final int LAYOUT_ACTIVITYBECOMEVIPBYSERVICE = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_DIALOGTIPSTYLE = 3;

  private static final int LAYOUT_FRAGMENTPLAYMUSIC = 4;

  private static final int LAYOUT_LISTITEMMYDATAS = 5;

  private static final int LAYOUT_LISTITEMPLAYERMUSIC = 6;

  private static final int LAYOUT_LISTITEMRING = 7;

  private static final int LAYOUT_LISTITEMRINGWALLPAPER = 8;

  private static final int LAYOUT_LISTITEMRINGWALLPAPERCHILD = 9;

  private static final int LAYOUT_POPADDRINGGROUP = 10;

  private static final int LAYOUT_POPITEMOPERATION = 11;

  private static final int LAYOUT_POPLOOPMODE = 12;

  /**
   * Keyed by R.layout id. Adding a layout means adding a constant here, an entry in this table, a
   * switch case and an InnerLayoutIdLookup entry.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_become_vip_by_service, LAYOUT_ACTIVITYBECOMEVIPBYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_style, LAYOUT_DIALOGTIPSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_music, LAYOUT_FRAGMENTPLAYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_my_datas, LAYOUT_LISTITEMMYDATAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_player_music, LAYOUT_LISTITEMPLAYERMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_ring, LAYOUT_LISTITEMRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_ring_wallpaper, LAYOUT_LISTITEMRINGWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_ring_wallpaper_child, LAYOUT_LISTITEMRINGWALLPAPERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_add_ring_group, LAYOUT_POPADDRINGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_item_operation, LAYOUT_POPITEMOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_loop_mode, LAYOUT_POPLOOPMODE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Layout ids not in the table give 0 and skip straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is a hard failure, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Any positive id without a case also ends at the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBECOMEVIPBYSERVICE: {
          // Only the exact "_0" tag is accepted. Any other tag throws, so a view inflated from a
          // different layout never gets this binding class.
          if ("layout/activity_become_vip_by_service_0".equals(tag)) {
            return new ActivityBecomeVipByServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_become_vip_by_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPSTYLE: {
          if ("layout/dialog_tip_style_0".equals(tag)) {
            return new DialogTipStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip_style is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYMUSIC: {
          if ("layout/fragment_play_music_0".equals(tag)) {
            return new FragmentPlayMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_music is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYDATAS: {
          if ("layout/listitem_my_datas_0".equals(tag)) {
            return new ListitemMyDatasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_my_datas is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYERMUSIC: {
          if ("layout/listitem_player_music_0".equals(tag)) {
            return new ListitemPlayerMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_player_music is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRING: {
          if ("layout/listitem_ring_0".equals(tag)) {
            return new ListitemRingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_ring is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRINGWALLPAPER: {
          if ("layout/listitem_ring_wallpaper_0".equals(tag)) {
            return new ListitemRingWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_ring_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRINGWALLPAPERCHILD: {
          if ("layout/listitem_ring_wallpaper_child_0".equals(tag)) {
            return new ListitemRingWallpaperChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_ring_wallpaper_child is invalid. Received: " + tag);
        }
        case  LAYOUT_POPADDRINGGROUP: {
          if ("layout/pop_add_ring_group_0".equals(tag)) {
            return new PopAddRingGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_add_ring_group is invalid. Received: " + tag);
        }
        case  LAYOUT_POPITEMOPERATION: {
          if ("layout/pop_item_operation_0".equals(tag)) {
            return new PopItemOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_item_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_POPLOOPMODE: {
          if ("layout/pop_loop_mode_0".equals(tag)) {
            return new PopLoopModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_loop_mode is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked. A known layout still returns null after the
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here binds multiple root views
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null here. It is mapped to 0 instead of being unboxed, which would
    // throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency, so the list is sized to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds a single entry: id 0 maps to "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must match, character for character, the tag strings compared in getDataBinder. Otherwise
   * getLayoutId returns 0 for that tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_become_vip_by_service_0", R.layout.activity_become_vip_by_service);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/dialog_tip_style_0", R.layout.dialog_tip_style);
      sKeys.put("layout/fragment_play_music_0", R.layout.fragment_play_music);
      sKeys.put("layout/listitem_my_datas_0", R.layout.listitem_my_datas);
      sKeys.put("layout/listitem_player_music_0", R.layout.listitem_player_music);
      sKeys.put("layout/listitem_ring_0", R.layout.listitem_ring);
      sKeys.put("layout/listitem_ring_wallpaper_0", R.layout.listitem_ring_wallpaper);
      sKeys.put("layout/listitem_ring_wallpaper_child_0", R.layout.listitem_ring_wallpaper_child);
      sKeys.put("layout/pop_add_ring_group_0", R.layout.pop_add_ring_group);
      sKeys.put("layout/pop_item_operation_0", R.layout.pop_item_operation);
      sKeys.put("layout/pop_loop_mode_0", R.layout.pop_loop_mode);
    }
  }
}
