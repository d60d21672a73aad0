/*
 * Base for image views that show their bitmap clipped to a shape drawn by a subclass, with an
 * optional outline. On each draw, the bitmap of a BitmapDrawable is scaled to cover the measured
 * size. If the outline width is positive, the outline is stroked first. The shape is then painted
 * into an offscreen layer as a mask, and the bitmap is drawn with SRC_IN so only pixels inside the
 * shape remain. Subclasses provide drawShape and the width-to-height ratio used by onMeasure.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import app.ui.ColorParser;

import com.nearme.play.R;

public abstract class ShapeImageView extends AppCompatImageView {
    /**
     * This color is fully transparent, so a width set without a color draws no visible outline.
     */
    public static final int DEFAULT_OUTSIDE_STROKE_COLOR = ColorParser.parseColor("#00000000");
    //外部边框大小，默认没有 (可在XML文件中进行自定义)
    private float outsideStrokeWidth = 0;
    //外部边框颜色
    private int outsideStrokeColor ;
    /**
     * Both rectangles are reused on every draw instead of being allocated in onDraw.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    //绘制描边的画笔
    private Paint outlinePaint;
    //绘制填充的画笔
    private Paint fillPaint;
    /**
     * SRC_IN keeps source pixels only where the layer already has mask pixels, and takes their
     * alpha from the mask.
     */
    private PorterDuffXfermode xfermode;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView, defStyle, 0);
        if (array != null) {
            try {
                // The width is read as a plain integer, not through a dimension getter, so no unit
                // conversion is applied.
                outsideStrokeWidth = array.getInt(R.styleable.ShapeImageView_qg_outside_stroke_width, 0);
                outsideStrokeColor = array.getColor(R.styleable.ShapeImageView_qg_outside_stroke_color, DEFAULT_OUTSIDE_STROKE_COLOR);
            } finally {
                array.recycle();
            }
        }
        // The paints are built after the attributes are read, so they start with the XML stroke
        // values.
        initPaints();
    }

    private void drawShapedBitmap(Canvas canvas, Bitmap bitmap) {
        // The shape and crop use the measured size, so padding is not taken into account.
        int mHeight = getMeasuredHeight();
        int mWidth = getMeasuredWidth();
        //绘制外边框
        outlinePaint.setColor(outsideStrokeColor);
        // Color and width are applied again on every draw, so values from the setters take effect
        // without rebuilding the paint.
        outlinePaint.setStrokeWidth(outsideStrokeWidth);
        if (outsideStrokeWidth > 0) {
            // The stroke is centered on the path, so half its width is passed as the inset. For
            // example, width 4 places the path 2 pixels in, and the outer edge of the stroke
            // touches the view bounds.
            drawShape(canvas, outlinePaint, mWidth, mHeight, outsideStrokeWidth / 2);
        }
        //保存当前画布，返回值叫saveCount，Layer是图层的意思，
        //saveCount就是怎样的计数图层，saveLayer之后画布就叫一个图层了（但目前还是空白的）
        int saved = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        //先绘画一个“区域”类来作为“蒙板”
        drawShape(canvas, fillPaint, mWidth, mHeight, outsideStrokeWidth);
        //设置SrcIn模式
        fillPaint.setXfermode(xfermode);
        //在根据已经设置好的画笔，把Bitmap绘制上去
        int srcWidth = Math.min(bitmap.getWidth(), mWidth);
        int srcHeight = Math.min(bitmap.getHeight(), mHeight);
        // These offsets center the crop window. For example, a 200-wide bitmap in a 100-wide view
        // gives srcLeft 50 and keeps columns 50 to 150.
        int srcLeft = (bitmap.getWidth() - srcWidth) / 2;
        int srcTop = (bitmap.getHeight() - srcHeight) / 2;
        srcRect.set(srcLeft, srcTop, srcLeft + srcWidth, srcTop + srcHeight);
        // The destination is the whole measured area, and the mask drawn before it decides which
        // part shows.
        dstRect.set(0, 0, mWidth, mHeight);
        canvas.drawBitmap(bitmap, srcRect, dstRect, fillPaint);
        //方便下次使用，恢复
        fillPaint.setXfermode(null);
        //重新拷贝回给原来的画布上
        canvas.restoreToCount(saved);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //外部描边画笔
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
        outlinePaint.setColor(outsideStrokeColor);
        outlinePaint.setStrokeWidth(outsideStrokeWidth);
        // With the STROKE style, drawShape traces only the outline when it uses this paint.
        outlinePaint.setStyle(Paint.Style.STROKE);
        //填充画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        // Any opaque color works here, because only the mask's alpha decides where SRC_IN keeps
        // bitmap pixels.
        fillPaint.setColor(ColorParser.parseColor("#fffeb323"));
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * 设置外部描边颜色
     */
    public void setOutsideStrokeColor(@ColorInt int strokeColor) {
        outsideStrokeColor = strokeColor;
        invalidate();
    }

    /**
     * 设置外部描边
     */
    public void setOutsideStrokeWidth(float width) {
        outsideStrokeWidth = width;
        // invalidate asks only for a redraw, not a new layout, which is enough because measurement
        // never reads the stroke width.
        invalidate();
    }

    /**
     * 获取横纵轴占比,-1表示自适应
     */
    protected abstract float getXDivideYRatio();

    /**
     * 绘制图形
     *
     * @param canvas           画布
     * @param paint            画笔
     * @param width            宽
     * @param height           高
     * @param outStrangWidth   描边宽度
     */
    protected abstract void drawShape(Canvas canvas, Paint paint, int width, int
            height, float outStrangWidth);

    private Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // For example, a 50x200 bitmap in a 100x100 view gives scales of 2.0 and 0.5. The larger
        // one yields 100x400, and drawShapedBitmap then crops it to the middle 100x100.
        float scaleWidth = ((float) width / bitmapWidth);
        float scaleHeight = ((float) height / bitmapHeight);
        // Taking the larger scale covers the view on both axes, and the excess is cropped by
        // srcRect. For example, a 200x100 bitmap in a 100x100 view scales by 1.0.
        float zoomRatio = scaleWidth >= scaleHeight ? scaleWidth : scaleHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(zoomRatio, zoomRatio);
        // A new scaled bitmap is produced on every draw, and filtering is turned on so the
        // resampled pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a BitmapDrawable is masked; any other drawable type is drawn by the superclass.
        if (getDrawable() != null && !(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        // Execution only reaches this point with a BitmapDrawable or with no drawable. Casting
        // null is allowed, and the null case draws nothing.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            Bitmap bitmapNew = resizeBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight());
            drawShapedBitmap(canvas, bitmapNew);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, so setMeasuredDimension can override its result. A
        // negative ratio keeps that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getXDivideYRatio() >= 0) {
            // The width follows the height and ignores the width spec. For example, height 200
            // with ratio sqrt(3)/2 gives width 173 after truncation.
            setMeasuredDimension((int) (height * getXDivideYRatio()), height);
        }
    }
}
