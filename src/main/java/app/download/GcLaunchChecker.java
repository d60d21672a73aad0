/*
 * Launch checker for the gc host. When OapsVersion reports below 2.0, it declines canLaunch and
 * launches through PendingIntentFlags; every other case goes to a new AlertDialogFactory.
 */
package app.download;

import android.content.Context;

import java.util.Map;

public class GcLaunchChecker implements LaunchChecker {

    @Override
    public boolean canLaunch(Context context, Map<String, Object> params) {
        String flag = MapBuilder.from(params).getHost();
        // Both methods use the same test, so a false canLaunch still leaves launch a route.
        if ("gc".equals(flag) && OapsVersion.getVersion(context) < 2.0F) {
            return false;
        }
        return new AlertDialogFactory().canLaunch(context, params);
    }

    @Override
    public boolean launch(Context context, Map<String, Object> params) {
        String flag = MapBuilder.from(params).getHost();
        if ("gc".equals(flag) && OapsVersion.getVersion(context) < 2.0F) {
            return PendingIntentFlags.launch(context, params);
        }
        return new AlertDialogFactory().launch(context, params);
    }
}
