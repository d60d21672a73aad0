/*
 * Three consecutive integer resource identifiers exposed as compile-time constants.
 */
package app.resources.ids;

public final class ResourceIdsG {
    public static final int firstId = 2131755011;

    public static final int secondId = 2131755012;

    public static final int thirdId = 2131755013;
}
