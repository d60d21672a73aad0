package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the garberex appcompat kit's COUICardListSelectedItemLayout: the layout of one
 * item of a card list, here a plain LinearLayout.
 */
public class COUICardListSelectedItemLayout extends LinearLayout {

    public COUICardListSelectedItemLayout(Context context) {
        super(context);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
