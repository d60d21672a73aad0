package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the nearx uikit's popup list RedDotAdapter: the default adapter for lists whose
 * entries may carry red dots; a {@link PopupItem} here carries no dot, so the rows show as the
 * default adapter's.
 */
public class RedDotAdapter extends DefaultAdapter {

    public RedDotAdapter(Context context, List<PopupItem> itemList) {
        super(context, itemList);
    }
}
