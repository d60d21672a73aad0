/*
 * Single entry point for DUID and OUID. Both getters lazily create the provider, which by default
 * forwards to StdIdSdk, and initialise it before first use. They query it only when isSupported()
 * is true, log the elapsed time and result at debug level, and return "" if the provider is
 * unsupported or throws.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import log.Logger2;
import stdid.StdIdSdk;

/**
 * 标识符管理类，统一获取DUID、OUID
 */
public class IdentifierManager {

    private static final String TAG = "IdentifierManager";

    /**
     * 默认实现
     */
    private static class DefaultIdProvider extends IdProvider {

        @Override
        public String getDuid(Context context) {
            return StdIdSdk.getDuid(context);
        }

        @Override
        public String getOuid(Context context) {
            return StdIdSdk.getOuid(context);
        }

        @Override
        public boolean isSupported() {
            return StdIdSdk.isSupported();
        }

        @Override
        public void init(Context context) {
            StdIdSdk.init(context);
        }
    }


    private static volatile IdProvider provider = null;

    private static volatile boolean initialized = false;

    /**
     * Synchronized so that concurrent first calls create only one provider.
     */
    private static synchronized IdProvider getProvider() {
        if (provider == null) {
            provider = new DefaultIdProvider();
        }

        return provider;
    }

    /**
     * initialized is set only after init returns normally. An init that throws leaves it false, so
     * the next getDuid or getOuid tries again.
     */
    private static void ensureInitialized(Context context) {
        if (!initialized) {
            getProvider().init(context);
            initialized = true;
        }
    }

    /**
     * 获取DUID
     */
    public static String getDuid(Context context) {
        // Stays "" when the provider is unsupported or any step throws, so callers get an empty
        // string rather than an exception.
        String result = "";
        try {
            long beginGetDuidTime = System.currentTimeMillis();

            //init
            ensureInitialized(context);

            if (getProvider().isSupported()) {
                result = getProvider().getDuid(context);
            }

            // Measured from before initialisation, so the first call's logged time includes the
            // provider's init.
            long costTime = System.currentTimeMillis() - beginGetDuidTime;
            Logger2.debug(TAG, "getDUID costTime=" + costTime + " result=" + result);

        } catch (Exception e) {
            Logger2.warn(TAG, "", e);
        }

        return result;
    }

    /**
     * 获取OUID
     */
    public static String getOuid(Context context) {
        String result = "";
        try {
            long beginGetOuidTime = System.currentTimeMillis();

            //init
            ensureInitialized(context);


            if (getProvider().isSupported()) {
                result = getProvider().getOuid(context);
            }

            long costTime = System.currentTimeMillis() - beginGetOuidTime;
            Logger2.debug(TAG, "getOUID costTime=" + costTime + " result=" + result);

        } catch (Exception e) {
            Logger2.warn(TAG, "", e);
        }
        return result;
    }
}
