/*
 * Clips the image to a circle inset by the stroke width, and its 1:1 ratio makes the view square
 * so the circle fits.
 */
package com.nearme.play.view.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleImageView extends ShapeImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, a 100-px view with inset 4 gives a circle of radius 46 centred at (50, 50).
     */
    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        // 设置形状为圆形
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, paint);
    }

    @Override
    protected float getXDivideYRatio() {
        return 1f;
    }
}
