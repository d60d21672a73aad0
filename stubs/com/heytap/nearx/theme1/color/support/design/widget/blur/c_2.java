/*
 * Blurs with two box passes, rows first and then columns, each averaging every ARGB channel over
 * up to 2×radius+1 pixels and clipping the window at the edges; the algorithm type argument is
 * ignored.
 */
package com.heytap.nearx.theme1.color.support.design.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the theme1 kit's blur, under the short name its callers use: blurs bitmaps with
 * its blur engine, by default a box blur of the config's radius.
 */
public class c_2 implements e_2 {
    private e_2 mColorBlurEngine;

    public c_2(Context context, d_2 config) {
        final int radius = config.getRadius();
        mColorBlurEngine = (bitmap, inPlace, algorithmType) -> boxBlur(bitmap, inPlace, radius);
    }

    @Override
    public Bitmap execute(Bitmap bitmap, boolean inPlace, int algorithmType) {
        return mColorBlurEngine.execute(bitmap, inPlace, algorithmType);
    }

    private static Bitmap boxBlur(Bitmap source, boolean inPlace, int radius) {
        Bitmap bitmap = inPlace && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, buffer, width, height, radius, true);
        blurPass(buffer, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                int count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = horizontal ? in[line * width + k] : in[k * width + line];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xFF;
                    g += (pixel >> 8) & 0xFF;
                    b += pixel & 0xFF;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
