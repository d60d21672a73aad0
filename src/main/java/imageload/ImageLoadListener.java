package imageload;

import android.graphics.Bitmap;

/**
 * Hears how an image load goes. The boolean answers say whether the listener has handled the
 * result itself, so the loader leaves the target alone.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri);

    boolean onLoadingFailed(String imageUri, Exception e);

    boolean onLoadingComplete(String imageUri, Bitmap bitmap);
}
