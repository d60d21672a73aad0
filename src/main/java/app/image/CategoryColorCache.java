/*
 * Caches colours derived from images, keyed by url: one map holds dominant colours from Palette,
 * the other holds colour arrays from ColorPair. Each loader returns the stored array when the url
 * is present. Otherwise it analyses the supplied bitmap, stores any non-null result and returns
 * it. A null result or an exception yields a fixed default that is not stored. ImageLoader reaches
 * the single instance through getInstance and calls the load methods on an io thread.
 */
package app.image;

import android.graphics.Bitmap;

import app.palette.ColorPair;
import app.palette.Palette;
import app.ui.ColorParser;
import log.Logger2;

import java.util.HashMap;

public class CategoryColorCache {

    /**
     * Created lazily by getInstance and then kept.
     */
    private static CategoryColorCache categoryColorCache;

    /**
     * Dominant colours per url, each an array whose first element is the colour returned.
     * loadCategoryColor and loadCategoryColorScaled share this map, so whichever computes a url
     * first decides its colour for both. setCategoryColors can replace the whole map.
     */
    private HashMap<String, int[]> categoryColors = new HashMap<>();

    /**
     * ColorPair arrays per url, returned whole to callers. Unlike categoryColors, this map cannot
     * be swapped.
     */
    private final HashMap<String, int[]> paletteColors = new HashMap<>();

    private CategoryColorCache() {

    }

    public static CategoryColorCache getInstance() {

        // Built on the first call; later calls return the same object.
        if (categoryColorCache == null) {
            categoryColorCache = new CategoryColorCache();
        }
        return categoryColorCache;
    }

    public int loadCategoryColor(String url, Bitmap bitmap) {
        try {
            int[] category;
            int[] deafltColor = {0xFF29CCA3};

            // A hit skips analysis, so the bitmap is not read. A second call for the same url
            // returns category[0] from the stored array.
            if (categoryColors.containsKey(url)) {
                category = categoryColors.get(url);
            } else {
                Palette.DefaultBuilder builder = Palette.createBuilder(bitmap);
                Palette palette = builder.build();
                category = palette.getDominantColor();
            }
            // Null is answered with the default and not stored, so the next call for this url
            // analyses again.
            if (category == null) {
                return deafltColor[0];
            } else {
                categoryColors.put(url, category);
                return category[0];
            }

        } catch (Exception e) {

            Logger2.e("category_color", "loadCategoryColorWithBitmap e = " + e);
        }

        return 0xFF29CCA3;
    }

    public int getCategoryColor(String url) {
        int[] color = categoryColors.get(url);
        // -1 marks a miss; ImageLoader compares against it to decide whether to fetch the bitmap.
        if (color == null) {
            return -1;
        }
        return color[0];
    }

    public int[] getPalette(String url, Bitmap bitmap) {
        int[] color;
        // Two-colour fallback used when analysis yields null or throws.
        int[] defaultColor = {ColorParser.parse("#E57045"), ColorParser.parse("#CC4514")};

        try {
            if (paletteColors.containsKey(url)) {
                color = paletteColors.get(url);
            } else {
                ColorPair.ColorPairBuilder builder = ColorPair.createBuilder(bitmap);
                ColorPair colorPair = builder.build();
                color = colorPair.getColors();
            }
            if (color == null) {
                return defaultColor;
            } else {
                paletteColors.put(url, color);
                return color;
            }
        } catch (Exception e) {
            Logger2.e("category_color", "getCategoryColorWithBitmap e = " + e);
        }

        return defaultColor;
    }

    /**
     * Returns the live map, not a copy, so caller edits change the cache.
     */
    public HashMap<String, int[]> getCategoryColors() {
        return categoryColors;
    }


    public int[] getCachedPalette(String url) {
        return paletteColors.get(url);
    }

    public void setCategoryColors(HashMap<String, int[]> categoryColors) {
        this.categoryColors = categoryColors;
    }

    public int loadCategoryColorScaled(final String url, Bitmap bitmap, float scaledPercent) {
        try {
            int[] category;
            int[] deafltColor = {0xFF29CCA3};

            if (categoryColors.containsKey(url)) {
                category = categoryColors.get(url);
            } else {
                // Same flow as loadCategoryColor, but uses the filtered builder, which takes
                // scaledPercent at build time.
                Palette.FilteredBuilder builder = Palette.createFilteredBuilder(bitmap);
                Palette palette = builder.build(scaledPercent);
                category = palette.getDominantColor();
            }
            if (category == null) {
                return deafltColor[0];
            } else {
                categoryColors.put(url, category);
                return category[0];
            }

        } catch (Exception e) {

            Logger2.e("category_color", "loadCategoryColorWithBitmap e = " + e);
        }

        return 0xFF29CCA3;
    }
}
