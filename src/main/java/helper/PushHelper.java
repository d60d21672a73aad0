package helper;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.nearme.play.app.BaseApp;

/**
 * Starts the push service for the app.
 */
public class PushHelper {

    public static void init(Context context) {
        HeytapPushManager.init(context, BaseApp.getInstance().isDebugMode());
    }
}
