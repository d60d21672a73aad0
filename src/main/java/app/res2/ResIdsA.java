/*
 * Two layout-style integer constants, fixed at compile time and copied into callers.
 */
package app.res2;

public final class ResIdsA {
    public static final int layoutA = 2130903067;
    public static final int layoutB = 2130903068;
}
