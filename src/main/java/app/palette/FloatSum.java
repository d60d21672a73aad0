/*
 * Adds two boxed floats; INSTANCE is the stream reducer ColorPair uses to total bucket hues.
 */
package app.palette;

import java.util.function.BinaryOperator;

public final class FloatSum implements BinaryOperator<Float> {
    public static final app.palette.FloatSum INSTANCE = new app.palette.FloatSum();

    private FloatSum() {
    }

    public Float apply(Float left, Float right) {
        return left + right;
    }
}
