/*
 * Launch checker for the mk_op host. If the package from PackageNames.getMkOpPackage has a version
 * code below 2000000, or is missing and so reads as 0, canLaunch is false and launch goes through
 * SystemProperties2. Other cases use AlertDialogFactory.
 */
package app.download;

import android.content.Context;

import java.util.Map;

public class MkOpLaunchChecker implements LaunchChecker {
    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        String flag = MapBuilder.from(params).getHost();
        if ("mk_op".equals(flag) && PackageVersions.getVersionCode(context, PackageNames.getMkOpPackage()) < 2000000) {
            return false;
        }
        return new AlertDialogFactory().canLaunch(context, params);
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        String flag = MapBuilder.from(params).getHost();
        if ("mk_op".equals(flag) && PackageVersions.getVersionCode(context, PackageNames.getMkOpPackage()) < 2000000) {
            return SystemProperties2.launch(context, params);
        }
        return new AlertDialogFactory().launch(context, params);
    }
}
