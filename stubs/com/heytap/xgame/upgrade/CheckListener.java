// Stand-in for the engine upgrade SDK's CheckListener: hears how an upgrade check went.
package com.heytap.xgame.upgrade;

import com.heytap.xgame.upgrade.model.UpgradeInfo;

public interface CheckListener {

    void onStartCheck(int type);

    void onCompleteCheck(int type, boolean hasUpgrade, UpgradeInfo info);

    void onCheckError(int type, int errorCode);
}
