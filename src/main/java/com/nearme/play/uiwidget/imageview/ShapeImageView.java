/*
 * Base for image views that show their bitmap cut to a shape chosen by a subclass, with an
 * optional outline. A subclass supplies a width-to-height ratio, which onMeasure uses to size the
 * view from its height, and drawShape, which onDraw calls once for the outline and once for the
 * mask. The bitmap is scaled to cover the view, centre-cropped, and drawn with SRC_IN inside an
 * offscreen layer so only pixels under the mask remain. Drawables other than BitmapDrawable are
 * drawn unmasked by AppCompatImageView.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.nearme.play.uiwidget.R;

public abstract class ShapeImageView extends AppCompatImageView {
    public static final int FEMALE_COLOR = Color.parseColor("#FFFF6569");
    public static final int MALE_COLOR = Color.parseColor("#FF5FEDFC");
    /**
     * An alpha of 00 makes this colour fully transparent; it is the default outline colour.
     */
    public static final int UNKOWN_COLOR = Color.parseColor("#00000000");
    private static final int DEFAULT_STROKE_WIDTH = 0;
    private float mStrokeWidth = 0;
    private int mStrokeColor;
    private Paint mOutsidePaint;
    private Paint mMainPaint;
    private Rect mBitmapRect = new Rect();
    private Rect mViewRect = new Rect();
    private PorterDuffXfermode mPorterDuffXfermode;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyle, 0);
        if (typedArray != null) {
            try {
                // The width is read with getInt, and defaults to 0, which skips the outline in
                // drawWholeBitmap.
                mStrokeWidth = typedArray.getInt(R.styleable.ShapeImageView_qg_outside_stroke_width, DEFAULT_STROKE_WIDTH);
                mStrokeColor = typedArray.getColor(R.styleable.ShapeImageView_qg_outside_stroke_color, UNKOWN_COLOR);
            } finally {
                typedArray.recycle();
            }
        }
        initSettings();
    }

    private void initSettings() {
        mOutsidePaint = new Paint();
        mOutsidePaint.setAntiAlias(true);
        mOutsidePaint.setDither(true);
        mOutsidePaint.setColor(mStrokeColor);
        mOutsidePaint.setStrokeWidth(mStrokeWidth);
        mOutsidePaint.setStyle(Paint.Style.STROKE);

        mMainPaint = new Paint();
        mMainPaint.setAntiAlias(true);
        mMainPaint.setDither(true);
        // Only this paint's alpha shapes the mask; its colour is replaced by bitmap pixels under
        // SRC_IN.
        mMainPaint.setColor(Color.parseColor("#fffeb323"));

        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only BitmapDrawable is masked; any other drawable type is drawn by the superclass.
        if (getDrawable() != null && !(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // Past the check above, the drawable is either null or a BitmapDrawable, so the cast
        // cannot fail.
        final BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawable.getBitmap();
        bitmap = resizeBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight());

        drawWholeBitmap(canvas, bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A negative ratio, as RoundRectImageView returns, keeps the superclass measurement
        // unchanged.
        if (getXDivideYRatio() >= 0) {
            setMeasuredDimension((int) (height * getXDivideYRatio()), height);
        }
    }

    protected abstract float getXDivideYRatio();

    /**
     * Called with mOutsidePaint and half the stroke for the outline, then with mMainPaint and the
     * full stroke for the mask; an implementation should inset its shape by strokeWidth.
     */
    protected abstract void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth);

    private void drawWholeBitmap(Canvas canvas, Bitmap bitmap) {
        int viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();

        // Both values are reapplied on every draw so the public setters take effect without
        // rebuilding the paint.
        mOutsidePaint.setColor(mStrokeColor);
        mOutsidePaint.setStrokeWidth(mStrokeWidth);
        if (mStrokeWidth > 0) {
            // A stroke is centred on its path, so insetting by half of stroke width s puts its
            // outer edge at the view edge.
            drawShape(canvas, mOutsidePaint, viewWidth, viewHeight, mStrokeWidth / 2);
        }

        // The separate layer makes SRC_IN composite against the mask alone rather than the outline
        // already on the canvas; restoreToCount merges the result back.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The mask is inset by the full stroke width, so it ends at the inner edge of the outline.
        drawShape(canvas, mMainPaint, viewWidth, viewHeight, mStrokeWidth);

        mMainPaint.setXfermode(mPorterDuffXfermode);

        int srcWidth = Math.min(bitmap.getWidth(), viewWidth);
        int srcHeight = Math.min(bitmap.getHeight(), viewHeight);
        // Centre crop, e.g. a 100x50 bitmap in a 200x200 view is first scaled to 400x200, giving
        // srcWidth 200, srcLeft 100, srcTop 0.
        int srcLeft = (bitmap.getWidth() - srcWidth) / 2;
        int srcTop = (bitmap.getHeight() - srcHeight) / 2;
        mBitmapRect.set(srcLeft, srcTop, srcLeft + srcWidth, srcTop + srcHeight);
        mViewRect.set(0, 0, viewWidth, viewHeight);

        canvas.drawBitmap(bitmap, mBitmapRect, mViewRect, mMainPaint);

        // The xfermode is cleared so the next mask shape is drawn normally instead of composited.
        mMainPaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        // Uses the larger factor so the bitmap covers both dimensions, e.g. 100x50 into 200x200
        // gives max(2, 4) = 4, then its centre is cropped to the view rect.
        float scale = (scaleWidth >= scaleHeight) ? scaleWidth : scaleHeight;

        matrix.postScale(scale, scale);

        // A new filtered bitmap is created on every onDraw from the drawable's bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public void setOutsideStrokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    public void setOutsideStrokeWidth(float width) {
        // The width changes drawing only; measurement does not depend on it.
        mStrokeWidth = width;
        invalidate();
    }

}
