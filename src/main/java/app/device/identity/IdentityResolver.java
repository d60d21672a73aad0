/*
 * Resolves a device identifier by trying sources in a fixed order until one gives a non-empty
 * value, then validates the result. On SDK 28 and later it tries the API 28 source, then the API
 * 26 source, then the fallback. Between 26 and 27 it skips the API 28 step, and below 26 it goes
 * straight to the fallback.
 */
package app.device.identity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class IdentityResolver {

    public static DeviceIdentity getIdentity(Context context) {
        DeviceIdentity identity = IdentitySources.getPrimaryIdentity(context);
        //第一种方式取不到标识，开始尝试其它方式
        if (TextUtils.isEmpty(identity.value)) {
            boolean isApi26 =  Build.VERSION.SDK_INT >= 26;
            if (Build.VERSION.SDK_INT >= 28) {
                identity = IdentitySources.getIdentityApi28(context);
            }
            if (TextUtils.isEmpty(identity.value)) {
                if (isApi26) {
                    identity = IdentitySources.getIdentityApi26(context);
                }
                if (TextUtils.isEmpty(identity.value)) {
                    identity = IdentitySources.getFallbackIdentity(context);
                }
            }
        }
        // An unusable value such as "unknown" or "0" is returned as null, never as the raw string.
        if (IdentityValidator.isInvalid(identity.value)) {
            identity.value = null;
        }
        return identity;
    }
}
