/*
 * Holds three integer resource identifier constants, each named after its value.
 */
package app.resources3;

public final class BoolRes {
    public static final int resId7f0a0015 = 0x7f0a0015;
    public static final int resId7f0a0081 = 0x7f0a0081;
    public static final int resId7f0a0083 = 0x7f0a0083;
}
