/*
 * Loads images with a fixed color drawable as the placeholder.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PlaceholderImageLoader extends ImageLoader {

    /**
     * Created once per loader and reused for every load.
     */
    private final Drawable placeholder = new ColorDrawable(0x32000000);

    @Override
    public void load(Context context, ImageView image, Option opts) {
        // Calls a different class of the same simple name. Only opts.path is passed, so size,
        // scale type and cacheEnabled are not used.
        app.image.ImageLoader.loadImageWithDrawable(image, opts.path, placeholder);
    }
}
