/*
 * Resolves data-binding classes for this module's two layouts, game_more_activity_item and
 * user_recently_play_item, either by layout id or by root tag. It also lists the dependency
 * mappers for the other modules. Layout ids are first turned into the local constants 1 and 2
 * through localLayoutIds. A layout outside that map yields null or 0 here.
 */
package com.nearme.play.app_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.app_common.databinding.GameMoreActivityItemBindingImpl;
import com.nearme.play.app_common.databinding.UserRecentlyPlayItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GAMEMOREACTIVITYITEM = 1;

  private static final int LAYOUT_USERRECENTLYPLAYITEM = 2;

  /**
   * Maps R.layout ids to the local constants. SparseIntArray.get returns 0 for an absent key,
   * which is why callers test for > 0.
   */
  private static final SparseIntArray localLayoutIds = new SparseIntArray(2);

  static {
    localLayoutIds.put(R.layout.game_more_activity_item, LAYOUT_GAMEMOREACTIVITYITEM);
    localLayoutIds.put(R.layout.user_recently_play_item, LAYOUT_USERRECENTLYPLAYITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = localLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Roots of these bound layouts must carry a layout tag, and a missing tag is an error
        // rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GAMEMOREACTIVITYITEM: {
          // Only the tag ending in _0 is accepted for this layout; any other tag throws instead of
          // reaching the null below.
          if ("layout/game_more_activity_item_0".equals(tag)) {
            return new GameMoreActivityItemBindingImpl(component, view);
          }          throw new IllegalArgumentException("The tag for game_more_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERRECENTLYPLAYITEM: {
          if ("layout/user_recently_play_item_0".equals(tag)) {
            return new UserRecentlyPlayItemBindingImpl(component, view);
          }          throw new IllegalArgumentException("The tag for user_recently_play_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in localLayoutIds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, the same value getDataBinder's map gives an unmapped
    // layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id with no name.
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a multi-view root only the first view's tag is checked; no binding is built here, so
    // this returns null for every layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = localLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Names for binding variable ids 0 to 3, read by convertBrIdToString.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(4);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "callback");
      brNames.put(2, "gameDisplayData");
      brNames.put(3, "gameInfoDisplay");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(2);
    static {
      layoutTags.put("layout/game_more_activity_item_0", R.layout.game_more_activity_item);
      layoutTags.put("layout/user_recently_play_item_0", R.layout.user_recently_play_item);
    }
  }

}
