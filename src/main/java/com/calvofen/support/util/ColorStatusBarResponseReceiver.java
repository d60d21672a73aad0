/*
 * Package-private receiver that passes each broadcast to the listener held by its util field,
 * logging before and after the call.
 */
package com.calvofen.support.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ColorStatusBarResponseReceiver extends BroadcastReceiver {
    ColorStatusBarResponseUtil util;

    ColorStatusBarResponseReceiver() {
    }

    @Override
    public void onReceive(Context mContext, Intent mIntent) {
        ColorLog.logInfo("ColorStatusBarResponseUtil", "The broadcast receiever was registered successfully and receives the broadcast");
        // util must be set before a broadcast arrives, else this throws NullPointerException; a
        // null listener just skips the call.
        if (this.util.listener != null) {
            this.util.listener.onStatusBarClicked();
            ColorLog.logInfo("ColorStatusBarResponseUtil", "onStatusBarClicked is called at time :" + System.currentTimeMillis());
        }
    }
}
