package app.res.ids;

/**
 * Holds the integer resource id for a layout.
 */
public final class LayoutIds2 {
    public static final int layoutDialog = 2131558400;
}
