// Stand-in for the image loader library's WebpDrawable: shows the first frame of a WebP image, after the frame transformation the loader sets.
package com.nearme.imageloader.impl.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;

public class WebpDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap firstFrame;
    private Bitmap shownFrame;
    private Transformation<Bitmap> frameTransformation;

    public WebpDrawable(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
        this.shownFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public Transformation<Bitmap> getFrameTransformation() {
        return frameTransformation;
    }

    /**
     * Sets the transformation for the frames and the already transformed first frame, which is
     * shown from now on.
     */
    public void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap transformedFirstFrame) {
        this.frameTransformation = transformation;
        this.shownFrame = transformedFirstFrame != null ? transformedFirstFrame : firstFrame;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return shownFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return shownFrame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!shownFrame.isRecycled()) {
            canvas.drawBitmap(shownFrame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
