/*
 * Holds two constant int resource ids, assigned in a static block.
 */
package app.battle.engine;

public final class StringResIds {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131821163;
        secondResId = 2131821174;
    }
}
