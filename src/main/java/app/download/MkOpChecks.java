package app.download;

import android.content.Context;

/**
 * The check of the "mk_op" platform when its app can't be asked: a request can go the compatibility
 * way when the platform's app is there and enabled.
 */
public class MkOpChecks {

    /**
     * @param packageName the app the request is about; the compatibility launch passes it on
     */
    public static boolean isAvailable(Context context, String packageName) {
        return PackageMeta.isPackageEnabled(context, PackageNames.getMkOpPackage());
    }
}
