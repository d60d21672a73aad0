package engine;

import android.text.TextUtils;

/**
 * Checks the package names handed to the SDK.
 */
public class PackageValidator {

    /**
     * A package name is two or more dot-separated parts, each a letter or underscore followed by
     * letters, digits or underscores.
     */
    public static boolean isValid(String packageName) {
        return !TextUtils.isEmpty(packageName)
                && packageName.matches("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)+");
    }
}
