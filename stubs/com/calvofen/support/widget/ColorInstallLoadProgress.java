// Stand-in for the kit's ColorInstallLoadProgress: a download/install button that fills from the start edge as its progress grows.
package com.calvofen.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ColorInstallLoadProgress extends ColorLoadProgress {

    /**
     * Alpha of the filled part, drawn in the text colour behind the text.
     */
    private static final int FILL_ALPHA = 0x40;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorInstallLoadProgress(Context context) {
        super(context);
    }

    public ColorInstallLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            float filled = getWidth() * (float) progress / max;
            mFillPaint.setColor(getCurrentTextColor());
            mFillPaint.setAlpha(FILL_ALPHA);
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                canvas.drawRect(getWidth() - filled, 0, getWidth(), getHeight(), mFillPaint);
            } else {
                canvas.drawRect(0, 0, filled, getHeight(), mFillPaint);
            }
        }
        super.onDraw(canvas);
    }
}
