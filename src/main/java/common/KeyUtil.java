package common;

import android.text.TextUtils;

/**
 * Checks the keys of the old SDK's requests.
 */
public class KeyUtil {

    /**
     * A key must be given.
     */
    public static boolean checkKey(String key) {
        return !TextUtils.isEmpty(key);
    }
}
