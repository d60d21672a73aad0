/*
 * Holds a maximum width and height, both of which must pass ArgChecks.checkArgument as greater
 * than zero, and creates an anonymous BitmapTypeReference subclass for Bitmap.
 */
package bitmap;

import android.graphics.Bitmap;

import typeref.BitmapTypeReference;
import check.ArgChecks;

public class BitmapPool {

    private final BitmapTypeReference<Bitmap> bitmapQueue;

    private final int maxHeight;
    private final int maxWidth;

    public BitmapPool(int maxWidth, int maxHeight) {
        ArgChecks.checkArgument(maxWidth > 0);
        ArgChecks.checkArgument(maxHeight > 0);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        bitmapQueue = new BitmapTypeReference<Bitmap>() {
        };
    }
}
