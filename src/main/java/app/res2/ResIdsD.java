/*
 * Four integer constants, compile-time values that readers copy at build time.
 */
package app.res2;

public final class ResIdsD {
    public static final int sizeA = 2131101814;
    public static final int sizeB = 2131101816;
    public static final int sizeC = 2131101818;
    public static final int sizeD = 2131101864;
}
