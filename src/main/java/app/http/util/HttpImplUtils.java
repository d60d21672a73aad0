package app.http.util;

import com.heytap.okhttp.extension.HeyConfig;
import com.ixtavio.cmn.func.mixnet.a.h_2;
import httplog.Logger2;

/**
 * Chooses between the two okhttp-extension variants and falls back to a
 * default implementation if both fail to initialise.
 */
public class HttpImplUtils {

    /**
     * Tries the two okhttp-extension variants in order and returns the first one whose classes
     * load. If neither loads, the default implementation is used, so this never returns null.
     */
    public static h_2 createHttpImpl() {
        h_2 httpImpl = null;
        // Touching HeyConfig.Builder fails if this okhttp-extension variant is missing.
        try {
            Logger2.debug("HttpImplUtils", new HeyConfig.Builder().toString());
            httpImpl = new com.ixtavio.cmn.func.mixnet.a.c_2();
        } catch (Throwable ignored) {
        }
        if (httpImpl == null) {
            try {
                Logger2.debug("HttpImplUtils",
                        new com.heytap.nearx.okhttp.extension.HeyConfig.Builder().toString());
                httpImpl = new com.ixtavio.cmn.func.mixnet.a.b_2();
            } catch (Throwable ignored) {
            }
        }
        return null == httpImpl ? new com.ixtavio.cmn.func.mixnet.a.a_2() : httpImpl;
    }
}
