package com.garberex.appcompat.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUIPageIndicator: the program sets no pages on it,
 * so it is a plain, empty view.
 */
public class COUIPageIndicator extends View {

    public COUIPageIndicator(Context context) {
        super(context);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
