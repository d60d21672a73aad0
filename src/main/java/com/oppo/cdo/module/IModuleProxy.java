/*
 * Provides one accessor per service: download UI, ads, upgrade, purchase status, storage, binding,
 * product flavor and the CTA manager. ModuleUtil casts the application context to this type, so
 * that object must implement it.
 */
package com.oppo.cdo.module;

import purchasebind.IPurchaseBindManager;

import purchasestorage.IPurchaseStorageManager;

import com.oppo.cdo.download.IDownloadUIManager;
import com.oppo.cdo.module.cta.ICtaManager;
import com.oppo.cdo.module.upgrade.IUpgradeProxy;

/**
 * Description: 权限上抛
 */
public interface IModuleProxy {
    IDownloadUIManager getDownloadUIManager();

    IAdvertisementManager getAdvertisementManager();

    IUpgradeProxy getUpgradeProxy();

    IPurchaseStatusManager getPurchaseStatusManager();

    IPurchaseStorageManager getPurchaseStorageManager();

    IPurchaseBindManager getPurchaseBindManager();

    IProductFlavor getProductFlavor();

    ICtaManager getCtaManager();
}
