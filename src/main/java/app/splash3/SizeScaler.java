/*
 * Scales a dp value by a screen scale width. Levels below 2 return the value unchanged, levels
 * above 5 act as 5, and higher levels let the result grow further.
 */
package app.splash3;

public class SizeScaler {

    private static final float[] SCALE_FACTORS = {0.9f, 1.0f, 1.1f, 1.25f, 1.6f};

    public static float scaleByLevel(float dp, float screenScalewidth, int level) {
        if (level < 2) {
            return dp;
        }

        level = Math.min(level, SCALE_FACTORS.length);
        float distance = dp / screenScalewidth;
        if (level == 2) {
            if (screenScalewidth <= SCALE_FACTORS[1]) {
                return distance;
            }
            return distance * SCALE_FACTORS[level];
        }

        if (level == 3) {
            if (screenScalewidth <= SCALE_FACTORS[1]) {
                return distance;
            } else if (screenScalewidth <= SCALE_FACTORS[level]) {
                return distance * SCALE_FACTORS[level - 1];
            }
            return distance * SCALE_FACTORS[level];
        }

        // Levels 4 and 5 multiply by the scale width capped at 1.25 or 1.6. For example, dp 100,
        // width 1.5 and level 4 give 66.67 × 1.25, about 83.3.
        return distance * ((screenScalewidth > SCALE_FACTORS[level - 1]) ? SCALE_FACTORS[level - 1] : screenScalewidth);
    }
}
