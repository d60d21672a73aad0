package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the nearx uikit's popup list SingleSelectAdapter: the default adapter with one
 * selected row, shown with a check mark.
 */
public class SingleSelectAdapter extends DefaultAdapter {
    private int selectedPosition = -1;

    public SingleSelectAdapter(Context context, List<PopupItem> itemList) {
        super(context, itemList);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                position == selectedPosition ? android.R.drawable.checkbox_on_background : 0, 0);
        return textView;
    }
}
