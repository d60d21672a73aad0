// Stand-in for the credits SDK's CreditsHelper: the user's token from the account SDK, facts of the account app, and intent checks.
package com.heytap.uccreditlib.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.heytap.uccreditlib.UcCreditExtInfo;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.tools.ApkInfoHelper;

public class CreditsHelper {

    public static String getToken(Context context, String appCode) {
        return AccountAgent.getToken(context, appCode);
    }

    /**
     * The installed account app's package, version and whether it is enabled.
     */
    public static UcCreditExtInfo getExtInfo(Context context) {
        UcCreditExtInfo info = new UcCreditExtInfo();
        String pkg = ApkInfoHelper.getUcPackage(context);
        if (pkg != null) {
            info.ucPkgName = pkg;
            info.ucVerCode = ApkInfoHelper.getVersionCode(context, pkg);
            info.ucVerName = ApkInfoHelper.getVersionName(context, pkg);
            try {
                info.ucEnabled = context.getPackageManager().getApplicationInfo(pkg, 0).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                info.ucEnabled = false;
            }
        }
        return info;
    }

    /**
     * Whether some activity answers the action.
     */
    public static boolean isIntentExisting(Context context, String action) {
        return action != null
                && !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
    }
}
