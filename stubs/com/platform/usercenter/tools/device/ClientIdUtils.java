// Stand-in for the account SDK's ClientIdUtils: an id of this device for the servers, the system's ANDROID_ID.
package com.platform.usercenter.tools.device;

import android.content.Context;
import android.provider.Settings;

public class ClientIdUtils {

    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
