/*
 * A Paint that clamps alpha into 0 to 255 and ignores text-locale changes. The constructors that
 * take a mode also install a PorterDuffXfermode for it.
 */
package app.ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

public class ClampedPaint extends Paint {
    public ClampedPaint() {
        super();
    }

    public ClampedPaint(int flags) {
        super(flags);
    }

    public ClampedPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public ClampedPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // Below Android R, the alpha is written straight into the color's top byte and the RGB
        // bits are kept. For example, color 0x80FF0000 with a=300 becomes 0xFFFF0000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int colorRgb = getColor() & 0xFFFFFF;
            int alpha = MathUtils.clamp(a, 0, 255) << 24;
            setColor( colorRgb | alpha );
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    /**
     * The empty body discards the given list, so the paint keeps its existing text locales.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
    }
}
