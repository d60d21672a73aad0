package com.heytap.upgrade.util;

import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

// Stand-in for the upgrade SDK's local check: whether every split file is already downloaded whole.
public class h_2 {

    public static boolean b(File dir, String packageName, UpgradeInfo upgradeInfo) {
        if (dir == null || upgradeInfo == null || upgradeInfo.getSplitFileList() == null
                || upgradeInfo.getSplitFileList().isEmpty()) {
            return false;
        }
        for (SplitFileInfoDto split : upgradeInfo.getSplitFileList()) {
            File file = new File(m_2.a(dir.getAbsolutePath(), packageName, split.getMd5()));
            if (!file.exists() || file.length() != split.getSize()
                    || !split.getMd5().equalsIgnoreCase(q.b(file))) {
                return false;
            }
        }
        return true;
    }
}
