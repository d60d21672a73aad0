/*
 * Glide resource holder for a DualLayerDrawable. get returns the drawable it was given, and
 * getSize reports the drawable's total bitmap size, which Glide uses when accounting for the
 * resource in its caches.
 */
package app.glide;

import app.drawable.DualLayerDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class WrappedResource implements Resource<DualLayerDrawable> {
    public WrappedResource(
            @NonNull DualLayerDrawable drawable, @NonNull BitmapPool bitmapPool) {
        this.drawable = drawable;
        this.bitmapPool = bitmapPool;
    }

    private final DualLayerDrawable drawable;
    private final BitmapPool bitmapPool;

    @NonNull
    @Override
    public Class<DualLayerDrawable> getResourceClass() {
        return DualLayerDrawable.class;
    }

    @NonNull
    @Override
    public DualLayerDrawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        return drawable.getTotalBitmapSize();
    }

    @Override
    public void recycle() {

    }
}
