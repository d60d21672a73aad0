/*
 * Wraps one of the app's BitmapTransformation objects so that Glide can apply it, cache its
 * results and tell two wrappers apart.
 */
package app.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import app.transform.BitmapTransformation;

/**
 * Runs one of the app's own bitmap transformations (a mask, say) as a Glide transformation.
 */
public class CustomTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private final BitmapTransformation transformation;

    public CustomTransformation(BitmapTransformation transformation) {
        this.transformation = transformation;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the target size are ignored; the wrapped transformation alone decides the
        // output bitmap.
        return transformation.transform(toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is built only from the two class names, so wrappers of the same transformation
        // class share disk cache entries.
        messageDigest.update((getClass().getName() + transformation.getClass().getName()).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash both come from the wrapped transformation, which keeps them
        // consistent for Glide's memory cache.
        return o instanceof CustomTransformation && ((CustomTransformation) o).transformation.equals(transformation);
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }
}
