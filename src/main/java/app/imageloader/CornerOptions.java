/*
 * Carries the corner-rounding settings that GlideImageLoader turns into a
 * CroppedRoundCornerTransformation. A Builder fixes the base radius when it is created and exposes
 * only the style as a setter, and build copies every Builder field into a new instance. Equality
 * and hashing cover all ten fields, so a CornerOptions can take part in value comparisons and
 * hash-based lookups.
 */
package app.imageloader;

/**
 * The options which controls the picture corner shape
 */
public final class CornerOptions {
    /**
     * Treated as dp: GlideImageLoader converts only this value to pixels, while the per-corner
     * values and bottomRadius below are passed on unchanged.
     */
    float radius;
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;
    float bottomRadius;
    int style;
    /**
     * These initial values are always overwritten by the constructor, which copies the Builder's
     * values; the Builder's defaults are the same.
     */
    boolean marginCorner = true;

    boolean centerCrop = false;
    boolean enableScale = true;

    /**
     * Copies every field. The Builder never assigns its four corner radii or bottomRadius, so
     * built instances carry 0 for each of them.
     */
    private CornerOptions(Builder builder) {
        this.radius = builder.radius;
        this.topLeftRadius = builder.topLeftRadius;
        this.style = builder.style;
        this.topRightRadius = builder.topRightRadius;
        this.bottomLeftRadius = builder.bottomLeftRadius;
        this.bottomRightRadius = builder.bottomRightRadius;
        this.bottomRadius = builder.bottomRadius;
        this.marginCorner = builder.marginCorner;
        this.centerCrop = builder.centerCrop;
        this.enableScale = builder.enableScale;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof CornerOptions)){
            return false;
        }

        CornerOptions options = (CornerOptions)obj;

        // Comparing raw bit patterns makes NaN equal to NaN and keeps 0.0f distinct from -0.0f,
        // which matches how hashCode folds the same values.
        if(Float.floatToIntBits(radius) != Float.floatToIntBits(options.radius)){
            return false;
        }

        if(Float.floatToIntBits(topLeftRadius) != Float.floatToIntBits(options.topLeftRadius)){
            return false;
        }

        if(Float.floatToIntBits(topRightRadius) != Float.floatToIntBits(options.topRightRadius)){
            return false;
        }

        if(Float.floatToIntBits(bottomLeftRadius) != Float.floatToIntBits(options.bottomLeftRadius)){
            return false;
        }

        if(Float.floatToIntBits(bottomRightRadius) != Float.floatToIntBits(options.bottomRightRadius)){
            return false;
        }

        if(Float.floatToIntBits(bottomRadius) != Float.floatToIntBits(options.bottomRadius)){
            return false;
        }

        if(style != options.style || marginCorner != options.marginCorner || centerCrop != options.centerCrop || enableScale != options.enableScale){
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields in the same order as equals, so equal instances hash alike.
        // Intermediate int overflow simply wraps around.
        int result = 1;
        result = result * 31 + Float.floatToIntBits(radius);
        result = result * 31 + Float.floatToIntBits(topLeftRadius);
        result = result * 31 + Float.floatToIntBits(topRightRadius);
        result = result * 31 + Float.floatToIntBits(bottomLeftRadius);
        result = result * 31 + Float.floatToIntBits(bottomRightRadius);
        result = result * 31 + Float.floatToIntBits(bottomRadius);
        result = result * 31 + style;
        result = result * 31 + (marginCorner ? 1 : 0);
        result = result * 31 + (centerCrop ? 1 : 0);
        result = result * 31 + (enableScale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        value.append("RCO[");
        value.append("r").append(radius);
        value.append("rt").append(topLeftRadius);
        value.append("s").append(style);
        value.append("l").append(topRightRadius);
        value.append("t").append(bottomLeftRadius);
        value.append("r").append(bottomRightRadius);
        value.append("b").append(bottomRadius);
        value.append("alMc").append(marginCorner ? "1" : "0");
        value.append("alCc").append(centerCrop ? "1" : "0");
        value.append("eS").append(enableScale ? "1" : "0");
        value.append("]");
        return value.toString();
    }

    /**
     * 构建CornerOptions
     */
    public static class Builder {
        private final float radius;
        private float topLeftRadius;
        private float topRightRadius;
        private float bottomLeftRadius;
        private float bottomRightRadius;
        private float bottomRadius;
        private int style;
        private boolean marginCorner = true;
        private boolean centerCrop = false;
        private boolean enableScale = true;

        public Builder (float radius) {
            // A negative radius falls back to 14.0F. For example, new Builder(-2f) stores 14.0F,
            // and new Builder(0f) keeps 0.
            this.radius = radius < 0 ? 14.0F : radius;
        }

        /**
         * Can be called more than once; each call returns a new instance holding the Builder's
         * current values.
         */
        public CornerOptions build () {
            return new CornerOptions(this);
        }

        /**
         * 设置圆角的样式类型
         */
        public Builder setStyle (int style) {
            this.style = style;
            return this;
        }
    }
}
