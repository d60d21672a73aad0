/*
 * Glide bitmap transformation that redraws a decoded image into a pooled bitmap clipped to rounded
 * corners or a custom path, with an optional circle crop first and an optional border stroked on
 * top. transform normalizes the bitmap config, then circle-crops or rescales the image. It paints
 * the result through a shader onto a cleared target, using the radius from computeRadius.
 * updateDiskCacheKey, equals and hashCode let Glide match identical settings so cached results can
 * be reused.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;

import border.BorderPainter;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;
import com.calvofen.support.util.NearShapePath;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CroppedRoundCornerTransformation extends BitmapTransformation {
    /**
     * Fixed class identifier written first into every disk cache key, keeping these keys apart
     * from those of other transformation types that hash the same numbers.
     */
    private static final byte[] ID_BYTES = "com.nearme.imageloader.impl.transformation.CroppedRoundCornerTransformation".getBytes(Key.CHARSET);
    private final boolean circle;
    private final int borderColor;
    private final float borderWidth;
    private final float radius;
    /**
     * When it lies in (0, 0.5], it overrides radius as a fraction of the bitmap's shorter side;
     * otherwise radius is used as given.
     */
    private float ratio;
    private final boolean scaleCrop;
    private final float paddingLeft;
    private final float paddingTop;
    private final float paddingRight;
    /**
     * Consulted only when useShape is true; while null, the path comes from NearShapePath instead.
     */
    private ShapeProvider shapeProvider;
    private final boolean useShape;
    /**
     * Scales the radius only when it lies in (0, 1]; the default of 1 leaves the radius unchanged.
     */
    private float zoom = 1.0f;

    /**
     * widthDp is stored as borderWidth, and the parameter order puts paddingRight before
     * paddingTop.
     */
    public CroppedRoundCornerTransformation(float radius, float ratio, float paddingLeft, float widthDp, float paddingRight, float paddingTop, int borderColor, boolean scaleCrop, boolean circle, boolean useShape) {
        super();
        this.radius = radius;
        this.ratio = ratio;
        this.borderWidth = widthDp;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.borderColor = borderColor;
        this.scaleCrop = scaleCrop;
        this.circle = circle;
        this.useShape = useShape;
    }

    /**
     * Detaches the bitmap so the canvas no longer refers to a bitmap that may go back to the pool.
     */
    private static void recycleCanvas(Canvas canvas) {
        canvas.setBitmap(null);
    }

    /**
     * Stretches original into target at exactly targetWidth by targetHeight, scaling each axis
     * independently, so the aspect ratio may change: 200x100 to 100x100 gives scaleX 0.5 and
     * scaleY 1.0. A zero or negative size returns original and leaves target unused.
     */
    private static Bitmap scaleBitmap(Bitmap original, Bitmap target, int targetWidth, int targetHeight) {

        if ((targetWidth > 0) && (targetHeight > 0)) {
            Canvas canvas;
            int originalWidth = original.getWidth();
            int originalHeight = original.getHeight();
            float scaleX = targetWidth * 1.0f / originalWidth;
            float scaleY = targetHeight * 1.0f / originalHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            canvas = new Canvas(target);
            // Filtering and dithering smooth the scaled pixels.
            canvas.drawBitmap(original, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
            recycleCanvas(canvas);
            return target;
        } else {
            return original;
        }
    }

    /**
     * Returns the same bitmap when its config already matches; otherwise returns a pooled copy.
     * The caller tells the two cases apart by comparing with the input.
     */
    private static Bitmap convertConfig(@NonNull BitmapPool pool, @NonNull Bitmap bitmap) {

        Config config = CroppedRoundCornerTransformation.chooseConfig(bitmap);
        if (config.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap converted = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
        new Canvas(converted).drawBitmap(bitmap, 0.0f, 0.0f, null);

        return converted;
    }

    @NonNull
    private static Config chooseConfig(@NonNull Bitmap bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Config.RGBA_F16.equals(bitmap.getConfig())) {
            return Config.RGBA_F16;
        }
        return Config.ARGB_8888;
    }

    /**
     * Example: a 300x200 bitmap with ratio 0.25 gives 200 * 0.25 = 50, and a zoom of 0.5 turns
     * that into 25. A zoom above 1, or at or below 0, is ignored.
     */
    private float computeRadius(Bitmap bitmap) {
        float radius;
        if (isRatioValid(this.ratio)) {
            radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * this.ratio;
        } else {
            radius = this.radius;
        }
        if ((this.zoom > 1.0f) || (this.zoom <= 0.0f)) {
            return radius;

        } else {
            return radius * this.zoom;
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.radius).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.ratio).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.paddingLeft).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.borderWidth).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.paddingRight).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.paddingTop).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.borderColor).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.scaleCrop ? 1 : 0).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.circle ? 1 : 0).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.useShape ? 1 : 0).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(this.zoom).array());
        // A provider adds its own bytes, so different shapes produce different keys.
        if (this.shapeProvider != null) {
            this.shapeProvider.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int width, int height) {

        Config config = CroppedRoundCornerTransformation.chooseConfig(bitmap);
        Bitmap bitmapConverted = CroppedRoundCornerTransformation.convertConfig(pool, bitmap);
        // The circle crop takes precedence over scaleCrop, and the rounding below still runs on
        // its result.
        if (this.circle) {
            bitmapConverted = TransformationUtils.circleCrop(pool, bitmapConverted, width, height);
        } else if (this.scaleCrop && ((width != bitmap.getWidth()) || (height != bitmap.getHeight()))) {
            bitmapConverted = CroppedRoundCornerTransformation.scaleBitmap(bitmapConverted, pool.get(width, height, config), width, height);
        }
        // The target takes the size of the intermediate bitmap, which matches the requested width
        // and height only after a crop or scale.
        Bitmap bitmapTarget = pool.get(bitmapConverted.getWidth(), bitmapConverted.getHeight(), config);
        // Transparent corners need an alpha channel, and pooled bitmaps may hold old pixels, hence
        // the CLEAR fill below.
        bitmapTarget.setHasAlpha(true);
        BitmapShader bitmapShader = new BitmapShader(bitmapConverted, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        RectF rectFBound = new RectF(0.0f, 0.0f, bitmapTarget.getWidth(), bitmapTarget.getHeight());
        Canvas canvas = new Canvas(bitmapTarget);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The radius is taken from the target's size, so ratio applies after any crop or scale.
        float radius = computeRadius(bitmapTarget);
        Path path = null;
        if (this.useShape) {
            ShapeProvider shapeProviderHeld = this.shapeProvider;
            if (shapeProviderHeld != null) {
                path = shapeProviderHeld.createPath(rectFBound, radius);
            } else {
                path = NearShapePath.b(rectFBound, radius);
            }
            canvas.drawPath(path, paint);

        } else {
            canvas.drawRoundRect(rectFBound, radius, radius, paint);
        }

        int borderColor = this.borderColor;
        // A color value of 0, fully transparent, means no border is drawn.
        if (borderColor != 0) {
            new BorderPainter(borderColor, borderWidth, rectFBound, radius).draw(canvas, paint);
        }
        CroppedRoundCornerTransformation.recycleCanvas(canvas);
        // An intermediate bitmap created above goes back to the pool; the input stays with the
        // caller.
        if (!bitmapConverted.equals(bitmap)) {
            pool.put(bitmapConverted);
        }
        return bitmapTarget;
    }

    @Override
    public boolean equals(Object other) {

        boolean instanceOf = other instanceof CroppedRoundCornerTransformation;
        boolean equals = false;
        if (!instanceOf) {
            return false;
        }
        CroppedRoundCornerTransformation transform = (CroppedRoundCornerTransformation) other;
        if ((this.radius == transform.radius) && (this.ratio == transform.ratio) && (this.paddingLeft == transform.paddingLeft) && (this.borderWidth == transform.borderWidth) && (this.paddingRight == transform.paddingRight) && (this.paddingTop == transform.paddingTop) && (this.borderColor == transform.borderColor) && (this.scaleCrop == transform.scaleCrop) && (this.circle == transform.circle) && (this.zoom == transform.zoom) && (this.useShape == transform.useShape)) {
            equals = true;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-120736763,
                Util.hashCode(this.radius,
                        Util.hashCode(this.ratio, Util.hashCode(this.paddingLeft, Util.hashCode(this.borderWidth, Util.hashCode(this.paddingRight, Util.hashCode(this.paddingTop, Util.hashCode(this.borderColor, Util.hashCode(this.scaleCrop, Util.hashCode(this.circle, Util.hashCode(this.useShape, Util.hashCode(this.zoom)))))))))))

        );
    }

    /**
     * Examples: 0.5 is valid, while 0, 0.6 and NaN are not, so for those the fixed radius is used.
     */
    private static boolean isRatioValid(float ratio) {

        boolean bl = true;
        if (!((ratio > 0.0f) && (ratio <= 0.5f))) {
            bl = false;
        }
        return bl;

    }

    /**
     * Supplies a custom clip path for given bounds and radius, plus the bytes that keep its output
     * distinct in the disk cache key.
     */
    public interface ShapeProvider {
        Path createPath(RectF bounds, float radius);

        void updateDiskCacheKey(@NonNull MessageDigest messagedigest);
    }

}
