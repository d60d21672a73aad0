package app.res.ids;

/**
 * Holds the integer resource id for a drawable.
 */
public final class DrawableIds2 {
    public static final int drawableIcon = 2131623937;
}
