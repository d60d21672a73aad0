// Stand-in for the OnePlus account SDK's OPAccountReceiver: the base receiver of the OnePlus account broadcasts, which the program extends.
package com.heytap.opnearmesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OPAccountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
