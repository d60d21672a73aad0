package com.heytap.nearx.theme1.color.support.design.widget.blur;

import android.graphics.Bitmap;

/**
 * Stand-in for the theme1 kit's blur info, under the short name its callers use: the last blurred
 * bitmap and the scale it is drawn at.
 */
public class a_2 {
    private Bitmap bitmap;
    private float scale;

    /**
     * Sets the blurred bitmap.
     */
    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Sets the scale the bitmap is drawn at.
     */
    public void b(float scale) {
        this.scale = scale;
    }
}
