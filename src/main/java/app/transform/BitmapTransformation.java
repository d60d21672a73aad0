package app.transform;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown, for example by masking it to a shape.
 */
public abstract class BitmapTransformation {

    /**
     * Returns the changed bitmap; the given one is left as it is.
     */
    public abstract Bitmap transform(Bitmap toTransform);
}
