/*
 * Receives the Bitmap delivered for a GameBridge.loadImage request.
 */
package app.common;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onResult(Bitmap bitmap);
}
