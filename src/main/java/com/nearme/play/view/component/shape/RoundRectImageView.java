package com.nearme.play.view.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundRectImageView extends ShapeImageView {

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        // 设置形状为矩形
        int radius = 46;
        // Both the circle and the rounded rect go into the same layer. The shape is their union,
        // which is the full rounded rect unless the view is much wider than tall.
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, paint);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
    }

    @Override
    protected float getXDivideYRatio() {
        // 设置为-1，不再修改控件宽高
        return -1;
    }
}
