/*
 * Holds one package-visible static flag, false until code here sets it.
 */
package app.config2;

public final class FeatureFlags {
    static boolean enabled = false;
}
