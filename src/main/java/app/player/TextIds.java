/*
 * String resource ids the player uses for its loading, retry, error and empty states, held as
 * fixed numbers.
 */
package app.player;

public final class TextIds {
    public static final int stringLoading = 2131821821;
    public static final int stringRetry = 2131822035;
    public static final int stringError = 2131822324;
    public static final int stringEmpty = 2131822510;
}
