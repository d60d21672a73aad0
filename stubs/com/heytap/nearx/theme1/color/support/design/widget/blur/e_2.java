package com.heytap.nearx.theme1.color.support.design.widget.blur;

import android.graphics.Bitmap;

/**
 * Stand-in for the theme1 kit's blur interface, under the short name its callers use: blurs a
 * bitmap.
 */
public interface e_2 {

    /**
     * Blurs the bitmap, in place when asked to, with the given algorithm; returns the result.
     */
    Bitmap execute(Bitmap bitmap, boolean inPlace, int algorithmType);
}
