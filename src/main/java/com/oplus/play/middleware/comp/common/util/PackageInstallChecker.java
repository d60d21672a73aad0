/*
 * Answers whether a package is installed and keeps a process-wide cache of names already found
 * installed. isPackageInstalled checks the cache first and otherwise asks PackageManager, adding
 * the name to the cache when the lookup succeeds; the set is read and changed only while holding
 * the class lock. Missing packages are never cached, so each miss is looked up again, and a cached
 * package stays cached until removeInstalledPackage is called.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.AndroidVersionUtil;

import java.util.HashSet;

public class PackageInstallChecker
{
    /**
     * volatile, as double-checked locking in getInstance needs, so other threads see a fully built
     * instance.
     */
    private static volatile PackageInstallChecker instance = null;
    /**
     * HashSet is not synchronized. Every access is guarded by the PackageInstallChecker class
     * lock.
     */
    private static HashSet<String> installedPackages;

    public static PackageInstallChecker getInstance()
    {
        if (instance == null)
        {
            synchronized (PackageInstallChecker.class)
            {
                if (instance == null)
                {
                    // The set is created under the lock before the instance, so it exists once
                    // getInstance has returned and isPackageInstalled can add to it.
                    if (installedPackages == null)
                    {
                        installedPackages = new HashSet<String>();
                    }
                    instance = new PackageInstallChecker();
                }
            }
        }
        return instance;
    }

    public static boolean isPackageInstalled(Context context, String packagename)
    {
        try
        {
            if (PackageInstallChecker.getInstance().isCachedInstalled(packagename))
            {
                return true;
            }
            else
            {
                // getApplicationInfo throws for an unknown package, and the catch below turns that
                // into false.
                PackageManager packageManager = context.getPackageManager();
                // 未安装时 getApplicationInfo 抛出异常
                if (AndroidVersionUtil.isBeforeNougat())
                {
                    packageManager.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                }
                else
                {
                    packageManager.getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
                }
                // Reached only when the lookup did not throw.
                synchronized (PackageInstallChecker.class)
                {
                    installedPackages.add(packagename);
                }
                return true;
            }
        }
        catch (Exception e)
        {
        }
        // Any exception from the lookup ends here as not installed.
        return false;
    }

    public boolean isCachedInstalled(String packageName)
    {
        synchronized (PackageInstallChecker.class)
        {
            return installedPackages != null && installedPackages.contains(packageName);
        }
    }

    public boolean removeInstalledPackage(String packageName)
    {
        synchronized (PackageInstallChecker.class)
        {
            // Returns false when the name was not cached.
            if (installedPackages != null && installedPackages.contains(packageName))
            {
                return installedPackages.remove(packageName);
            }
            return false;
        }
    }
}
