package com.oppo.upgrade;

import com.oppo.upgrade.model.UpgradeInfo;

// Stand-in for the older upgrade SDK's check listener.
public interface CheckUpgradeListener {

    void onStartCheck(int upgradeType);

    void onCheckError(int upgradeType, int errCode);

    void onCompleteCheck(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo);
}
