/*
 * Clips an image to the shape of a drawable mask. The constructor decodes the mask once per
 * instance. Each transform draws the mask stretched over a new bitmap of the input's size, then
 * draws the input with SRC_IN so only masked pixels remain.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import app.transform.BitmapTransformation;

import log.Logger2;

public class MaskTransformation extends BitmapTransformation {

    private final Paint maskPaint;
    private final Bitmap maskBitmap;

    /**
     * Reused by every transform call instead of allocating new rectangles.
     */
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final PorterDuffXfermode xfermode;

    private final int maskResId;

    public MaskTransformation(Context context, int maskResId) {
        super();
        this.maskResId = maskResId;
        this.maskBitmap = BitmapFactory.decodeResource(context.getResources(), maskResId);
        Logger2.d("MaskTransformation", "maskBitmap, w="+maskBitmap.getWidth()+", h="+maskBitmap.getHeight());
        maskPaint = new Paint();
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        // Set on the paint only for the second draw in transform.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public Bitmap transform(Bitmap toTransform) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 keeps the alpha channel that the SRC_IN step depends on.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        srcRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(maskBitmap, srcRect, dstRect, maskPaint);

        // SRC_IN keeps the input's colour only where the mask already drew, weighted by the mask's
        // alpha.
        maskPaint.setXfermode(xfermode);
        srcRect.set(0, 0, width, height);
        canvas.drawBitmap(toTransform, srcRect, dstRect, maskPaint);
        // The paint is shared across calls, so the mode must be cleared before the next mask draw.
        maskPaint.setXfermode(null);

        return mask;
    }

    public int getMaskResId() {
        return maskResId;
    }
}
