package com.heytap.nearx.uikit.internal.utils.blur;

/**
 * Stand-in for the nearx uikit's blur config, under the short name its callers use: the blur
 * radius, the down-scale factor, the colour laid over the blurred content and the saturation.
 * Built with {@link b_2}.
 */
public class a_2 {
    private int radius;
    private int maskColor;
    private int downScale = 1;
    private int saturation = 1;

    /**
     * Builder of a blur config.
     */
    public static class b_2 {
        private final a_2 config = new a_2();

        /**
         * Sets the blur radius.
         */
        public b_2 e(int radius) {
            config.radius = radius;
            return this;
        }

        /**
         * Sets the colour laid over the blurred content.
         */
        public b_2 d(int maskColor) {
            config.maskColor = maskColor;
            return this;
        }

        /**
         * Sets the factor the content is scaled down by before blurring.
         */
        public b_2 b(int downScale) {
            config.downScale = downScale;
            return this;
        }

        /**
         * Sets the saturation of the result.
         */
        public b_2 c(int saturation) {
            config.saturation = saturation;
            return this;
        }

        /**
         * Builds the config.
         */
        public a_2 a() {
            return config;
        }
    }

    public int getMaskColor() {
        return maskColor;
    }
}
