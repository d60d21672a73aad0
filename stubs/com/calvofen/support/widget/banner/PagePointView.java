// Stand-in for the kit's PagePointView: the row of dots under a banner that marks the current page.
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagePointView extends View {

    private static final int DOT_COLOR = Color.WHITE;

    /**
     * Alpha of the dots of the pages not shown.
     */
    private static final int OTHER_DOT_ALPHA = 0x66;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCount;

    private int mCurrent;

    public PagePointView(Context context) {
        this(context, null);
    }

    public PagePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(DOT_COLOR);
    }

    /**
     * Shows count dots with the one of page current marked.
     */
    public void updatePoints(int count, int current) {
        mCount = count;
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 4;
        float x = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setAlpha(i == mCurrent ? 0xff : OTHER_DOT_ALPHA);
            canvas.drawCircle(x + step * i, radius, radius, mPaint);
        }
    }
}
