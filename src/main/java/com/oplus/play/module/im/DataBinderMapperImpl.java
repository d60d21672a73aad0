/*
 * Maps layout resource ids and layout tag strings to the binding classes of this module's two item
 * layouts, and lists the mappers of other modules that resolve their own layouts. A global layout
 * id is first turned into a local constant, 1 or 2, and the root view's tag must then match the
 * expected tag string before a binding object is built. getLayoutId goes the other way, from tag
 * to layout id, and convertBrIdToString turns a numeric variable id into its name. Every lookup
 * table is static and filled once when the class loads.
 */
package com.oplus.play.module.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oplus.play.module.im.databinding.ImItemMessageViewGameBindingImpl;
import com.oplus.play.module.im.databinding.MessageFragmentItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutRes;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because an unknown key in INTERNAL_LAYOUT_ID_LOOKUP reads back as
   * 0, which getDataBinder takes to mean the layout does not belong to this mapper.
   */
  private static final int LAYOUT_IMITEMMESSAGEVIEWGAME = 1;

  private static final int LAYOUT_MESSAGEFRAGMENTITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.im_item_message_view_game, LAYOUT_IMITEMMESSAGEVIEWGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.message_fragment_item, LAYOUT_MESSAGEFRAGMENTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below; each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so a layout from another module yields 0,
    // skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag tells which layout was inflated; a view without one was not inflated as a
      // bound layout, so this throws instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMITEMMESSAGEVIEWGAME: {
          if("layout/im_item_message_view_game_0".equals(tag)) {
            return new ImItemMessageViewGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_item_message_view_game is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEFRAGMENTITEM: {
          if("layout/message_fragment_item_0".equals(tag)) {
            return new MessageFragmentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_fragment_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. No layout here is registered as built
    // from several roots, so after the null-tag check this path returns null whenever it does not
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id outside 0 to 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickcallback");
      sKeys.put(2, "messageDetails");
      sKeys.put(3, "messageSummaryInfo");
      sKeys.put(4, "position");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/im_item_message_view_game_0", LayoutRes.im_item_message_view_game);
      sKeys.put("layout/message_fragment_item_0", LayoutRes.message_fragment_item);
    }
  }
}
