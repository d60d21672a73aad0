/*
 * An ImageView that draws its bitmap clipped to a rounded rectangle. setImageBitmap wraps each
 * non-null bitmap in a RoundedDrawable, whose shader stretches the bitmap to fill the drawable
 * bounds. The corner radius comes from setCornerRadius or, when unset, from getRadius, which works
 * it out once from the view size and caches it. setImageResource decodes the bitmap itself and
 * records it in mDecodedBitmap, so that bitmap is recycled when a later image replaces it.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RoundHeadImageView extends ImageView{
    private int mCornerRadius;
    // Bitmap decoded by this view in setImageResource; only this one is recycled by the view.
    private Bitmap mDecodedBitmap;

    public RoundHeadImageView(Context context) {
        super(context);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Returns the cached radius when positive; otherwise uses half the shorter side, e.g. 100x60
     * gives 30. If the view is not yet laid out, it falls back to layout params. If one side is
     * below 1 it uses half the larger side, e.g. 80 and -2 give 40. Negative results clamp to 0.
     */
    private int getRadius() {
        if (mCornerRadius > 0) {
            return mCornerRadius;
        }
        int radius;
        int width = getWidth();
        int height = getHeight();
        // A view not yet laid out reports 0x0, so the requested layout size is used instead; that
        // size may be negative for MATCH_PARENT or WRAP_CONTENT.
        if (width < 1 && height < 1) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                width = params.width;
                height = params.height;
            }
        }
        if (width < 1 || height < 1) {
            radius = Math.max(width, height) / 2;
        } else {
            radius = Math.min(width, height) / 2;
        }
        if(radius < 0){
            radius = 0;
        }
        // The first positive result is cached, so later size changes do not alter the radius
        // unless setCornerRadius resets it. A result of 0 is not cached and is computed again on
        // the next call.
        mCornerRadius = radius;
        return radius;
    }



    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the drawable is painted again after the view's state changes.
        invalidate();
    }

    /**
     * Affects only drawables created after this call, since RoundedDrawable keeps its radius
     * final; 0 or a negative value makes getRadius compute it from the size again.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored and the current image stays shown.
        if(bm != null){
            //get old image
            Drawable drawable = getDrawable();
            //set new image
            setImageDrawable(new RoundedDrawable(bm, getRadius(),0));
            //recycle old image
            if(drawable != null  && drawable instanceof RoundedDrawable){
                // The old drawable's bitmap is recycled only after the new drawable replaced it,
                // only when this view decoded it itself, and not when the same bitmap is set again,
                // which would leave the view drawing a recycled bitmap.
                RoundedDrawable drawable1 = (RoundedDrawable) drawable;
                if(drawable1.bitmap != bm && drawable1.bitmap == mDecodedBitmap){
                    drawable1.recycle();
                    mDecodedBitmap = null;
                }
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        // decodeResource returns null when the resource cannot be decoded; setImageBitmap then
        // leaves the image unchanged.
        Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId);
        setImageBitmap(decoded);
        // The decoded bitmap is recorded only after setImageBitmap returns, so during replacement
        // mDecodedBitmap still names the previous decoded bitmap that may be recycled.
        if(decoded != null){
            mDecodedBitmap = decoded;
        }
    }

    /**
     * Paints a bitmap through a shader into a round rect inset by margin on every side; the view
     * always passes a margin of 0.
     */
    static class RoundedDrawable extends Drawable {
        final BitmapShader bitmapShader;
        final Paint paint;
        final RectF mRect = new RectF();
        final RectF mBitmapRect;
        final float cornerRadius;
        final Bitmap bitmap;
        final int margin;

        public RoundedDrawable(Bitmap mbitmap, int cornerRadius, int margin) {
            this.bitmap = mbitmap;
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            bitmapShader = new BitmapShader(mbitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Source region of the bitmap, inset by margin; onBoundsChange maps it onto mRect.
            mBitmapRect = new RectF(margin, margin, mbitmap.getWidth() - margin, mbitmap.getHeight() - margin);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {
            // mRect is empty until onBoundsChange runs, so nothing shows before bounds are set.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Uses only the bounds' width and height, so the rect starts at (margin, margin).
            mRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own: a 200x100 bitmap in 100x100 bounds scales x by 0.5
            // and y by 1, which distorts aspect ratio.
            shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        public void recycle(){
            // Skips a bitmap that was already recycled, so repeat calls do nothing.
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Corners outside the round rect are left transparent, so the drawable is never
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }


    }

}
