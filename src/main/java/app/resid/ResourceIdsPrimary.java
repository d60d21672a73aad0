/*
 * Holds two integer resource ID constants, assigned in a static initializer.
 */
package app.resid;

public final class ResourceIdsPrimary {

    public static final int rootContainer;

    public static final int secondId;

    static {
        rootContainer = 2131297762;
        secondId = 2131298264;
    }

}
