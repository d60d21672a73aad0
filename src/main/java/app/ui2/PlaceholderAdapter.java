/*
 * BaseAdapter base whose getView returns the recycled view unchanged, possibly null; subclasses
 * supply count and items.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class PlaceholderAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
