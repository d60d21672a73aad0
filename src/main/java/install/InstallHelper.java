package install;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Installs a package directly through the package manager's hidden installPackage, which only a
 * system app may call; where the platform has no such method, or refuses, it throws and the caller
 * falls back to the system installer page.
 */
public class InstallHelper {

    public static void installPackage(PackageManager pm, Uri packageUri, IPackageInstallObserver observer,
                                      int flags, String installerPackageName) throws Exception {
        pm.getClass()
                .getMethod("installPackage", Uri.class, IPackageInstallObserver.class, int.class, String.class)
                .invoke(pm, packageUri, observer, flags, installerPackageName);
    }
}
