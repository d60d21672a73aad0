/*
 * A view that draws a circular progress overlay. Inside an offscreen layer it paints a translucent
 * black shape taken from a mask bitmap and clears a ring out of it. It then draws a translucent
 * inner disc and clears a wedge from that disc, growing clockwise from the top as progress rises.
 * onSizeChanged must run before drawing, since it sets the size and both radii that onDraw uses.
 * setProgress clamps the value and posts a redraw.
 */
package com.nearme.play.uiwidget;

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

public class CircleSweepProgressView extends View {
    private Paint paint;
    private float progress = 0;
    private int innerRadius;
    private int outerRadius;
    private PorterDuffXfermode clearXfermode;
    private int viewWidth;
    private int viewHeight;
    private PorterDuffXfermode srcInXfermode;
    /**
     * Static, so the mask is decoded by the first instance only and then shared by every instance
     * in the process.
     */
    private static Bitmap maskBitmap;
    private Rect srcRect = new Rect();
    private RectF dstRect = new RectF();

    public CircleSweepProgressView(Context context) {
        super(context);
        initPaint();
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Without this flag a View may skip onDraw entirely, and the overlay would never appear.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (maskBitmap == null) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_mask);
        }
    }

    public void setProgress(float progress) {
        // Clamps to the range 0..100; for example, 130 becomes 100 and -5 becomes 0, and both then
        // draw nothing.
        this.progress = Math.min(100, Math.max(0, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing at exactly 0 or 100, or below 0 or above 100, so the overlay only shows
        // while progress is under way.
        if (!(progress > 0 && progress < 100)) {
            return;
        }
        dstRect.set(0, 0, viewWidth, viewHeight);
        // The offscreen layer makes the CLEAR and SRC_IN modes below act only on this overlay, not
        // on whatever lies beneath the view.
        int layer = canvas.saveLayer(dstRect, null, Canvas.ALL_SAVE_FLAG);

        paint.setXfermode(null);
        paint.setColor(0xFFFFFFFF);
        srcRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        canvas.drawBitmap(maskBitmap, srcRect, dstRect, paint);

        // With SRC_IN, the rect's translucent black is kept only where the mask bitmap already has
        // alpha, so the mask's shape is tinted.
        paint.setXfermode(srcInXfermode);
        paint.setColor(0x80000000);
        canvas.drawRect(dstRect, paint);

        paint.setXfermode(clearXfermode);
        // Clears a disc of outerRadius, and the inner disc drawn next refills only its middle,
        // which leaves a see-through ring between the two radii.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, paint);

        paint.setXfermode(null);
        paint.setColor(0x80000000);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, paint);

        paint.setXfermode(clearXfermode);
        dstRect.set(viewWidth / 2 - innerRadius - 1, viewHeight / 2 - innerRadius - 1,
                viewWidth / 2 + innerRadius + 1, viewHeight / 2 + innerRadius + 1);
        // The wedge starts at -90 degrees, which is 12 o'clock, and sweeps clockwise by progress
        // times 3.6 degrees; for example, progress 25 clears 90 degrees, a quarter of the disc.
        // The rect is one pixel larger than innerRadius so the disc's anti-aliased edge is cleared
        // too.
        canvas.drawArc(dstRect, -90f, progress * 3.6f, true, paint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Both radii come from the width alone. For example, with w = 192 the outer radius is
        // (int)(0.677083 × 96) = 64 and the inner radius is (int)(0.59895 × 96) = 57.
        outerRadius = (int) (0.677083f * w / 2f);
        innerRadius = (int) (0.59895f * w / 2f);
    }
}
