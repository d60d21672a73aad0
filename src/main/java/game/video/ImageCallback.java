/*
 * Single-method callback that binds an image into a given ImageView.
 */
package game.video;

import android.widget.ImageView;

public interface ImageCallback {
    void bindImage(ImageView view);
}
