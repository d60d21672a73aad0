/*
 * Animation resource ids for the enter and exit transition used when full-screen playback opens.
 */
package app.player;

public final class AnimIds {
    public static final int animEnter = 2130772272;
    public static final int animExit = 2130772273;
}
