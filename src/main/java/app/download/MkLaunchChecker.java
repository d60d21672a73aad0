/*
 * Launch checker for the mk host. It sends both the check and the launch to MkLauncher when
 * PackageVersions.getMkVersion is below 5100, which includes 0 when neither package is installed;
 * otherwise AlertDialogFactory decides.
 */
package app.download;

import android.content.Context;

import java.util.Map;

public class MkLaunchChecker implements LaunchChecker {
    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        if ("mk".equals(MapBuilder.from(params).getHost())
                && PackageVersions.getMkVersion(context) < 5100) {
            return MkLauncher.canLaunch(context, params);
        }
        return new AlertDialogFactory().canLaunch(context, params);
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        if ("mk".equals(MapBuilder.from(params).getHost())
                && PackageVersions.getMkVersion(context) < 5100) {
            return MkLauncher.launch(context, params);
        }
        return new AlertDialogFactory().launch(context, params);
    }
}
