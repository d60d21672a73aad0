package com.heytap.nearx.uikit.widget.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the nearx uikit's NearCardListSelectedItemLayout: a card list item whose
 * background is rounded by its place in its group (see {@link NearCardListHelper}).
 */
public class NearCardListSelectedItemLayout extends LinearLayout {

    public NearCardListSelectedItemLayout(Context context) {
        super(context);
    }

    public NearCardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPositionInGroup(int positionInGroup) {
        NearCardListHelper.setItemCardBackground(this, positionInGroup);
    }
}
