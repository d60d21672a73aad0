/*
 * Holds one compile-time int constant, which the compiler inlines at each use.
 */
package app.res3;

public final class TextResIds {

    public static final int textResId = 2131886806;
}
