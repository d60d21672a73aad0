// Stand-in for the older push SDK's AppPushService: the service the push SDK delivers messages to; with no push server, nothing arrives unless the program hands a message in.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.d.a_2;
import com.heytap.mcssdk.d.b_2;
import com.heytap.mcssdk.d.e;

public class AppPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void a(Context context, b_2 message) {
    }

    public void a(Context context, a_2 message) {
    }

    public void a(Context context, e message) {
    }
}
