package android.content.pm;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the platform's hidden IPackageInstallObserver, which newer platforms no longer
 * have: the callback of the old direct package install, told the package name and result code.
 */
public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;
}
