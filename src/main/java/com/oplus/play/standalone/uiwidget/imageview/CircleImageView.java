/*
 * Gives the masked image view base a circle shape. It forces the view to be square and draws a
 * centered circle that is inset by the given width.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleImageView extends ShapeImageView {
    @Override
    protected float getXDivideYRatio() {
        // A ratio of 1 makes the base onMeasure set the width equal to the measured height.
        return 1;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float outStrangWidth) {
        // The radius comes from the width alone and uses integer division, so a 101-pixel view
        // gets a center of 50 and a radius of 50 minus the inset.
        canvas.drawCircle(width / 2, height / 2, width / 2 - outStrangWidth, paint);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
