/*
 * Applies a bitmap transformation to a WebP drawable. transform runs the wrapped transformation on
 * the drawable's first frame, then gives both the transformation and the transformed frame to the
 * drawable. Cache key, equals and hashCode all delegate to the wrapped transformation, so wrappers
 * around equal transformations are interchangeable for Glide.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;
import com.nearme.imageloader.impl.webp.WebpDrawable;

import java.security.MessageDigest;

public class WebpDrawableTransformation implements Transformation<WebpDrawable> {
    private final Transformation<Bitmap> wrappedTransformation;

    public WebpDrawableTransformation(Transformation<Bitmap> wrappedTransformation) {
        this.wrappedTransformation = Preconditions.checkNotNull(wrappedTransformation);
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        Resource transformed;
        Resource<Bitmap> bitmapResourceToTransform;
        WebpDrawable drawable = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = drawable.getFirstFrame();
        Resource firstFrameResource = new BitmapResource(firstFrame, pool);
        // The first-frame resource is recycled, returning its bitmap to the pool, only when the
        // wrapped transformation produced a different resource.
        if (!firstFrameResource.equals(transformed = this.wrappedTransformation.transform(context, firstFrameResource, outWidth, outHeight))) {
            firstFrameResource.recycle();
        }
        bitmapResourceToTransform = transformed;
        Bitmap transformedFirstFrame = bitmapResourceToTransform.get();
        // The drawable receives both; the original resource is returned unchanged rather than a
        // new one.
        drawable.setFrameTransformation(this.wrappedTransformation, transformedFirstFrame);
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrappedTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof WebpDrawableTransformation) {
            WebpDrawableTransformation that = (WebpDrawableTransformation) other;
            return this.wrappedTransformation.equals(that.wrappedTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrappedTransformation.hashCode();
    }
}
