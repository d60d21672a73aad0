package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the nearx uikit's popup list DefaultAdapter: shows each {@link PopupItem}'s title
 * in a row. Rows are chosen through the list's item click listener, which the popup window sets.
 */
public class DefaultAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<PopupItem> itemList;
    private ColorStateList itemTextColor = ColorStateList.valueOf(Color.BLACK);
    private Object onItemSelectedListener;

    public DefaultAdapter(Context context, List<PopupItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setItemTextColor(ColorStateList color) {
        itemTextColor = color;
        notifyDataSetChanged();
    }

    /**
     * Keeps the popup window's item-selected listener (of the window's own listener type) for the
     * window; rows are chosen through the list's item click listener.
     */
    public void setOnItemSelectedListener(Object listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public PopupItem getItem(int position) {
        return itemList.get(position);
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
        PopupItem item = getItem(position);
        textView.setText(item.getTitle());
        textView.setEnabled(item.isEnabled());
        textView.setTextColor(itemTextColor);
        return textView;
    }
}
