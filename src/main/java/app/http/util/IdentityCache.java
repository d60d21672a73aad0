package app.http.util;

import android.content.Context;
import android.text.TextUtils;
import app.util.AndroidVersionUtil;

/** Returns the stored device identity, or reads it from AndroidVersionUtil when none is stored. */
public class IdentityCache {
    /**
     * Starts empty, so every call currently reads from AndroidVersionUtil. Nothing is cached here.
     */
    private static volatile String cachedIdentity = "";

    public static String getIdentity(Context context) {
        if (TextUtils.isEmpty(cachedIdentity)) {
            // An empty stored value leads to a fresh read on each call.
            return AndroidVersionUtil.readIdentity(context);
        }
        return cachedIdentity;
    }
}
