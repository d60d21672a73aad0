// Stand-in for the account SDK captcha's HomeKeyDispacherHelper: tells a listener when the user presses the home key, from the system's close-dialogs broadcast.
package com.platform.usercenter.sdk.captcha;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyDispacherHelper {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    private final Context context;
    private BroadcastReceiver receiver;

    public HomeKeyDispacherHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerHomeKeyPress(final HomeKeyDispatcherListener listener) {
        unRegisterHomeKeyPress(listener);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))) {
                    listener.onHomeKeyPress();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unRegisterHomeKeyPress(HomeKeyDispatcherListener listener) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface HomeKeyDispatcherListener {

        void onHomeKeyPress();
    }
}
