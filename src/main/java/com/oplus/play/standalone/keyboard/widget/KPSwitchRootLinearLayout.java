/*
 * Linear layout used as a root container. On each measure pass it reports its offered width and
 * height to a RootHelper, then measures its children as usual.
 */
package com.oplus.play.standalone.keyboard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import panelhandler.RootHelper;

public class KPSwitchRootLinearLayout extends LinearLayout {
    private RootHelper rootHelper;
    
    public KPSwitchRootLinearLayout(Context context) {
        super(context);
        initHelper();
    }
    
    private void initHelper() {
        rootHelper = new RootHelper(this);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of each spec is passed on; the mode (exact, at most or unspecified)
        // is dropped.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This runs before super.onMeasure, so the helper sees the new size before any child is
        // measured.
        rootHelper.handleBeforeMeasure(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    /**
     * The annotation tells lint that this constructor targets API level 11.
     */
    @TargetApi(11)
    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }
}
