/*
 * A RelativeLayout that draws its children with separately rounded corners and an optional stroked
 * border. The constructor reads one shared radius, four per-corner overrides, a border width and a
 * border colour from XML attributes, and truncates each of them to an int. dispatchDraw renders
 * the children into an offscreen layer and erases the area outside each rounded corner with a
 * DST_OUT paint. It then draws the border on top once the layer is restored. The corner squares,
 * the layer rectangle and the border path are built lazily on the first draw, and onSizeChanged or
 * setRadius drops them so the next draw rebuilds them.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nearme.play.card.impl.R;

import shape.CornerPathHelper;

public class RoundLayout extends RelativeLayout {
    private final Paint roundPaint;
    private final Paint paint;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    private int border;
    private int borderColor;
    private Paint borderPaint;
    private RectF containerRect;
    private RectF topLeftRect, topRightRect, bottomLeftRect, bottomRightRect;
    private Path borderPath;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes every radius and the border stay 0, so no corner is cut and no border
        // paint is created.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLayout);
            // The single radius value is the fallback for every corner attribute left unset, so
            // radius 16 with only topLeftRadius 0 rounds three corners.
            float radius = typedArray.getDimension(R.styleable.RoundLayout_radius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.RoundLayout_topLeftRadius, radius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundLayout_topRightRadius, radius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundLayout_bottomLeftRadius, radius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundLayout_bottomRightRadius, radius);

            border = dpToPx(typedArray.getDimension(R.styleable.RoundLayout_roundBorderWidth, 0));
            borderColor = typedArray.getColor(R.styleable.RoundLayout_roundBorderColor, Color.WHITE);

            typedArray.recycle();
        }
        topLeftRadius = dpToPx(topLeftRadius);
        topRightRadius = dpToPx(topRightRadius);
        bottomLeftRadius = dpToPx(bottomLeftRadius);
        bottomRightRadius = dpToPx(bottomRightRadius);

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, so filling a shape with it
        // makes that area transparent in the layer.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint = new Paint();
        // Plain paint used only to composite the saved layer back onto the canvas.
        paint.setXfermode(null);

        // borderPaint stays null when the width is 0, which is why drawBorder checks both values.
        if (border > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The border colour is always applied, white included.
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
        }
    }

    private void drawBorder(Canvas canvas) {
        if (border > 0 && borderPaint != null) {
            // The stroke is centred on the path, so insetting the rectangle by half the width
            // keeps the stroke inside the view; integer division means a width of 3 insets by 1.
            int halfBorder = border / 2;
            // The path is cached and rebuilt after a size or radius change.
            if (borderPath == null) {
                Path roundPath = new Path();
                // Path.addRoundRect takes x and y radius pairs clockwise from top-left, so equal
                // pairs give each corner a circular arc.
                float[] rids = new float[8];
                rids[0] = rids[1] = topLeftRadius;
                rids[2] = rids[3] = topRightRadius;
                rids[4] = rids[5] = bottomRightRadius;
                rids[6] = rids[7] = bottomLeftRadius;
                RectF roundRectF = new RectF(halfBorder, halfBorder, canvas.getWidth() - halfBorder, canvas.getHeight() - halfBorder);
                roundPath.addRoundRect(roundRectF, rids, Path.Direction.CW);
                borderPath = roundPath;
            }
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Cached until the next resize, which clears it.
        if (containerRect == null) {
            containerRect = new RectF(0, 0, getWidth(), getHeight());
        }
        // Children and corner erasing go into a separate layer so DST_OUT clears only the
        // children's pixels, not what the parent drew beneath this view.
        canvas.saveLayer(containerRect, paint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        canvas.restore();
        // Drawn after restore so the corner erasing does not cut into the border stroke.
        drawBorder(canvas);
    }

    public void drawBottomLeftCorner(Canvas canvas) {
        // A zero radius means a square corner, so nothing is erased; the other three corner
        // methods return early the same way.
        if (bottomLeftRadius == 0.0f) {
            return;
        }
        // The corner square is cached until the size or radius changes, like the other corner
        // rectangles.
        if (bottomLeftRect == null) {
            // The square spans twice the radius from the corner: radius 8 on a 100x60 canvas gives
            // (0, 44, 16, 60).
            bottomLeftRect = new RectF(0, canvas.getHeight() - bottomLeftRadius * 2, bottomLeftRadius * 2, canvas.getHeight());
        }
        Path path = new Path();
        path = CornerPathHelper.buildCornerPath(path, bottomLeftRect, bottomLeftRadius, false, false, true, false);
        Path clipPath = new Path();
        clipPath.addRect(bottomLeftRect, Path.Direction.CCW);
        // Subtracting the helper's path from the square leaves the area outside the rounded edge,
        // which the DST_OUT paint then clears; the four corner methods differ only in their square
        // and in which flag is true.
        clipPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(clipPath, roundPaint);
    }

    public void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius == 0.0f) {
            return;
        }
        if (bottomRightRect == null) {
            bottomRightRect = new RectF(canvas.getWidth() - bottomRightRadius * 2, canvas.getHeight() - bottomRightRadius * 2,
                    canvas.getWidth(), canvas.getHeight());
        }
        Path path = new Path();
        path = CornerPathHelper.buildCornerPath(path, bottomRightRect, bottomRightRadius, false, false, false, true);
        Path clipPath = new Path();
        clipPath.addRect(bottomRightRect, Path.Direction.CCW);
        clipPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(clipPath, roundPaint);
    }

    public void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius == 0.0f) {
            return;
        }
        if (topLeftRect == null) {
            topLeftRect = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
        }
        Path path = new Path();
        path = CornerPathHelper.buildCornerPath(path, topLeftRect, topLeftRadius, true, false, false, false);
        Path clipPath = new Path();
        clipPath.addRect(topLeftRect, Path.Direction.CCW);
        clipPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(clipPath, roundPaint);
    }

    public void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius == 0.0f) {
            return;
        }
        if (topRightRect == null) {
            topRightRect = new RectF(canvas.getWidth() - topRightRadius * 2, 0, canvas.getWidth(), topRightRadius * 2);
        }
        Path path = new Path();
        path = CornerPathHelper.buildCornerPath(path, topRightRect, topRightRadius, false, true, false, false);
        Path clipPath = new Path();
        clipPath.addRect(topRightRect, Path.Direction.CCW);
        clipPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(clipPath, roundPaint);
    }

    /**
     * Changes the radii without truncation and clears the cached corner squares and border path
     * so they are rebuilt.
     */
    public void setRadius(int radius) {
        // Every corner gets the same value, replacing any per-corner attribute.
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        clearCachedShapes();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both the layer rectangle and the corner and border shapes depend on the size, so all of
        // them are rebuilt on the next draw.
        containerRect = null;
        clearCachedShapes();
    }

    private void clearCachedShapes() {
        topLeftRect = topRightRect = bottomLeftRect = bottomRightRect = null;
        borderPath = null;
    }

    // 仅截断为整数，不做单位换算
    private int dpToPx(float dp) {
        return (int) dp;
    }
}
