/*
 * Limits how far a font scale can enlarge text: the given size is divided by the current scale and
 * multiplied by a factor capped from a fixed table.
 */
package com.calvofen.support.util;

public class ColorChangeTextUtil {
    private static final float[] SCALE_FACTORS = new float[]{0.9f, 1.0f, 1.15f, 1.35f, 1.6f};

    public static float computeFontScale(float fontSize, float currentSace, int fontsettingSteps) {
        float fontScale = fontSize;
        // Fewer than two steps leaves the size unchanged; counts above five act as five.
        if (fontsettingSteps < 2) {
            return fontScale;
        }
        if (fontsettingSteps > SCALE_FACTORS.length) {
            fontsettingSteps = SCALE_FACTORS.length;
        }
        switch (fontsettingSteps) {
            // Two steps cap any scale above 1.0 at 1.15: size 27 at scale 1.35 gives 27 / 1.35 *
            // 1.15 = 23.
            case 2:
                if (currentSace <= SCALE_FACTORS[1]) {
                    fontScale = fontSize / currentSace;
                } else {
                    fontScale = SCALE_FACTORS[fontsettingSteps] * (fontSize / currentSace);
                }
                return fontScale;
            case 3:
                if (currentSace <= SCALE_FACTORS[1]) {
                    fontScale = fontSize / currentSace;
                } else if (currentSace <= SCALE_FACTORS[fontsettingSteps]) {
                    fontScale = SCALE_FACTORS[fontsettingSteps - 1] * (fontSize / currentSace);
                } else {
                    fontScale = SCALE_FACTORS[fontsettingSteps] * (fontSize / currentSace);
                }
                return fontScale;
            // Four or five steps cap at 1.35 or 1.6; e.g. size 32 at scale 1.6 with four steps
            // gives 1.35 * 20 = 27.
            default:
                if (currentSace > SCALE_FACTORS[fontsettingSteps - 1]) {
                    fontScale = SCALE_FACTORS[fontsettingSteps - 1] * (fontSize / currentSace);
                } else {
                    fontScale = currentSace * (fontSize / currentSace);
                }
                return fontScale;
        }
    }
}
