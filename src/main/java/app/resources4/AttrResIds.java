/*
 * Named int constants that other code refers to instead of repeating the literal values.
 */
package app.resources4;

public final class AttrResIds {
    public static final int attrFirst = 2130969358;
    public static final int attrSecond = 2130969534;
}
