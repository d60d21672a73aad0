package com.garberex.appcompat.poplist;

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
 * Stand-in for the garberex appcompat kit's popup list window, under the short name its callers
 * use: a popup showing a list of {@link s_2} items under an anchor view. The list given to it is
 * read again each time the popup shows, so the caller may refill it.
 */
public class g_2 extends PopupWindow {
    private final Context context;
    private final ListView listView;
    private final ItemAdapter adapter = new ItemAdapter();
    private List<s_2> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;

    public g_2(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        listView.setBackground(background);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sets whether a touch outside the popup dismisses it.
     */
    public void h(boolean dismissTouchOutside) {
        setOutsideTouchable(dismissTouchOutside);
        setFocusable(dismissTouchOutside);
    }

    /**
     * Sets the items to show.
     */
    public void Y(List<s_2> items) {
        this.items = items == null ? new ArrayList<>() : items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the listener of item clicks.
     */
    public void c0(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Shows the popup under the anchor.
     */
    public void h0(View anchor) {
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public s_2 getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            s_2 item = getItem(position);
            textView.setText(item.r());
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            textView.setCompoundDrawablePadding(padding / 2);
            textView.setEnabled(item.isEnabled());
            textView.setTextColor(item.v() ? Color.rgb(0x21, 0x44, 0xBF) : Color.BLACK);
            return textView;
        }
    }
}
