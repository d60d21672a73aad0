/*
 * Holds one integer resource ID constant, assigned in a static initializer.
 */
package app.resid;

public final class ResourceIdsSingle {

    public static final int singleId;

    static {
        singleId = 2131886520;
    }

}
