package com.heytap.nearx.theme1.color.support.design.widget.blur;

/**
 * Stand-in for the theme1 kit's blur config, under the short name its callers use: the blur
 * radius, how far the view is scaled down before blurring, the colour drawn over the result and
 * the saturation of the result. Built with {@link b_2}.
 */
public class d_2 {
    private int radius = 8;
    private int downScale = 4;
    private int maskColor;
    private int saturation = 1;

    /**
     * Builder of a blur config.
     */
    public static class b_2 {
        private final d_2 config = new d_2();

        /**
         * Sets the blur radius in pixels of the scaled-down bitmap.
         */
        public b_2 e(int radius) {
            config.radius = radius;
            return this;
        }

        /**
         * Sets the factor the view is scaled down by before blurring.
         */
        public b_2 c(int downScale) {
            config.downScale = Math.max(1, downScale);
            return this;
        }

        /**
         * Sets the colour drawn over the blurred result.
         */
        public b_2 d(int maskColor) {
            config.maskColor = maskColor;
            return this;
        }

        /**
         * Sets the saturation of the result (1 keeps the colours).
         */
        public b_2 b(int saturation) {
            config.saturation = saturation;
            return this;
        }

        /**
         * Builds the config.
         */
        public d_2 a() {
            return config;
        }
    }

    int getRadius() {
        return radius;
    }

    /**
     * Returns the saturation of the result.
     */
    public int b() {
        return saturation;
    }

    /**
     * Returns the factor the blurred bitmap is scaled up by when drawn.
     */
    public float c() {
        return downScale;
    }

    /**
     * Returns the colour drawn over the blurred result.
     */
    public int d() {
        return maskColor;
    }
}
