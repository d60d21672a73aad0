package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nearme.play.uiwidget.R;

public class RoundRectImageView extends ShapeImageView {

    private static final int DEFAULT_RADIUS = 12;
    private int mRadius = 0;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The radius is read in pixels and falls back to DEFAULT_RADIUS pixels when the attribute
        // is not set.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyle, 0);
        if (typedArray != null) {
            try {
                mRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRectImageView_qg_radius, DEFAULT_RADIUS);
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected float getXDivideYRatio() {
        return -1;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        // The shape is inset by strokeWidth, as in CircleImageView: ShapeImageView passes half the
        // stroke for the outline, so it stays inside the view, and the whole stroke for the mask,
        // so the mask stays inside the outline.
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
    }
}
