/*
 * Holds one integer resource identifier constant for an attribute.
 */
package app.resources3;

public final class AttrRes {
    public static final int resId = 0x7f010153;
}
