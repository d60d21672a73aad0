package app.http.util;

import android.content.Context;
import android.text.TextUtils;
import app.util.DeviceInfo2;

/** Returns the stored device identity, or reads it from DeviceInfo2 when none is stored. */
public class IdentityCache {
    /**
     * Starts empty, so every call currently reads from DeviceInfo2. Nothing is cached here.
     */
    private static volatile String cachedIdentity = "";

    public static String getIdentity(Context context) {
        if (TextUtils.isEmpty(cachedIdentity)) {
            // An empty stored value leads to a fresh read on each call.
            return DeviceInfo2.readIdentity(context);
        }
        return cachedIdentity;
    }
}
