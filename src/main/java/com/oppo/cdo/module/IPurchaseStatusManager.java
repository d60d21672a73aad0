/*
 * Records per-package purchase progress (started with a token, succeeded, failed) and answers
 * checkPurchase per package. It also offers bulk clear and sync checks, plus setters for the token
 * and the clear flag.
 */
package com.oppo.cdo.module;

public interface IPurchaseStatusManager {
    public void recordPurchasing(String pkgName, String token);

    public void recordPurchaseSucceed(String pkgName);

    public void recordPurchaseFail(String pkgName, String token);

    public boolean checkPurchase(String pkgName);

    public void setLastClearFlag(String flag);

    public void checkToClearAllPurchaseStatus();

    public void checkToSyncAllPurchaseStatus();

    public void setToken(String newToken);
}
