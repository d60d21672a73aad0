package resource;

import com.nearme.play.app.App;

/**
 * Strings of the app's resources, read through the application.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    /**
     * The text of a link as it stands in a longer string.
     */
    public static String getLinkText(int resId) {
        return getString(resId);
    }
}
