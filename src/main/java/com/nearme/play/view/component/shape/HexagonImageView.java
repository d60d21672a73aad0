/*
 * Clips the image to a pointy-top hexagon by tracing a six-point path inset by the given stroke
 * width.
 */
package com.nearme.play.view.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 六边形的头像和头像框
 */
public class HexagonImageView extends ShapeImageView{

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The top and bottom points are inset by 2s/√3, cut to an int, which is how far a 120-degree
     * corner moves when both its edges move in by s.
     */
    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        // 设置为六边形
        int radius = (int) (2 * strokeWidth * Math.sqrt(3) / 3);
        double horizotalAngle = Math.toRadians(30);
        // The slanted edges sit 30 degrees off horizontal. For example, width 173, height 200 and
        // inset 0 give the points (86, 0), (0, 49.9), (0, 150.1), (86, 200), (173, 150.1) and
        // (173, 49.9).
        float verticalPlus = (float) ((width - 2 * strokeWidth) / 2 * Math.tan(horizotalAngle));
        Path path = new Path();
        float centerX = (float) (width / 2);
        float utmostTop = radius;
        float leftX = strokeWidth;
        float leftUpperY = utmostTop + verticalPlus;
        float utmostBottom = (float) (height - radius);
        float leftLowerY = height - verticalPlus - utmostTop;
        float rightX = width - strokeWidth;
        path.moveTo(centerX, utmostTop);
        path.lineTo(leftX, leftUpperY);
        path.lineTo(leftX, leftLowerY);
        path.lineTo(centerX, utmostBottom);
        path.lineTo(rightX, leftLowerY);
        path.lineTo(rightX, leftUpperY);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected float getXDivideYRatio() {
        // This is the width-to-height ratio of a regular pointy-top hexagon, so a 200-px-high view
        // measures 173 px wide.
        return (float) (Math.sqrt(3.0) / 2.0);
    }
}
