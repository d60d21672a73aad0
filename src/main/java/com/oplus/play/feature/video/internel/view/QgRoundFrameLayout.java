/*
 * Clips everything its children draw to a rounded rectangle inset by the padding, with the corner
 * radius taken from the radius attribute or from setRadius. onSizeChanged sets the rectangle.
 * Unless rounding is turned off, dispatchDraw uses clipPath on API 28 and up, or below that an
 * offscreen layer masked with DST_IN.
 */
package com.oplus.play.feature.video.internel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.nearme.play.R;

/**
 * @description 为子view加个圆角
 */
public class QgRoundFrameLayout extends FrameLayout {

    /**
     * Corner radius in pixels. It is 0 when the attribute is absent, which draws square corners.
     */
    private float radius;
    private final Path clipPath;
    private final Paint paint;
    /**
     * Empty until the first onSizeChanged. For example, a 200×100 view with 10 px padding gets
     * (10, 10, 190, 90).
     */
    private final RectF rect;
    private boolean disableRoundDraw = false;

    public QgRoundFrameLayout(Context context) {
        this(context, null);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QgRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.round_frame_layout);
        radius = typedArray.getDimension(R.styleable.round_frame_layout_radius, 0);
        typedArray.recycle();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // DST_IN keeps already drawn pixels only where the path is painted, which turns the path
        // into a mask in drawWithSaveLayer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void drawWithSaveLayer(Canvas canvas) {
        // saveLayer方案：
        canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        // Children draw into the offscreen layer bounded by rect, so the mask drawn next affects
        // only them and not what lies beneath. restore then composites the layer.
        super.dispatchDraw(canvas);
        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void drawWithClipPath(Canvas canvas) {
        // clipPath方案
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private Path buildRoundPath() {
        // The single Path is reset and rebuilt on every draw, so no Path is allocated per frame
        // and a changed radius takes effect.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (disableRoundDraw) {
            super.dispatchDraw(canvas);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // api28及以上使用clipPath方案
            drawWithClipPath(canvas);
        } else {
            drawWithSaveLayer(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    /**
     * Doesn't invalidate, so the change shows on the next draw. setRadius switches rounding back
     * on.
     */
    public void setDisableRoundDraw(boolean disableRoundDraw) {
        this.disableRoundDraw = disableRoundDraw;
    }

    /**
     * 设置圆角
     *
     * @param px float px
     */
    public void setRadius(float px) {
        disableRoundDraw = false;
        this.radius = px;
        postInvalidate();
    }
}
