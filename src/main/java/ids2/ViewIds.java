/*
 * Four compile-time int constants; readers inline the values, so changing one needs them
 * recompiled.
 */
package ids2;

/**
 * View IDs.
 */
public final class ViewIds {

    public static final int titleView = 2131297557;
    public static final int contentView = 2131298373;
    public static final int buttonView = 2131298699;
    public static final int iconView = 2131299176;
}
