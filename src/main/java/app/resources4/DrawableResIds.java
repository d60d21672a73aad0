/*
 * Compile-time int constants, so code that uses them embeds the values directly.
 */
package app.resources4;

public final class DrawableResIds {
    public final static int drawableFirst = 2131034124;
    public final static int drawableSecond = 2131034125;
    public final static int drawableThird = 2131034127;
}
