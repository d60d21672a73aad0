/*
 * Declares four fixed int constants in one final class, with a public no-argument constructor and
 * no state.
 */
package com.nearme.play.emojicon;

public final class R_layout {
    public static final int LAYOUT_1 = 0x7F0C01FF;
    public static final int LAYOUT_2 = 0x7F0C0200;
    public static final int LAYOUT_3 = 0x7F0C0201;
    public static final int LAYOUT_4 = 0x7F0C0202;

    public R_layout() {
    }
}
