package com.oplus.play.feature.welfare.internel.welfare;

import androidx.lifecycle.ViewModel;

import app.assets.UserAssetsManager;

/**
 * 福利页的数据：用户资产（金币、可币券、免广告券）
 */
public class WelfareFragmentViewModel extends ViewModel {

    /**
     * True while the signed-in user's assets are shown as loading in the header.
     */
    private boolean assetsLoading;

    public void setAssetsLoading(boolean assetsLoading) {
        this.assetsLoading = assetsLoading;
    }

    /**
     * Asks the server for the user's assets again; the results reach the page through the assets
     * manager.
     */
    public void refreshUserAssets() {
        UserAssetsManager.getInstance().refresh();
    }
}
