/*
 * Pushes the launcher badge count, which is the sum of the welfare task and waiting-update red
 * point counts, but only once the user session is ready.
 */
package redpoint;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import account.UserSession;

public class RedPointBadgeUpdater {
    public static void updateBadge() {
        if (!UserSession.isReady()) {
            return;
        }
        int smsIndicatorCount = 0;
        int giftPoint = RedPointManager.getInstance().getCount("/welfare/task");
        int downloadingCount = RedPointManager.getInstance().getCount("/download_apk/wait_update");
        // Counts of 2 and 1 give a badge of 3; a key with no node in the tree counts as 0.
        smsIndicatorCount = smsIndicatorCount + giftPoint + downloadingCount;
         AppBusinessFacade.INSTANCE.getDataProvider().updateBadgeCount(smsIndicatorCount,BaseApp.getInstance());
    }
}
