/*
 * Adapts a list of ListItem rows for an AbsListView by passing view type, view type count and row
 * view creation to one GameComponentRenderHelper built in the constructor. Because type and count
 * come from the same helper, the type values stay inside the range the list expects.
 */
package app.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.preview.adapter.BaseListAdapter;
import app.gamedetail.card.CardActionListener;
import log.Logger2;
import app.snippet.item.ListItem;
import app.util.DisplayUtils;
import videoplayer.VideoPlayController;

import com.nearme.play.module.components.render.GameComponentRenderHelper;

import java.util.List;

public class ComponentListAdapter extends BaseListAdapter<ListItem> {
    private static final String TAG = ComponentListAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private final GameComponentRenderHelper renderHelper;
    private final int deviceType;

    public ComponentListAdapter(Context context, AbsListView listView, CardActionListener actionListener, VideoPlayController playController, Handler handler) {
        super(context);
        inflater = LayoutInflater.from(context);
        // The screen width from DisplayUtils is what gets stored as the device type and is handed
        // to the render helper.
        deviceType = DisplayUtils.getScreenWidth(context);
        renderHelper = new GameComponentRenderHelper(context, deviceType, actionListener, playController, handler);
    }

    @Override
    public void setItems(List<ListItem> items) {
        super.setItems(items);
    }

    /**
     * The list requires this value to be between 0 and getViewTypeCount() - 1. Both answers come
     * from renderHelper, so changes to the view types belong there.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        return renderHelper.getViewType(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.log(TAG, "getView position = " + position);
        ListItem item = getItem(position);
        // The helper both recycles convertView and binds the item, so this adapter keeps no
        // per-row state of its own.
        return renderHelper.getView(item, position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return renderHelper.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as disabled, so the ListView delivers no item clicks or
        // selection for any row. Row views must handle their own clicks, for example through the
        // action listener given to the helper.
        return false;
    }
}
