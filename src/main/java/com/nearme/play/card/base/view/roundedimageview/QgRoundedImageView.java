package com.nearme.play.card.base.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.RoundedCorners;

/**
 * Image view whose content is clipped to rounded corners, with an optional border along them. The
 * radius is in pixels; the image loader reads it through {@link RoundedCorners} and rounds loaded
 * bitmaps the same way.
 */
public class QgRoundedImageView extends AppCompatImageView implements RoundedCorners {

    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    /**
     * Radii of the top-left, top-right, bottom-right and bottom-left corners.
     */
    private final float[] cornerRadii = new float[4];
    private float cornerRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    /**
     * Where the last touch went down and came up, in the view's own pixels (ad click reports).
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public QgRoundedImageView(Context context) {
        super(context);
    }

    public QgRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = radius;
        }
        invalidate();
    }

    /**
     * Rounds each corner by its own radius, e.g. only the top two for a banner that joins a strip
     * below it.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadius = Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomRight;
        cornerRadii[3] = bottomLeft;
        invalidate();
    }

    /**
     * Changes the drawn radius, e.g. for a GIF that the loader did not round, or while animating.
     */
    public void setmRadius(float radius) {
        setCornerRadius(radius);
    }

    /**
     * Sets the border's width in pixels; 0 draws no border.
     */
    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public float[] getCornerRadiusArr() {
        return cornerRadii;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
        } else {
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1],
                    cornerRadii[1], cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]},
                    Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
        if (borderWidth > 0) {
            // The stroke is centred on its path, so the path is inset by half the width to keep
            // the whole border inside the view.
            float inset = borderWidth / 2f;
            clipRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            clipPath.reset();
            clipPath.addRoundRect(clipRect, new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1],
                    cornerRadii[1], cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]},
                    Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
