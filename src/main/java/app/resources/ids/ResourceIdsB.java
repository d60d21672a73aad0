/*
 * Two consecutive integer resource identifiers exposed as compile-time constants.
 */
package app.resources.ids;

public final class ResourceIdsB {
    public static final int firstId = 2131101557;

    public static final int secondId = 2131101558;
}
