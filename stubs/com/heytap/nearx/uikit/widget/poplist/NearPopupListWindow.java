/*
 * Shows a list of titled entries in a focusable popup 160 dp wide, drawn as a white card with 12
 * dp rounded corners on a transparent window background. The inner adapter reads the current item
 * list whenever the list lays out its rows, and it disables and greys entries whose isEnable is
 * false. Clicks go to the listener set last, if there is one. The four offsets are combined into
 * one shift when the popup is shown: with left 10, top 20, right 4 and bottom 5, it drops below
 * the anchor moved 6 px right and 15 px down.
 */
package com.heytap.nearx.uikit.widget.poplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nearx uikit's NearPopupListWindow: a popup showing a list of
 * {@link PopupListItem}s by an anchor view, moved by a set offset.
 */
public class NearPopupListWindow extends PopupWindow {
    private final Context context;
    private final ItemAdapter adapter = new ItemAdapter();
    private List<PopupListItem> itemList = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    private int offsetLeft;
    private int offsetTop;
    private int offsetRight;
    private int offsetBottom;

    public NearPopupListWindow(Context context) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        listView.setBackground(background);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void setItemList(List<PopupListItem> itemList) {
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
        adapter.notifyDataSetChanged();
    }

    public void setDismissTouchOutside(boolean dismissTouchOutside) {
        setOutsideTouchable(dismissTouchOutside);
        setFocusable(dismissTouchOutside);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Sets how far the popup moves from its place by the anchor: right by left minus right, down
     * by top minus bottom.
     */
    public void setOffset(int left, int top, int right, int bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    /**
     * Shows the popup under the anchor, moved by the offset.
     */
    public void show(View anchor) {
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor, offsetLeft - offsetRight, offsetTop - offsetBottom, Gravity.START);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public PopupListItem getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isEnable();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            PopupListItem item = getItem(position);
            textView.setText(item.getTitle());
            textView.setEnabled(item.isEnable());
            return textView;
        }
    }
}
