package app.resources3;

/**
 * Value must equal the generated string resource id.
 */
public final class StringRes2 {

    public static final int resId = 0x7f100000;

}
