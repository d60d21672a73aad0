/*
 * Thin wrapper that returns the device id from DeviceIds for a context.
 */
package app.tracking2;

import android.content.Context;

import deviceid.DeviceIds;

public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return DeviceIds.getId(context);
    }
}
