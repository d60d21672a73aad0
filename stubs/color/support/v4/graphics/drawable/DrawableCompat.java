// Stand-in for the color support library's DrawableCompat: tints drawables through androidx's DrawableCompat, under the kit's short method names.
package color.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    /**
     * Tints the drawable with the given colour.
     */
    public static void a(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }

    /**
     * Tints the drawable with the given colour list.
     */
    public static void a(Drawable drawable, ColorStateList tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint);
    }

    /**
     * Wraps the drawable so that it can be tinted on every API level.
     */
    public static Drawable c(Drawable drawable) {
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }
}
