/*
 * Receives a load's outcome: a GifDrawable on success, or the exception on failure.
 */
package app.image;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public interface GifLoadListener {
    boolean onLoadingComplete(String uri, GifDrawable drawable);

    boolean onLoadingFailed(String uri, Exception e);
}
