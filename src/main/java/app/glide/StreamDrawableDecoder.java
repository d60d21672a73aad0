/*
 * Glide decoder that turns an image stream into a DualLayerDrawable. The injected Downsampler
 * decodes the bitmap at the requested size. The bitmap then becomes the drawable's single layer,
 * since the second argument is null. The result is wrapped in a WrappedResource with Glide's
 * bitmap pool. handles always returns true, so this decoder accepts every stream it is offered.
 */
package app.glide;

import app.drawable.DualLayerDrawable;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;
import java.io.InputStream;

public class StreamDrawableDecoder implements ResourceDecoder<InputStream, DualLayerDrawable>
{
    private final Downsampler bitmapDecoder;
    private final Context context;

    public StreamDrawableDecoder(Context context, Downsampler bitmapDecoder) {
        this.context = context;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Nullable
    @Override
    public Resource<DualLayerDrawable> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options
    ) throws IOException {
        Resource<Bitmap> bitmapResource =
                bitmapDecoder.decode(source, width, height, options);
        if (bitmapResource != null) {
            Bitmap bitmap = bitmapResource.get();
            DualLayerDrawable drawable = new DualLayerDrawable(bitmap, null);
            return new WrappedResource(drawable, Glide.get(context).getBitmapPool());
        }
        // A null from the Downsampler is passed on as null, which Glide treats as this decoder
        // being unable to produce a resource.
        return null;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options)
            throws IOException {
        return true;
    }
}
