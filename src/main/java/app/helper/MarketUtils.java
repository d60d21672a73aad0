/*
 * Opens an app's details page in one of two store apps named in DownloadConstants, and checks that
 * store's version. openInMarket and isMarketVersionAtLeast both look for the primary store first
 * and fall back to the secondary, so both methods pick the same store. openDetailWithToken reuses
 * openInMarket by extending the package name.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

public class MarketUtils {

    public static boolean openInMarket(Context context, final String packageName) {
        // packageName is concatenated without encoding, which lets openDetailWithToken add extra
        // query parameters before "&caller=".
        Uri uri = Uri.parse("market://details?id=" + packageName + "&caller=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager packageManager = context.getPackageManager();
        final int PRIMARY_STORE = 1;
        final int SECONDARY_STORE = 2;
        int marketEnum = 0;
        // getApplicationInfo serves only as an installed-check: it throws NameNotFoundException
        // when the package is absent, and with neither store present the method returns false
        // without launching anything.
        try {
            packageManager.getApplicationInfo(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_PRIMARY, 0);
            marketEnum = PRIMARY_STORE;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                packageManager.getApplicationInfo(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_SECONDARY, 0);
                marketEnum = SECONDARY_STORE;
            } catch (PackageManager.NameNotFoundException e1) {
                return false;
            }
        }
        // The intent is pinned to the chosen store so no other app that handles market URIs
        // receives it.
        if (SECONDARY_STORE == marketEnum) {
            intent.setPackage(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_SECONDARY);
        } else {
            intent.setPackage(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_PRIMARY);
        }
        // Any exception from startActivity is logged and reported as false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the details page as openInMarket does, with the download token the server gave for
     * the package, so the store can start the download.
     */
    public static boolean openDetailWithToken(Context context, String packageName, String token) {
        return openInMarket(context, packageName + "&token=" + Uri.encode(token));
    }

    /**
     * Whether the store that openInMarket would use is installed with at least this version code;
     * false when neither store is installed.
     */
    public static boolean isMarketVersionAtLeast(Context context, long versionCode) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_PRIMARY, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                info = packageManager.getPackageInfo(com.oplus.pay.opensdk.download.DownloadConstants.STORE_PACKAGE_SECONDARY, 0);
            } catch (PackageManager.NameNotFoundException e1) {
                return false;
            }
        }
        // Equal versions pass: a store whose version is exactly versionCode returns true.
        return PackageInfoCompat.getLongVersionCode(info) >= versionCode;
    }
}
