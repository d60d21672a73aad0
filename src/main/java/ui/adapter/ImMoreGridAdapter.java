/*
 * Grid adapter for SearchTag items. Each cell shows the tag's label as text, and the tag's
 * getCount value is passed as an image resource id for the icon. Cells are recycled through a
 * ViewHolder kept in the view's tag, and taps go to an ItemActionListener with the cell view,
 * position and item. A null entry is logged as an error and its view is returned without being
 * bound.
 */
package ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.ItemActionListener;
import app.ui2.PlaceholderAdapter;
import com.nearme.play.R;
import message.SearchTag;
import log.Logger2;

import java.util.List;

public class ImMoreGridAdapter extends PlaceholderAdapter {

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = ImMoreGridAdapter.class.getSimpleName();

    private final List<SearchTag> items;

    public ImMoreGridAdapter(List<SearchTag> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchTag getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passes the tapped cell's view, position and item straight to the listener.
     */
    private void onItemClick(int position, SearchTag imMorePanelItem, View view) {
        listener.onItemAction(view, position, imMorePanelItem);
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        super.getView(position, view, viewGroup);
        ViewHolder viewHolder;

        // Inflates im_more_grid_item only when there is no view to reuse; otherwise the cached
        // ViewHolder is read back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.im_more_grid_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.more_item_name);
            viewHolder.icon = (ImageView) view.findViewById(R.id.more_item_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final View inner = view;
        final SearchTag item = items.get(position);
        // A null item gets no rebinding, so a recycled view keeps the label and icon it showed
        // before.
        if (item != null) {

            Logger2.debug(TAG, "IMMoreGridAdapter name = " + item.getLabel());

            viewHolder.title.setText(item.getLabel());

            // The value from getCount is used as a drawable resource id, so it must refer to an
            // existing drawable.
            viewHolder.icon.setImageResource(item.getCount());

            // The click handler is attached only when a listener is already set at bind time.
            if (listener != null) {
                inner.setOnClickListener(v -> onItemClick(position, item, inner));
            }
        } else {
            Logger2.error(TAG, "imMorePanelItem is null");

        }
        return inner;
    }

    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }


    static class ViewHolder {
        private TextView title;
        private ImageView icon;
    }
}
