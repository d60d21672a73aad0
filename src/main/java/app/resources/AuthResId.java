package app.resources;

/**
 * Theme attributes that the link spans of the text package read.
 */
public final class AuthResId {

    /** The theme's colour for link text. */
    public static final int linkTextColor = android.R.attr.textColorLink;

    private AuthResId() {
    }
}
