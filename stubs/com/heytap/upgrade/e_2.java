package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

// Stand-in for the upgrade SDK's download listener: start, progress, pause, failure, success and cancel.
public interface e_2 {

    void n();

    void g(int percent, long downloadedBytes);

    void V();

    void A(int reason);

    void b(File file);

    void E(UpgradeInfo upgradeInfo);
}
