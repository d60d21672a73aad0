/*
 * Fixed switches: isEnabled always returns true, isDisabled always false.
 */
package stat.config;

public class FeatureSwitches {

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isDisabled() {
        return false;
    }
}
