/*
 * Base list adapter whose backing list is created lazily on the first add or replace; until then
 * it reports zero items and returns null for any position.
 */
package list.adapter;

import com.garberex.appcompat.list.COUIListView;

import java.util.ArrayList;
import java.util.List;

import app.stat3.ExposureItemProvider;
import listadapter.ViewHolderListAdapter;

public abstract class BaseListAdapter<T> extends ViewHolderListAdapter
        implements ExposureItemProvider {

  private List<T> items;

  public BaseListAdapter(COUIListView listView) {
    super(listView);
  }

  @Override
  public int getDataCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public T getItem(int position) {
    if (items == null) {
      return null;
    }
    // An out-of-range position, negative or too large, returns null instead of throwing.
    if (position >= 0 && position < items.size()) {
      return items.get(position);
    }
    return null;
  }

  public void addItems(List<T> additionalItems) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.addAll(additionalItems);
    notifyDataSetChanged();
  }

  public List<T> getItems() {
    // Returns the adapter's own list, or null before the first add, so changes made through it are
    // not followed by a refresh.
    return items;
  }

  public void replaceItems(List<T> newItems) {
    if (items == null) {
      items = new ArrayList<>();
    }
    // When the caller passes the adapter's own list, clearing it first would empty the source
    // before addAll, so the copy is skipped and only the refresh is sent.
    if (newItems != items) {
      items.clear();
      items.addAll(newItems);
    }
    notifyDataSetChanged();
  }
}
