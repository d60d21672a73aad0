/*
 * Float math helpers: square root computed in double through StrictMath, plus absolute value and
 * minimum.
 */
package physics;

public class MathUtils {
    public static float sqrt(float x) {
        return (float) StrictMath.sqrt((double) x);
    }

    public static float abs(float x) {
        return x > 0.0f ? x : -x;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }
}
