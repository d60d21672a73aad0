/*
 * Draws a circular progress overlay. A translucent black layer is shaped by a shared mask bitmap,
 * with a transparent ring inside it and a translucent inner disc whose completed part is cut away
 * clockwise from the top. onSizeChanged fixes the radii, setProgress clamps the value and queues a
 * redraw, and onDraw builds the image in an offscreen layer. Nothing is drawn at exactly 0 or 100.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.nearme.play.R;

public class CircleSweepProgressView extends View {

    /**
     * Static, so one mask is shared by all instances. The first instance to initialise decodes it
     * from resources, and setsMaskBitmap replaces it for every instance.
     */
    private static Bitmap maskBitmap;

    private Paint paint;

    private PorterDuffXfermode srcInMode;
    private PorterDuffXfermode clearMode;

    /**
     * 进度，值范围 0～100
     */
    private float progress = 0f;

    private int viewWidth;
    private int viewHeight;
    private int outerRadius;
    private int innerRadius;

    private final Rect maskRect = new Rect();
    private final RectF arcRect = new RectF();

    public CircleSweepProgressView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        if (maskBitmap == null) {
            setsMaskBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circle_sweep_mask));
        }
    }

    public static void setsMaskBitmap(Bitmap maskBitmap) {
        CircleSweepProgressView.maskBitmap = maskBitmap;
    }

    public void setProgress(float progress) {
        // 限定进度值的范围在0~100
        progress = Math.min(100f, Math.max(0f, progress));
        this.progress = progress;
        // postInvalidate only queues a redraw, so this method can also be called off the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!(progress > 0 && progress < 100)) {
            return;
        }

        arcRect.set(0, 0, viewWidth, viewHeight);
        // The offscreen layer keeps the CLEAR and SRC_IN modes below from erasing anything drawn
        // behind this view.
        int saveCount = canvas.saveLayer(arcRect, null, Canvas.ALL_SAVE_FLAG);

        paint.setXfermode(null);
        paint.setColor(0xFFFFFFFF);
        maskRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        canvas.drawBitmap(maskBitmap, maskRect, arcRect, paint);

        // SRC_IN keeps the translucent black only where the mask bitmap has alpha.
        paint.setXfermode(srcInMode);
        paint.setColor(0x80000000);
        canvas.drawRect(arcRect, paint);

        paint.setXfermode(clearMode);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, paint);

        paint.setXfermode(null);
        paint.setColor(0x80000000);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, paint);

        paint.setXfermode(clearMode);
        // The rectangle reaches one pixel beyond the inner disc, so the cleared wedge also covers
        // the disc's anti-aliased edge.
        arcRect.set(
                viewWidth / 2 - innerRadius - 1, viewHeight / 2 - innerRadius - 1,
                viewWidth / 2 + innerRadius + 1, viewHeight / 2 + innerRadius + 1
        );
        // The arc starts at -90 degrees (12 o'clock) and sweeps 3.6 degrees per percent; progress
        // 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(arcRect, -90, progress * 3.6f, true, paint);

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Both radii come from the width alone. For example, w = 192 gives outerRadius (int) 64.99
        // = 64 and innerRadius (int) 57.50 = 57.
        outerRadius = (int) (0.677083f * w / 2f);
        innerRadius = (int) (w * 0.59895f / 2f);
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
