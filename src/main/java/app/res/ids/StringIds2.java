package app.res.ids;

/**
 * Holds integer resource ids for strings, referenced by constant name.
 */
public final class StringIds2 {
    public static final int textTitle = 2131886511;
    public static final int textSubtitle = 2131886959;
    public static final int textButton = 2131886962;
}
