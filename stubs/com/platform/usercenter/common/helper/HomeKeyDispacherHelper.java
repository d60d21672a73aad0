// Stand-in for the account SDK's HomeKeyDispacherHelper: tells a listener when the user presses the home key, from the system's close-dialogs broadcast.
package com.platform.usercenter.common.helper;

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

    public void register(final HomeKeyListener listener) {
        unregister(listener);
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

    public void unregister(HomeKeyListener listener) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface HomeKeyListener {

        void onHomeKeyPress();
    }
}
