package app.glide;

import app.drawable.DualLayerDrawable;
import app.load.DataDecoder;
import app.load.DecodeOptions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.u_2;

import java.io.IOException;
import java.io.InputStream;

public class StreamDrawableDecoder implements DataDecoder<InputStream, DualLayerDrawable>
{
    private final u_2 bitmapDecoder;
    private final Context context;

    public StreamDrawableDecoder(Context context, u_2 bitmapDecoder) {
        this.context = context;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * Decodes a bitmap with the given decoder and wraps it as a single-layer drawable.
     */
    @Nullable
    @Override
    public Resource<DualLayerDrawable> decode(
            @NonNull InputStream source, int width, int height, @NonNull DecodeOptions options
    ) throws IOException {
        Resource<Bitmap> bitmapResource =
                bitmapDecoder.b(source, width, height, options);
        if (bitmapResource != null) {
            Bitmap bitmap = bitmapResource.get();
            // The second layer is left null; only the decoded bitmap is shown.
            DualLayerDrawable drawable = new DualLayerDrawable(bitmap, null);
            // The Glide bitmap pool is passed along but WrappedResource never uses it.
            WrappedResource resource = new WrappedResource(drawable, Glide.c(context).f());
            return resource;
        }
        return null;
    }

    /**
     * Accepts every stream, so this decoder is always tried for InputStream sources.
     */
    @Override
    public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options)
            throws IOException {
        return true;
    }
}
