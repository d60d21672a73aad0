/*
 * Named int constants, fixed at compile time, that other code refers to by name.
 */
package app.resources4;

public final class ColorResIds {
    public static final int colorFirst = 2131101648;
    public static final int colorSecond = 2131101652;
    public static final int colorThird = 2131101657;
}
