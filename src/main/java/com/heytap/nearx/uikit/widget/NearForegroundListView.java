/*
 * A ListView that, after its normal drawing, draws a single space at the origin with a default
 * Paint.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

public class NearForegroundListView extends ListView {

    private Paint mPaint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A space has no visible glyph, so nothing shows; the Paint is allocated once per view,
        // not per frame.
        canvas.drawText(" ", 0, 0, mPaint);
    }

    public NearForegroundListView(Context context) {
        super(context);
    }

    public NearForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearForegroundListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public NearForegroundListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
