/*
 * Base list adapter that keeps its own copy of the items, bounds-checks lookups and forwards
 * clicks on tagged views to an optional item click listener.
 */
package app.preview.adapter;

import com.nearme.play.R;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public abstract class BaseListAdapter<T> extends BaseAdapter implements View.OnClickListener {
    protected Context context;
    private final List<T> items = new ArrayList<>();
    protected AdapterView.OnItemClickListener itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * A null list is ignored, which leaves the current items and sends no change notice; otherwise
     * the elements are copied in, so later changes to the caller's list don't show.
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.items.clear();
            this.items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            Object tag = v.getTag(R.id.tag_item_position);
            // The position comes from the tag_item_position tag if set, else from the view's plain
            // tag, and either must hold an Integer; the listener gets a null parent and the view's
            // id as id.
            int position = tag != null ? (Integer) tag : (Integer) v.getTag();
            if (items.size() != 0) {
                Logger2.log("", "" + position);
            }
            itemClickListener.onItemClick(null, v, position, v.getId());
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
