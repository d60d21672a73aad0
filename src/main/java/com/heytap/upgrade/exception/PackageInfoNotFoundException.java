/*
 * Upgrade failure naming a package; for "a.b" the message is "package info a.b not found !".
 */
package com.heytap.upgrade.exception;

public class PackageInfoNotFoundException extends UpgradeException{

    private String packageName;

    public PackageInfoNotFoundException(String packageName){
        this.packageName = packageName;
    }

    @Override
    public String getMessage() {
        return "package info "+packageName+ " not found !";
    }
}
