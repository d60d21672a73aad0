package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters of game entries: subclasses hold the items and build each row, calling
 * getView here first.
 */
public abstract class AdvertColumnEntranceAdapter extends BaseAdapter {

    /**
     * Builds nothing itself: hands back the recycled view, which the subclass fills.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
