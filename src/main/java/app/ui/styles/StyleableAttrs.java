package app.ui.styles;

/**
 * Styleable attribute sets of the program's own preference rows.
 */
public final class StyleableAttrs {

    /**
     * The app info row's icon, name and version (indices 0, 1 and 2), read from the row's
     * android:icon, android:title and android:summary; kept in ascending id order as
     * obtainStyledAttributes needs.
     */
    public static final int[] APP_INFO_PREFERENCE = {
            android.R.attr.icon, android.R.attr.title, android.R.attr.summary
    };

    private StyleableAttrs() {
    }
}
