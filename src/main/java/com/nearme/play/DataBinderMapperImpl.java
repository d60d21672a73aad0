/*
 * Maps layout resource ids to the generated data-binding classes for eight layouts of this module,
 * and answers the reverse and helper lookups the data-binding runtime asks a mapper for.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag before building the matching binding. getLayoutId goes the other
 * way, from a tag string to a resource id, and convertBrIdToString turns numeric binding property
 * ids into names. All lookup tables are filled once in static initializers and only read
 * afterwards.
 */
package com.nearme.play;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.databinding.FragmentMineBindingImpl;
import com.nearme.play.databinding.GameMoreActivityItemBindingImpl;
import com.nearme.play.databinding.MineGameFootprintBindingImpl;
import com.nearme.play.databinding.MineLoginHeaderBindingImpl;
import com.nearme.play.databinding.MineTabAssetsBindingImpl;
import com.nearme.play.databinding.MineTabServiceBindingImpl;
import com.nearme.play.databinding.MineTitleBarBindingImpl;
import com.nearme.play.databinding.UserRecentlyPlayItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTMINE = 1;

  private static final int LAYOUT_GAMEMOREACTIVITYITEM = 2;

  private static final int LAYOUT_MINEGAMEFOOTPRINT = 3;

  private static final int LAYOUT_MINELOGINHEADER = 4;

  private static final int LAYOUT_MINETABASSETS = 5;

  private static final int LAYOUT_MINETABSERVICE = 6;

  private static final int LAYOUT_MINETITLEBAR = 7;

  private static final int LAYOUT_USERRECENTLYPLAYITEM = 8;

  /**
   * Maps R.layout ids to the local constants 1 to 8; zero is kept free so it can mean "not ours".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_more_activity_item, LAYOUT_GAMEMOREACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_game_footprint, LAYOUT_MINEGAMEFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_login_header, LAYOUT_MINELOGINHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tab_assets, LAYOUT_MINETABASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tab_service, LAYOUT_MINETABSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_title_bar, LAYOUT_MINETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_recently_play_item, LAYOUT_USERRECENTLYPLAYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not listed above yields 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be exactly "layout/<layout name>_0"; a null tag throws RuntimeException and
      // any other value throws IllegalArgumentException naming the layout. For example
      // R.layout.mine_tab_assets looks up to 5, selects LAYOUT_MINETABASSETS, and with tag
      // "layout/mine_tab_assets_0" yields a MineTabAssetsBindingImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEMOREACTIVITYITEM: {
          if ("layout/game_more_activity_item_0".equals(tag)) {
            return new GameMoreActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_more_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEGAMEFOOTPRINT: {
          if ("layout/mine_game_footprint_0".equals(tag)) {
            return new MineGameFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_game_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_MINELOGINHEADER: {
          if ("layout/mine_login_header_0".equals(tag)) {
            return new MineLoginHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_login_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETABASSETS: {
          if ("layout/mine_tab_assets_0".equals(tag)) {
            return new MineTabAssetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_tab_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETABSERVICE: {
          if ("layout/mine_tab_service_0".equals(tag)) {
            return new MineTabServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_tab_service is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETITLEBAR: {
          if ("layout/mine_title_bar_0".equals(tag)) {
            return new MineTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_USERRECENTLYPLAYITEM: {
          if ("layout/user_recently_play_item_0".equals(tag)) {
            return new UserRecentlyPlayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recently_play_item is invalid. Received: " + tag);
        }
      }
    }
    // Every case from 1 to 8 returns or throws, so null is only returned for layout ids not in the
    // lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array means views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws before any layout is
      // matched.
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
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same "not found" value used by the layout lookup.
    // InnerLayoutIdLookup is only initialized when this line first touches its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 8, so unknown ids come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers of other modules and libraries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.oplus.play.module.im.DataBinderMapperImpl());
    result.add(new com.oplus.play.module.welfare.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys run 0 to 8 without gaps, with 0 reserved for "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "clickcallback");
      sKeys.put(3, "gameDisplayData");
      sKeys.put(4, "gameInfoDisplay");
      sKeys.put(5, "messageDetails");
      sKeys.put(6, "messageSummaryInfo");
      sKeys.put(7, "position");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These tag strings must stay identical to the ones compared in getDataBinder; adding a layout
     * means updating both tables, the constants and the switch together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/game_more_activity_item_0", R.layout.game_more_activity_item);
      sKeys.put("layout/mine_game_footprint_0", R.layout.mine_game_footprint);
      sKeys.put("layout/mine_login_header_0", R.layout.mine_login_header);
      sKeys.put("layout/mine_tab_assets_0", R.layout.mine_tab_assets);
      sKeys.put("layout/mine_tab_service_0", R.layout.mine_tab_service);
      sKeys.put("layout/mine_title_bar_0", R.layout.mine_title_bar);
      sKeys.put("layout/user_recently_play_item_0", R.layout.user_recently_play_item);
    }
  }
}
