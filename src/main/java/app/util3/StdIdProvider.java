/*
 * Implements IdProvider on top of StdIdSdk. Each getter first calls isSupported, which initializes
 * the SDK once with the first Context it receives and caches whether the SDK is supported. When it
 * is not supported, all three getters return null, and OAID also requires
 * StdIdSdk.isOaidSupported.
 */
package app.util3;

import android.content.Context;
import android.util.Log;

import stdid.StdIdSdk;

public class StdIdProvider implements IdProvider {

    /**
     * A null value means not checked yet; the field is volatile so the double-checked read in
     * isSupported sees the value another thread wrote.
     */
    private volatile Boolean supported = null;

    @Override
    public String getOaid(Context context) {
        if (!isSupported(context) || !StdIdSdk.isOaidSupported(context))
            return null;
        return StdIdSdk.getOaid(context);
    }

    @Override
    public String getVaid(Context context) {
        if (!isSupported(context))
            return null;
        return StdIdSdk.getVaid(context);
    }

    @Override
    public String getAaid(Context context) {
        if (!isSupported(context))
            return null;
        return StdIdSdk.getAaid(context);
    }

    public boolean isSupported(Context context) {
        if (null == supported) {
            synchronized (this) {
                if (null == supported) {
                    // init runs only once, so Contexts passed to later calls are never given to
                    // the SDK.
                    StdIdSdk.init(context);
                    if (StdIdSdk.isSupported()) {
                        supported = true;
                    } else {
                        supported = false;
                        Log.e("StdIDSDKProviderImpl", "StdID SDK not support");
                    }
                }
            }
        }
        return supported;
    }
}
