/*
 * Gives ShapeImageView a hexagon with a point at the top and bottom, whose width-to-height ratio
 * of sqrt(3)/2 matches that of a regular hexagon. The six vertices are pulled in from the view
 * edges by amounts derived from the stroke width.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class HexagonImageView extends ShapeImageView {

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXDivideYRatio() {
        // Roughly 0.866, so a height of 120 is measured as a width of 103 after truncation.
        return (float) (Math.sqrt(3) / 2.0d);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        // Traced for strokeWidth 3 and width 86: halfStroke = 6, paramY = (int)(6 * 1.732 / 3) =
        // 3, paramX = (86 - 6) / 2 * tan 30° ≈ 23.09.
        float halfStroke = strokeWidth * 2;
        int paramY = (int) (halfStroke * Math.sqrt(3) / 3);
        float paramX = (float) ((width - halfStroke) / 2 * Math.tan(Math.toRadians(30.0f)));

        Path path = new Path();
        // Vertices run top, upper left, lower left, bottom, lower right, upper right; close() adds
        // the last edge back to the top.
        path.moveTo(width / 2, paramY);
        path.lineTo(strokeWidth, paramX + paramY);
        path.lineTo(strokeWidth, height - paramX - paramY);
        path.lineTo(width / 2, height - paramY);
        path.lineTo(width - strokeWidth, height - paramX - paramY);

        path.lineTo(width - strokeWidth, paramX + paramY);

        path.close();
        canvas.drawPath(path, paint);
    }
}
