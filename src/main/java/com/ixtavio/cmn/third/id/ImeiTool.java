/*
 * Wraps DeviceIds.getDeviceImei. It returns "" for a null context or when the lookup throws, logs
 * both cases, and logs the result with its elapsed time.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import app.device.imei.DeviceIds;
import httplog.Logger2;

/**
 * Imei工具类
 */
public final class ImeiTool {
    private static final String TAG = "ImeiTool";
    public static String getImei(Context context){
        String imei="";
        long st =System.currentTimeMillis();
        try {
            if (context != null) {
                imei= DeviceIds.getDeviceImei(context);
            }else {
                Logger2.trace(TAG,"getImei failed, context is null");
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "getImei", e);
        }
        Logger2.debug(TAG,"getImei result:"+imei +" costTime:"+(System.currentTimeMillis()-st));

        // May be null if DeviceIds returns null, because no null-to-empty substitution is done
        // here, unlike in IdTool.
        return imei;
    }
}
