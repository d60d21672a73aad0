/*
 * Picks a two-colour pair from a bitmap's most common hue band. ColorPairBuilder.build reads every
 * pixel, drops exact black and white, converts the rest to HSV and files each hue into one of
 * seven bands keyed by the band's upper bound. buildColors then takes the band holding the most
 * hues and averages those hue values. It passes the average to getHsvCandidates, which builds a
 * lighter and a deeper HSV colour from it using fixed saturation and value figures for that band.
 */
package app.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;

import app.ui.ColorParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorPair {

    private final List<Integer> colorList;
    private int[] colors = new int[2];

    ColorPair(List<Integer> colorList, int[] colors) {
        this.colorList = colorList;
        this.colors = colors;
    }

    @NonNull
    public static ColorPairBuilder createBuilder(@NonNull Bitmap bitmap) {
        return new ColorPairBuilder(bitmap);
    }

    /**
     * Bands share their bounds; because addToBucket stops at the first match, a boundary hue such
     * as 70 lands in the lower band.
     */
    private static List<int[]> createHueRanges() {
        List<int[]> rangeList = new ArrayList<>();
        rangeList.add(new int[]{0, 70});
        rangeList.add(new int[]{70, 160});
        rangeList.add(new int[]{160, 200});
        rangeList.add(new int[]{200, 230});
        rangeList.add(new int[]{230, 300});
        rangeList.add(new int[]{300, 340});
        rangeList.add(new int[]{340, 360});

        return rangeList;
    }

    /**
     * dominantHue is a band's upper bound, and avgSaturation is used as the hue of both
     * candidates. Each band key has its own saturation and value pair, and 300 and 360 share one.
     */
    private static List<float[]> getHsvCandidates(int dominantHue, int avgSaturation) {

        float[] minHsv = new float[3];
        float[] maxHsv = new float[3];

        List<float[]> hsvCandidates = new ArrayList<>();

        //the first candidate is a lighter shade, the second a deeper one
        if (dominantHue == 70) {
            minHsv = hsv(avgSaturation, 0.70f, 0.9f);
            maxHsv = hsv(avgSaturation, 0.90f, 0.80f);
        } else if (dominantHue == 160) {
            minHsv = hsv(avgSaturation, 0.70f, 0.85f);
            maxHsv = hsv(avgSaturation, 0.90f, 0.75f);
        } else if (dominantHue == 200) {
            minHsv = hsv(avgSaturation, 0.70f, 0.90f);
            maxHsv = hsv(avgSaturation, 0.90f, 0.75f);
        } else if (dominantHue == 230) {
            minHsv = hsv(avgSaturation, 0.70f, 0.90f);
            maxHsv = hsv(avgSaturation, 0.90f, 0.80f);
        } else if (dominantHue == 300 || dominantHue == 360) {
            minHsv = hsv(avgSaturation, 0.70f, 0.90f);
            maxHsv = hsv(avgSaturation, 0.80f, 0.80f);
        } else if (dominantHue == 340) {
            minHsv = hsv(avgSaturation, 0.70f, 0.90f);
            maxHsv = hsv(avgSaturation, 0.75f, 0.80f);
        }
        hsvCandidates.add(minHsv);
        hsvCandidates.add(maxHsv);
        return hsvCandidates;
    }

    /**
     * True exactly when min <= h <= max. For h 50 in 0..70, max(0,50)=50 equals min(50,70)=50; for
     * h 80, max is 80 but min is 70.
     */
    private static boolean isInHueRange(int h, int heightRangeMin, int heightRangeMax) {
        return (Math.max(heightRangeMin, h) == Math.min(h, heightRangeMax));
    }

    private static float[] hsv(float h, float s, float v) {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return hsv;
    }

    public int[] getColors() {
        return colors;
    }

    public static final class ColorPairBuilder {
        private final List<int[]> hueRanges;
        Map<Integer, List<Float>> hueBuckets;
        private final Bitmap bitmap;
        private long startTime;

        public ColorPairBuilder(@NonNull Bitmap bitmap) {
            hueBuckets = new HashMap<>();
            hueRanges = ColorPair.createHueRanges();
            this.bitmap = bitmap;
        }

        /**
         * The hue is truncated to int for the range test, but the float hue is what gets stored.
         * colorToHSV gives hues from 0 up to 360, so every hue finds a band.
         */
        private void addToBucket(float[] h) {
            int x = 0;
            while (x < hueRanges.size()) {
                int minRange = hueRanges.get(x)[0];
                int maxRange = hueRanges.get(x)[1];
                if (isInHueRange((int) h[0], minRange, maxRange)) {
                    if (hueBuckets.containsKey(maxRange)) {
                        List<Float> existingValues = hueBuckets.get(maxRange);
                        if (existingValues != null) {
                            existingValues.add(h[0]);
                        }
                        hueBuckets.put(maxRange, existingValues);
                    } else {
                        List<Float> existingValues = new ArrayList<>();
                        existingValues.add(h[0]);
                        hueBuckets.put(maxRange, existingValues);
                    }
                    break;
                }
                x++;
            }

        }

        /**
         * Example: hues 10, 20 and 30 in band 70 and hue 100 in band 160 give sizes [1, 3]. The
         * largest size, 3, maps back to key 70; those hues sum to 60, and the average, 20, becomes
         * the hue of both candidates.
         */
        private int[] buildColors() {
            int[] hueMapTemporary = new int[2];
            Map<Integer, Integer> sizeMap = new HashMap<>();
            List<Integer> sizeList = new ArrayList<>();
            for (int x = 0; x < hueRanges.size(); x++) {
                int min = hueRanges.get(x)[1];
                if (hueBuckets.get(min) != null) {
                    sizeList.add(hueBuckets.get(min).size());
                    // Keyed by bucket size, so when two bands hold the same count, the later band
                    // in range order overwrites the earlier one.
                    sizeMap.put(hueBuckets.get(min).size(), min);
                }
            }

            Collections.sort(sizeList);

            Integer hueRange = 0;
            float sumOfSaturation = 0.0f;


            // With no buckets, as from an empty bitmap or one of only black and white, the pair
            // stays {0, 0}.
            if (sizeList.size() > 0 && sizeMap.get(sizeList.get(sizeList.size() - 1)) != null) {
                hueRange = sizeMap.get(sizeList.get(sizeList.size() - 1));

                List<Float> values = hueBuckets.get(hueRange);
                if (values != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Streams need API level 24; older devices sum with a plain loop.
                        sumOfSaturation = values.stream().reduce(app.palette.FloatSum.INSTANCE).orElse(0.0f);
                    } else {
                        for (float val : values) {
                            sumOfSaturation += val;
                        }
                    }
                }

                if (sumOfSaturation > 0.0f) {
                    // The int cast truncates the average, so 20.7 becomes 20.
                    int avgSaturation = (int) (sumOfSaturation / values.size());
                    List<float[]> candidates = ColorPair.getHsvCandidates(hueRange, avgSaturation);

                    if (candidates.size() == 2) {
                        hueMapTemporary[0] = Color.HSVToColor(candidates.get(0));
                        hueMapTemporary[1] = Color.HSVToColor(candidates.get(1));
                    }
                } else {
                    // A zero sum means every hue in the chosen band was 0, so a fixed fallback
                    // pair is used.
                    hueMapTemporary[0] = ColorParser.parseColor("#E57045");
                    hueMapTemporary[1] = ColorParser.parseColor("#CC4514");
                }
            }
            return hueMapTemporary;
        }

        public ColorPair build() {
            startTime = System.currentTimeMillis();
            final List<Integer> colors;
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            colors = new ArrayList<>();

            final float[] hsv = new float[3];

            int pixel, r, g, b;

            int white = Color.rgb(255, 255, 255);
            int black = Color.rgb(0, 0, 0);

            for (int x = 0; x < pixels.length; x++) {
                pixel = pixels[x];
                // The channel bits are pulled out and rebuilt with Color.rgb, which makes the
                // pixel opaque, so the white and black tests ignore the source alpha.
                r = (pixel & 0xff0000) >> 16;
                g = (pixel & 0xff00) >> 8;
                b = (pixel & 0xff);
                pixel = Color.rgb(r, g, b);
                if (pixel != white && pixel != black) {
                    colors.add(pixel);
                }
            }

            for (int x = 0; x < colors.size(); x++) {
                // The one hsv array is overwritten on each pass; addToBucket reads only the hue
                // from it.
                Color.colorToHSV(colors.get(x), hsv);
                addToBucket(hsv);
            }

            int[] hueMap = buildColors();

            return new ColorPair(colors, hueMap);
        }
    }
}
