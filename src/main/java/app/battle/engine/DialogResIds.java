/*
 * Holds three constant int ids, named for a dialog's negative button, positive button and title,
 * assigned once in a static block.
 */
package app.battle.engine;

public final class DialogResIds {
    public static final int dialogNegativeRes;
    public static final int dialogPositiveRes;
    public static final int dialogTitleRes;

    static {
        dialogNegativeRes = 2131493910;
        dialogPositiveRes = 2131493922;
        dialogTitleRes = 2131493923;
    }
}
