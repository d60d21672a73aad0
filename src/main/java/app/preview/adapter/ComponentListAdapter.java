/*
 * Adapter for ListItem rows whose view types and views all come from a ComponentRenderHelper
 * created with the screen width as item width; the adapter itself only supplies items by position.
 */
package app.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.util.DisplayUtils;

import com.nearme.play.module.preview.components.render.ComponentRenderHelper;

import app.snippet.item.ListItem;

import java.util.List;

public class ComponentListAdapter extends BaseListAdapter<ListItem> {

    private final LayoutInflater inflater;
    private final int itemWidth;
    private final ComponentRenderHelper renderHelper;

    public ComponentListAdapter(Context context, AbsListView itemView) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = DisplayUtils.getScreenWidth(context);
        this.renderHelper = new ComponentRenderHelper(context, itemWidth);
    }

    @Override
    public void setData(List<ListItem> data) {
        super.setData(data);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position leaves no row enabled, so the list treats no row as
        // selectable or clickable.
        return false;
    }


    @Override
    public int getViewTypeCount() {
        return renderHelper.getViewTypeCount();
    }


    @Override
    public int getItemViewType(int position) {
        // getItem returns null for an out-of-range position, and that null is handed to the helper
        // as it is.
        ListItem item = getItem(position);
        return renderHelper.getItemViewType(item);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        return renderHelper.getView(item, position, convertView, parent);
    }
}
