package app.ui.styles;

/**
 * Styleable attribute sets of the settings pages' preferences.
 */
public final class StyleableAttrs {

    /**
     * The about page's app row: index 0 the icon, 1 the app name, 2 the version name (the
     * framework attributes, in the ascending id order obtainStyledAttributes needs).
     */
    public static final int[] APP_INFO_PREFERENCE = {
            android.R.attr.icon, android.R.attr.name, android.R.attr.versionName
    };

    private StyleableAttrs() {
    }
}
