/*
 * Exposes one compile-time int constant, which the compiler inlines wherever it is read.
 */
package app.res3;

public final class DialogLayoutIds {

    public static final int layoutId = 2131493355;
}
