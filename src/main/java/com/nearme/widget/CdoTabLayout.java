/*
 * A tab layout whose indicator animation always takes 200 ms.
 */
package com.nearme.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.theme1.color.support.design.widget.NearTabLayout;

public class CdoTabLayout extends NearTabLayout {

    public static final int DEFAULT_INDICATOR_ANIM_TIME = 200;

    public CdoTabLayout(Context context) {
        super(context);
    }

    public CdoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CdoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores from and to, so jumping across many tabs takes as long as moving to the next one.
     */
    @Override
    protected int getIndicatorAnimTime(int from, int to) {
        return DEFAULT_INDICATOR_ANIM_TIME;
    }
}
