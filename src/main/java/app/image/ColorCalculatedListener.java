/*
 * Receives a computed colour array and the gradient drawable built from it.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface ColorCalculatedListener {
    void onColorCalculated(int[] colors);

    void onDrawableCalculated(Drawable drawable);
}
