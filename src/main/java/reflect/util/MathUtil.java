/*
 * Divides two longs in decimal and rounds the result to a float.
 */
package reflect.util;

import java.math.BigDecimal;

public class MathUtil {
    public static float divideToFloat(long a, long b, int scale) {
        if (!(scale >= 0 ? true : false)) {
            throw new IllegalArgumentException("scale cannot < 0");
        }
        // Rounding mode 5 is half-down, so 1/8 at scale 2 is 0.125, which becomes 0.12. A b of 0
        // throws ArithmeticException.
        return new BigDecimal(String.valueOf(a)).divide(new BigDecimal(String.valueOf(b)), scale, 5).floatValue();
    }
}
