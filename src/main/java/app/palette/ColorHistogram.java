/*
 * Counts how often each sampled pixel colour occurs, keyed by its RGB value with alpha cleared,
 * and tracks the most frequent repeated colour; the Palette builders read these counts.
 */
package app.palette;

import android.graphics.Color;

import java.util.HashMap;

final class ColorHistogram {
    int dominantColor = 0;
    private final HashMap<Integer, Integer> colorCounts;
    private final float[] hsv = new float[3];

    public ColorHistogram(int[] pixels) {
        colorCounts = new HashMap<>();
        int maxFrequency = 0;
        // only every third pixel is sampled
        for (int x = 0; x < pixels.length; x += 3) {
            // Writes the repacked value back into the caller's pixel array.
            pixels[x] = quantize(pixels[x]);
            if (colorCounts.containsKey(pixels[x])) {
                int previous = colorCounts.get(pixels[x]);
                colorCounts.put(pixels[x], previous+1);
                // dominantColor changes only when an already-seen colour's count rises past the
                // maximum, so it stays 0 if no sampled colour repeats.
                if (colorCounts.get(pixels[x]) > maxFrequency) {
                    maxFrequency = colorCounts.get(pixels[x]);
                    dominantColor = pixels[x];
                }
            } else {
                colorCounts.put(pixels[x], 1);
            }
        }

    }

    private static int quantize(final int argb) {
        final int red = Color.red(argb);
        final int green = Color.green(argb);
        final int blue = Color.blue(argb);

        // With equal in and out bits, the shift is 0 and the mask is 0xFF, so each channel passes
        // through unchanged; only alpha is lost in the repacked int.
        final int quantizedRed = shiftAndMask(red, 8, 8);
        final int quantizedGreen = shiftAndMask(green, 8, 8);
        final int quantizedBlue = shiftAndMask(blue, 8, 8);

        return (quantizedRed << 16 | quantizedGreen << 8 | quantizedBlue);
    }

    public HashMap<Integer, Integer> getColorCounts() {
        return colorCounts;
    }

    private static int shiftAndMask(int value, final int inBits, final int outBits) {
        if (outBits > inBits) {
            value <<= (outBits - inBits);
        } else {
            value >>= (inBits - outBits);
        }
        return value & ((1 << outBits) - 1);
    }

}
