/*
 * Provides the helpers that finish a self-upgrade: formatting byte counts, reading the app label,
 * and installing a downloaded APK. installApk first tries a direct install through InstallHelper
 * with replace and default-location flags. When that install reports failure or throws, it falls
 * back to openApkInstaller, which opens the system installer with a FileProvider or file URI.
 * returnToHome sends the user to the launcher before the install.
 */
package com.nearme.play.feature.selfupgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.heytap.upgrade.util.o_2;

import java.io.File;
import java.text.DecimalFormat;

import ability.AbilityUtil;
import app.util.AndroidVersionUtil;
import install.InstallHelper;
import log.Logger2;

public class UpgradeUtils {

    /**
     * Picks the largest unit the size reaches and shows up to two decimals without trailing zeros:
     * 1023 gives "1023 B", 1536 gives "1.5 KB", and 1048576 gives "1 MB". Negative sizes fall into
     * the bytes branch.
     */
    static public  String formatFileSize(long size) {
        if (size < 1024) {
            return "" + size + " B";
        } else if (size < 1024 * 1024) {
            return "" + new DecimalFormat("###0.##").format(size / 1024.f) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            return "" + new DecimalFormat("###0.##").format(size / (1024.f * 1024.f)) + " MB";
        } else {
            return "" + new DecimalFormat("#######0.##").format(size / (1024.f * 1024.f * 1024.f)) + " GB";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info.loadLabel(context.getPackageManager()).toString();
    }



    /**
     * getUriForFile resolves files only through a provider registered under this authority.
     */
    private static String getFileProviderAuthority() {
        return AbilityUtil.getApplicationId() + ".file";
    }

    /**
     * Reads the setting name from the DEFAULT_INSTALL_LOCATION constant by reflection. It then
     * reads the value from Global settings, or from System and then Secure when
     * isGlobalSettingsAvailable() is false. -100 marks a missing value, and a missing value, any
     * exception or a NoSuchFieldError leaves the result 0.
     */
    private static int getDefaultInstallLocation(Context context) {
        int defaultInstallLocation = 0;
        try {
            int location = -100;
            if (!AndroidVersionUtil.isGlobalSettingsAvailable()) {
                Class<?> VALS = o_2.a("android.provider.Settings$Secure");
                String fieldValue = (String) o_2.c(VALS, null, "DEFAULT_INSTALL_LOCATION");
                location = Settings.System.getInt(context.getContentResolver(), fieldValue, -100);
                if (-100 == location) {
                    location = Settings.Secure.getInt(context.getContentResolver(), fieldValue, -100);
                }
            } else {
                Class<?> VALS = o_2.a("android.provider.Settings$Global");
                String fieldValue = (String) o_2.c(VALS, null, "DEFAULT_INSTALL_LOCATION");
                location = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), fieldValue, -100);
            }
            if (-100 != location) {
                defaultInstallLocation = location;
            }
        } catch (Exception | NoSuchFieldError e) {
            // Ignore
        }
        return defaultInstallLocation;
    }

    public static void openApkInstaller(Context context, File apkFile) {
        Logger2.debug("APP_PLAY", "startApkInstallPage: " + apkFile);
        if (null == apkFile || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The content URI needs the grant flags so that the installer can read the file; the plain
        // file URI branch passes none.
        if (AndroidVersionUtil.isFileProviderRequired()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, getFileProviderAuthority(), apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    public static void installApk(final Context context, File apkFile) {
        // 2: replace the existing package
        int installFlags = 2 | getDefaultInstallLocation(context);
        Uri uri = Uri.fromFile(apkFile);

        // The observer opens the system installer for any return code other than 1, so a failed
        // direct install still leaves the user a manual path.
        IPackageInstallObserver observer = null;
        observer = new IPackageInstallObserver() {
            @Override
            public void packageInstalled(String packageName, int returnCode) throws RemoteException {
                // 1: install succeeded
                if (returnCode == 1) {

                } else {
                    openApkInstaller(context.getApplicationContext(), apkFile);
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        PackageManager pm = context.getPackageManager();
        try {
            // An exception while starting the install leads to the same fallback as a failed
            // return code.
            InstallHelper.installPackage(pm, uri, observer, installFlags, null);
        } catch (Exception ex) {
            openApkInstaller(context.getApplicationContext(), apkFile);
            ex.printStackTrace();
        }
    }

    public static void returnToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets this start from the application context that the download
        // listener passes in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



}
