/*
 * Two integer constants that are inlined wherever they are read, so callers must be recompiled
 * after a change.
 */
package app.res2;

public final class ResIdsC {
    public static final int valueA = 2131034126;
    public static final int valueB = 2131034134;
}
