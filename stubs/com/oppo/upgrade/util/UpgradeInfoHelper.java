package com.oppo.upgrade.util;

import android.content.Context;

import com.oppo.upgrade.model.UpgradeInfo;

// Stand-in for the older upgrade SDK's saved upgrade info: no upgrade was ever found, so there is none.
public class UpgradeInfoHelper {

    public static UpgradeInfo getUpgradeInfo(Context context) {
        return null;
    }
}
