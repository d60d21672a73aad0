package border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Strokes the border of a rounded rect along the inside of its bounds.
 */
public class BorderPainter {
    private final int color;
    private final float width;
    private final RectF bounds;
    private final float radius;

    public BorderPainter(int color, float width, RectF bounds, float radius) {
        this.color = color;
        this.width = width;
        this.bounds = bounds;
        this.radius = radius;
    }

    /**
     * Turns the paint into a plain stroke of the border color, so it no longer draws the image.
     */
    public void draw(Canvas canvas, Paint paint) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        RectF rect = new RectF(bounds);
        rect.inset(width / 2, width / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
