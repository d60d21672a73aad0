/*
 * Gives the masked image view base a rounded rectangle, with the corner radius read in pixels from
 * the qg_radius attribute. If the attribute is unset, the radius is 12 pixels. A ratio of -1
 * leaves the superclass measurement alone, so the view keeps whatever size the layout gives it.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nearme.play.R;

public class RoundRectImageView extends ShapeImageView {
    /**
     * 圆角幅度
     */
    private int cornerRadius = 0;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The base constructor has already read the stroke attributes at this point. This reads
        // only the radius, from the subclass's own styleable.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyle, 0);
        if (array != null) {
            try {
                // The fallback 12 is used as raw pixels, so it is not scaled for screen density.
                cornerRadius = array.getDimensionPixelSize(R.styleable.RoundRectImageView_qg_radius, 12);
            } finally {
                // Recycling in finally returns the TypedArray even if reading the attribute
                // throws.
                array.recycle();
            }
        }
    }

    @Override
    protected float getXDivideYRatio() {
        return -1;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float outStrangWidth) {
        // The shape is inset by the stroke passed in, so the outline stays inside the view and the
        // mask inside the outline.
        RectF rectF = new RectF(outStrangWidth, outStrangWidth, width - outStrangWidth, height - outStrangWidth);
        // Using the same radius on both axes gives circular rather than elliptical corners.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }
}
