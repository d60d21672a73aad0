package app.res.ids;

/**
 * Holds integer resource ids for attributes, referenced by constant name.
 */
public final class AttrIds {
    public static final int dimenPadding = 2130969431;
    public static final int dimenMargin = 2130969435;
}
