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
        // The rect is inset by strokeWidth, so the outline stays inside the view and the mask
        // inside the outline.
        canvas.drawRoundRect(new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth), radius, radius, paint);
    }

    @Override
    protected float getXDivideYRatio() {
        // 设置为-1，不再修改控件宽高
        return -1;
    }
}
