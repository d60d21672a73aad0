package android.content.pm;

/**
 * Stand-in for the vendor framework's OplusPackageManager, which only the vendor's system image
 * has: there is no package service behind it, so nothing is fixed up.
 */
public class OplusPackageManager {

    public boolean fixupAppData(String path, String dir, int appId) {
        return false;
    }
}
