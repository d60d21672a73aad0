package com.heytap.nearx.theme1.color.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * Stand-in for the theme1 kit's Toolbar: the same toolbar as the garberex kit's
 * {@link COUIToolbar} stand-in (which can centre its title), with a bottom divider line.
 */
public class Toolbar extends COUIToolbar {
    private final Paint dividerPaint = new Paint();
    private boolean hasDivider;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the colour of the line along the toolbar's bottom edge.
     */
    public void setBottomDividerBackground(int color) {
        dividerPaint.setColor(color);
        hasDivider = true;
        setWillNotDraw(false);
        invalidate();
    }

    /**
     * Lays the toolbar out again after its title style changed.
     */
    public void g() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasDivider) {
            float height = Math.max(1f, getResources().getDisplayMetrics().density / 2f);
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), dividerPaint);
        }
    }
}
