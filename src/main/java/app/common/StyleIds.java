/*
 * Three consecutive int style constants, referred to as first, second and third.
 */
package app.common;

public final class StyleIds {

    public static final int STYLE_FIRST = 2131888303;
    public static final int STYLE_SECOND = 2131888304;
    public static final int STYLE_THIRD = 2131888305;
}
