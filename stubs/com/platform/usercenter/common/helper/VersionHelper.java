// Stand-in for the account SDK's VersionHelper: the version code of the installed account app, or 0.
package com.platform.usercenter.common.helper;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;

public class VersionHelper {

    public static int getVersionCode(Context context) {
        String ucPackage = ApkInfoHelper.getUcPackage(context);
        return ucPackage == null ? 0 : ApkInfoHelper.getVersionCode(context, ucPackage);
    }
}
