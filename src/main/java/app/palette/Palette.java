/*
 * Summarizes a bitmap's colours by grouping them into fixed hue bands. Both builders read every
 * pixel into a ColorHistogram and sort its colours by count, most frequent first, keeping that
 * ordered list. They then fold the counts into a map keyed by the colour mapHueToColor picks for
 * each colour's hue band. FilteredBuilder also resets each picked colour to a fixed saturation and
 * value before counting. getDominantColor returns the key with the largest folded count.
 */
package app.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Palette {
    private final List<Integer> colors;
    private HashMap<Integer, Integer> colorCounts = new HashMap<>();

    Palette(List<Integer> colors, HashMap<Integer, Integer> colorCounts) {
        this.colors = colors;
        this.colorCounts = colorCounts;
    }

    /**
     * Each 20 degree hue band maps to one fixed colour. Each band runs from just above its lower
     * bound up to its upper bound, so a fractional hue such as 20.5 falls in the next band.
     */
    private static int mapHueToColor(float[] h) {
        int dominantColor = -757688;
        //without a hue, fall back to the default color
        if (h == null) {
            return -757688;
        } else {
            // colorToHSV gives hues from 0 up to but not including 360, so the bands cover every
            // hue above 0, and a hue of exactly 0 skips them all and reaches the final branch.
            if (h[0] > 0.0f && h[0] <= 20.0f) {
                //red
                dominantColor = -435910;
            } else if (h[0] > 20.0f && h[0] <= 40.0f) {
                //orange
                dominantColor = -1079228;
            } else if (h[0] > 40.0f && h[0] <= 60.0f) {
                //yellow
                dominantColor = -339198;
            } else if (h[0] > 60.0f && h[0] <= 80.0f) {
                //yellow-green
                dominantColor = -3216831;
            } else if (h[0] > 80.0f && h[0] <= 100.0f) {
                //green
                dominantColor = -7617718;
            } else if (h[0] > 100.0f && h[0] <= 120.0f) {
                //green
                dominantColor = -13316587;
            } else if (h[0] > 120.0f && h[0] <= 140.0f) {
                dominantColor = -15152074;
            } else if (h[0] > 140.0f && h[0] <= 160.0f) {
                dominantColor = -15541386;
            } else if (h[0] > 160.0f && h[0] <= 180.0f) {
                dominantColor = -16720970;
            } else if (h[0] > 180.0f && h[0] <= 200.0f) {
                dominantColor = -16725004;
            } else if (h[0] > 200.0f && h[0] <= 220.0f) {
                dominantColor = -15037185;
            } else if (h[0] > 220.0f && h[0] <= 240.0f) {
                dominantColor = -11966468;
            } else if (h[0] > 240.0f && h[0] <= 260.0f) {
                dominantColor = -10139400;
            } else if (h[0] > 260.0f && h[0] <= 280.0f) {
                //purple
                dominantColor = -7191839;
            } else if (h[0] > 280.0f && h[0] <= 300.0f) {
                //purple
                dominantColor = -3465746;
            } else if (h[0] > 300.0f && h[0] <= 320.0f) {
                //pink
                dominantColor = -58663;
            } else if (h[0] > 320.0f && h[0] <= 340.0f) {
                //pink
                dominantColor = -58740;
            } else if (h[0] > 340.0f && h[0] <= 360.0f) {
                //red
                dominantColor = -304846;
            } else if (h[0] == 0) {
                // Hue exactly 0 gets its own colour, separate from the band above 0 up to 20.
                dominantColor = -14037853;
            }
        }

        return dominantColor;
    }

    @NonNull
    public static DefaultBuilder createBuilder(@NonNull Bitmap bitmap) {
        return new DefaultBuilder(bitmap);
    }

    @NonNull
    public static FilteredBuilder createFilteredBuilder(@NonNull Bitmap bitmap) {
        return new FilteredBuilder(bitmap);
    }

    /**
     * Entries are sorted by count, highest first, and the top key is returned in a one-element
     * array. Ties keep the map's iteration order because the sort is stable. An empty count map
     * makes list.get(0) throw IndexOutOfBoundsException.
     */
    public int[] getDominantColor() {
        int[] localColors = new int[1];
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(colorCounts.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {

            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                // Counts are positive and no larger than the sampled pixel total, so this
                // subtraction cannot overflow.
                return (o2.getValue() - o1.getValue());
            }
        });
        localColors[0] = list.get(0).getKey();
        return localColors;
    }

    /**
     * Folds histogram counts into mapHueToColor's band colours without altering those colours.
     */
    public static final class DefaultBuilder {
        private final Bitmap bitmap;

        public DefaultBuilder(@NonNull Bitmap bitmap) {
            // @NonNull is not enforced at runtime, so null and recycled bitmaps are rejected here
            // with IllegalArgumentException.
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            } else {
                this.bitmap = bitmap;
            }
        }

        @NonNull
        public Palette build() {
            final List<Integer> colors;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Keys come back with alpha cleared, and the histogram rewrites the pixels array in
            // place.
            ColorHistogram colorHistogram = new ColorHistogram(pixels);
            HashMap<Integer, Integer> colorCounts = colorHistogram.getColorCounts();
            List<Map.Entry<Integer, Integer>> list = new ArrayList<>();
            list.addAll(colorCounts.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {

                @Override
                public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                    return (o2.getValue() - o1.getValue());
                }
            });
            colors = new ArrayList<>();
            HashMap<Integer, Integer> refinedColorCount = new HashMap<>();
            float[] hsv = null;
            for (int x = 0; x < list.size(); x++) {
                // colors keeps the distinct histogram colours from most to least frequent; only
                // refinedColorCount merges them by band.
                colors.add(list.get(x).getKey());
                hsv = new float[3];
                Color.colorToHSV(list.get(x).getKey(), hsv);
                // Example: a colour with count 5 at hue 10 and one with count 3 at hue 15 both map
                // to the band colour for hues above 0 up to 20, whose total ends at 8.
                if (refinedColorCount.containsKey(mapHueToColor(hsv))) {
                    int previous = refinedColorCount.get(mapHueToColor(hsv));
                    refinedColorCount.put(mapHueToColor(hsv), previous + list.get(x).getValue());
                } else {
                    refinedColorCount.put(mapHueToColor(hsv), list.get(x).getValue());
                }
            }

            return new Palette(colors, refinedColorCount);
        }
    }

    /**
     * Works like DefaultBuilder, but each band colour is normalized before counting, so the keys
     * are the normalized colours.
     */
    public static final class FilteredBuilder {
        private final Bitmap bitmap;

        public FilteredBuilder(@NonNull Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            } else {
                this.bitmap = bitmap;
            }
        }

        @NonNull
        public Palette build(final float similarityThreshold) {
            final List<Integer> colors;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ColorHistogram colorHistogram = new ColorHistogram(pixels);
            final HashMap<Integer, Integer> colorCounts = colorHistogram.getColorCounts();
            List<Map.Entry<Integer, Integer>> tempList = new ArrayList<>();
            tempList.addAll(colorCounts.entrySet());
            Collections.sort(tempList, new Comparator<Map.Entry<Integer, Integer>>() {

                @Override
                public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                    return (o2.getValue() - o1.getValue());
                }
            });
            colors = new ArrayList<>();
            HashMap<Integer, Integer> refinedColorCount = new HashMap<>();
            float[] hsv = null;

            for (int i = 0; i < tempList.size(); i++) {

                colors.add(tempList.get(i).getKey());
                hsv = new float[3];
                Color.colorToHSV(tempList.get(i).getKey(), hsv);
                int correctedColor = mapHueToColor(hsv);
                //give the mapped color a fixed saturation and value
                Color.colorToHSV(correctedColor, hsv);
                hsv[1] = 0.7f;
                hsv[2] = 0.54f;
                // HSVToColor returns an opaque colour, so keys here carry full alpha, while the
                // entries in colors keep the histogram's cleared alpha.
                correctedColor = Color.HSVToColor(hsv);
                // Band colours that end up equal after normalization share one key, and their
                // counts are summed.
                if (refinedColorCount.containsKey(correctedColor)) {
                    int previous = refinedColorCount.get(correctedColor);
                    refinedColorCount.put(correctedColor, previous + tempList.get(i).getValue());
                } else {
                    refinedColorCount.put(correctedColor, tempList.get(i).getValue());
                }
            }

            return new Palette(colors, refinedColorCount);
        }
    }
}
