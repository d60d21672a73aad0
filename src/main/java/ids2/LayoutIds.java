/*
 * Two compile-time int constants, inlined wherever code reads them.
 */
package ids2;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {

    public static final int dialogLayout = 2131493148;
    public static final int itemLayout = 2131493226;
}
