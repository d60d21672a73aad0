/*
 * Gives ShapeImageView a circular mask and outline: the view is measured square from its height,
 * and the circle is centred and inset by the stroke width passed in.
 */
package com.nearme.play.uiwidget.imageview;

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

    @Override
    protected float getXDivideYRatio() {
        // A ratio of 1 makes ShapeImageView's onMeasure set the width equal to the measured
        // height.
        return 1f;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        int midX = width / 2;
        int midY = height / 2;

        // The radius comes from the width alone, e.g. width 100 and strokeWidth 4 give r = 50 - 4
        // = 46.
        float r = midX - strokeWidth;
        canvas.drawCircle(midX, midY, r, paint);
    }
}
