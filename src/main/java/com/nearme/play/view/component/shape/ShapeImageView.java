/*
 * Draws the view's bitmap clipped to a shape that each subclass supplies, with an optional outline
 * of the same shape. When the subclass gives a non-negative width-to-height ratio, onMeasure
 * derives the width from the height. onDraw scales the bitmap to cover the view, strokes the
 * outline, then draws the shape as a mask in an offscreen layer and composites the bitmap into it
 * with SRC_IN. Subclasses implement drawShape, which is called up to twice per frame, and
 * getXDivideYRatio.
 */
package com.nearme.play.view.component.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.R;

/**
 * 形状imageview
 */
public abstract class ShapeImageView extends AppCompatImageView {
    public static final int MALE_COLOR = Color.parseColor("#FF5FEDFC");
    public static final int FEMALE_COLOR = Color.parseColor("#FFFF6569");
    public static final int UNKOWN_COLOR = Color.parseColor("#00000000");
    private static final int DEFAULT_STROKE_WIDTH = 0;

    /**
     * Stroke width in pixels. A value of 0 turns the outline off, because it is stroked only when
     * the width is above 0.
     */
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private int mStrokeColor;
    private Paint mOutsidePaint;
    private Paint mMainPaint;
    private PorterDuffXfermode mPorterDuffXfermode;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.ShapeImageView, defStyleAttr, 0);
        if (typedArray != null) {
            try {
                // Attribute index 1 is read as an integer stroke width and index 0 as the stroke
                // colour. Both fall back to the defaults above when absent.
                mStrokeWidth = typedArray.getInt(1,
                    DEFAULT_STROKE_WIDTH);
                mStrokeColor = typedArray
                    .getColor(0, UNKOWN_COLOR);
            } finally {
                typedArray.recycle();
            }
        }
        // Must run after the attributes are read, because the outline paint is built from them.
        initSettings();
    }

    /**
     * Takes effect on the next draw, because drawWholeBitmap copies the width and colour into the
     * outline paint on every frame.
     */
    public void setOutsideStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    public void setOutsideStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A negative ratio keeps the superclass measurement. For example, a ratio of 0.866 with a
        // 200-px height spec gives a 173 x 200 view.
        if (getXDivideYRatio() >= 0) {
            setMeasuredDimension((int) (height * getXDivideYRatio()), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a BitmapDrawable is masked; any other drawable type, such as a vector or color
        // drawable, is drawn by the superclass.
        if (getDrawable() != null && !(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // A null drawable passes the check above and casts to null, so nothing is drawn.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null) {
            // 拿到bitmap
            Bitmap bitmap = drawable.getBitmap();
            // 重新计算一下bitmap大小
            bitmap = resizeBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight());
            drawWholeBitmap(canvas, bitmap);
        }
    }

    /**
     * @param canvas
     * @param paint
     * @param width  the measured width is expected
     * @param height the measured height is expected
     */
    protected abstract void drawShape(Canvas canvas, Paint paint, int width, int height,
        float strokeWidth);

    /**
     * 设置宽度的计算是 XDivideY 的积,传入负值，将重写计算无效。
     */
    protected abstract float getXDivideYRatio();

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
        // Under SRC_IN only this paint's alpha decides where the bitmap shows; its colour does not
        // appear.
        mMainPaint.setColor(getResources().getColor(R.color.C07));

        mPorterDuffXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * The order matters. The outline goes straight onto the canvas. saveLayer then opens an
     * offscreen layer the size of the view, and the mask shape is drawn into it. The bitmap, drawn
     * with SRC_IN, keeps only the pixels where the mask is, and restoreToCount composites the
     * layer back. Without the layer, the destination for SRC_IN would include the outline already
     * drawn.
     */
    private void drawWholeBitmap(Canvas canvas, Bitmap bitmap) {
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        mOutsidePaint.setColor(mStrokeColor);
        mOutsidePaint.setStrokeWidth(mStrokeWidth);
        // 绘制边框
        if (mStrokeWidth > 0) {
            // The stroke is centred on the path, so an inset of half the width puts its outer edge
            // on the view bounds, while the mask uses the full width and lies inside it. For
            // example, with width 8 the outline covers 0 to 8 and the mask starts at 8.
            drawShape(canvas, mOutsidePaint, measuredWidth, measuredHeight, mStrokeWidth / 2f);
        }
        // 保存
        int sc = canvas.saveLayer(0, 0, (float) measuredWidth, (float) measuredHeight, null,
            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // 绘制imageview（target）
        drawShape(canvas, mMainPaint, measuredWidth, measuredHeight, mStrokeWidth);
        // 设置xfermode
        mMainPaint.setXfermode(mPorterDuffXfermode);
        // 绘制bitmap（source）
        canvas.drawBitmap(bitmap, measuredWidth / 2 - bitmap.getWidth() / 2,
            measuredHeight / 2 - bitmap.getHeight() / 2, mMainPaint);
        // Clears the mode so that the next frame's mask shape draws normally.
        mMainPaint.setXfermode(null);
        // 恢复
        canvas.restoreToCount(sc);
    }

    /**
     * Scales uniformly by the larger of the two ratios, so the bitmap covers the view and centring
     * crops the overflow. For example, a 200 x 400 bitmap for a 100 x 100 view has ratios 0.5 and
     * 0.25, so the scale is 0.5, giving 100 x 200 drawn at (0, -50).
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int measuredWidth, int measuredHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        final float scaleWidth;
        final float scaleHeight;
        final float scale;

        scaleWidth = ((float) measuredWidth) / originalWidth;
        scaleHeight = ((float) measuredHeight) / originalHeight;
        scale = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap
            .createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
    }
}
