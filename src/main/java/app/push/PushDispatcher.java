/*
 * Passes an incoming push data message to NotificationHelper.updateBadge only when the saved push
 * setting equals 1; any other value drops the message.
 */
package app.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

public class PushDispatcher {

    private static int appId = 0;

    public static void dispatch(Context context, DataMessage message) {
        int switchStatus = QuickGamePrefs.getPushSaveType(context);
        if (switchStatus == 1) {
            // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
            // integer.
            appId = Integer.parseInt(QuickGamePrefs.getIsPushMessage(context));
            NotificationHelper.updateBadge(App.getInstance2().getApplicationContext(),
                            appId, message);
        }
    }
}
