package com.heytap.nearx.theme1.color.support.design.widget.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for the theme1 kit's blur bitmap processor, under the short name its callers use:
 * sets the saturation of a blurred bitmap.
 */
public class i_2 {
    private static final i_2 INSTANCE = new i_2();

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Returns the single processor.
     */
    public static i_2 a() {
        return INSTANCE;
    }

    /**
     * Returns the bitmap with its saturation multiplied by the factor (1 returns it as it is).
     */
    public Bitmap c(Bitmap bitmap, int saturation) {
        if (saturation == 1) {
            return bitmap;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
