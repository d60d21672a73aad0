package com.heytap.nearx.uikit.c.a;

/**
 * Stand-in for the nearx uikit's font-scale helper, under the short name its callers use: keeps a
 * text size from growing past the largest font scale a level allows.
 */
public class b_2 {
    /** The largest font scale for each level. */
    private static final float[] MAX_SCALES = {1.0f, 1.1f, 1.25f, 1.45f, 1.65f};

    private b_2() {
    }

    /**
     * Takes a text size that already carries the font scale and returns it with the scale
     * limited to the level's largest (levels 0 to 4).
     */
    public static float d(float textSize, float fontScale, int level) {
        if (fontScale <= 0f) {
            return textSize;
        }
        float maxScale = MAX_SCALES[Math.max(0, Math.min(MAX_SCALES.length - 1, level))];
        return textSize / fontScale * Math.min(fontScale, maxScale);
    }
}
