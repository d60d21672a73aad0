/*
 * Two consecutive integer resource identifiers exposed as compile-time constants.
 */
package app.resources.ids;

public final class ResourceIdsA {
    public static final int firstId = 2130968576;

    public static final int secondId = 2130968577;
}
