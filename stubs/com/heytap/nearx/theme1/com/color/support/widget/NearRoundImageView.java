package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the theme1 kit's NearRoundImageView: an image view clipped to a rounded rectangle
 * of a set corner radius, with an optional thin border.
 */
public class NearRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;
    private int borderRectRadius;

    public NearRoundImageView(Context context) {
        super(context);
        init();
    }

    public NearRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2f));
        borderPaint.setColor(Color.argb(0x1A, 0, 0, 0));
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setBorderRectRadius(int radius) {
        borderRectRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, borderRectRadius, borderRectRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (hasBorder) {
            float inset = borderPaint.getStrokeWidth() / 2f;
            bounds.inset(inset, inset);
            canvas.drawRoundRect(bounds, borderRectRadius, borderRectRadius, borderPaint);
        }
    }
}
