/*
 * Provides the distribution channel, cached lazily, along with a JSON device description, a locale
 * string, and a helper that kills the current process.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.nearme.play.app.BaseApp;

import app.util.JsonUtils;
import app.util.NetworkMonitor;
import payload.DeviceInfoPayload;

import java.util.Locale;

public final class SystemInfoUtil {
    private static String channel;

    public static String getChannel() {
        // Fetched from the app only while the cached value is null or empty, so an empty channel
        // is looked up again on every call. setChannel overrides it.
        if (TextUtils.isEmpty(channel)) {
            channel = BaseApp.getInstance().getChannel();
        }
        return channel;
    }

    public static String getDeviceInfo() {
        // The payload gets model, brand, OS version and ROM version twice each, in the argument
        // order of the DeviceInfoPayload constructor.
        return JsonUtils.toJson(new DeviceInfoPayload(getChannel(), DeviceUtil.getModelName(), DeviceUtil.getBrandName(), DeviceUtil.getOsVersion(), DeviceUtil.getRomVersion(), NetworkMonitor.getNetTypeName(), SessionInfoHolder.INSTANCE.getExtraValue(), BrandUtil.getRomBrand(BaseApp.getInstance()), DeviceUtil.getModelName(), DeviceUtil.getBrandName(), DeviceUtil.getRomVersion(), DeviceUtil.getOsVersion(), getLocaleString(), BrandUtil.getRegion(BaseApp.getInstance())));
    }

    public static String getLocaleString() {
        Locale locale = Locale.getDefault();
        // Language and country joined by an underscore, such as "zh_CN"; "en_US" is used only when
        // there is no default locale.
        return locale != null ? locale.getLanguage() + "_" + locale.getCountry() : "en_US";
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void setChannel(String channel2) {
        channel = channel2;
    }
}
