/*
 * Converts between meters and screen pixels through a shared, mutable scale, and holds the global
 * time step and a small threshold.
 */
package physics;

public class PhysicsUnits {
    public static float timeStep = 0.008333334f;
    public static float threshold = 0.1f;
    public static float pixelsPerMeter = 160.0f;

    public static float areaScale(float area) {
        return (MathUtils.sqrt(area) * 2.8600001f) + 2.2141f;
    }

    public static boolean isBelowThreshold(float value) {
        return value < threshold;
    }

    public static float toPixels(float meters) {
        return pixelsPerMeter * meters;
    }

    public static float toMeters(float pixels) {
        return pixels / pixelsPerMeter;
    }

    public static void setDensity(float density) {
        // Example: a density of 2.0 gives 110.5. The threshold is recomputed afterwards, so it
        // becomes 0.1 pixels expressed in meters at the new scale.
        pixelsPerMeter = (density * 55.0f) + 0.5f;
        threshold = toMeters(0.1f);
    }

    public static void setTimeStep(float step) {
        timeStep = step;
    }
}
