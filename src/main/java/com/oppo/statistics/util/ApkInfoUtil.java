/*
 * Reads facts about the host app for the statistics code: its label, version name and version code
 * from the PackageManager, plus a channel string and an app code. The channel and app code go
 * through PreferenceHandler first, and the APK is read only when the stored value is the unset
 * marker. The APK fallbacks are a Base64 "channel" asset for the channel and "AppCode" manifest
 * meta-data for the app code. Lookup failures are logged through LogUtil and turned into default
 * values instead of being thrown.
 */
package com.oppo.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.oppo.config.NetworkFlags;
import com.oppo.statistics.storage.PreferenceHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkInfoUtil {

    private static final int IO_BUF_SIZE = 256;

    /**
     * Get applicate name.
     */
    public static String getAppName(Context cxt) {
        // Returns null when the package lookup or the label load throws, so callers must allow a
        // null name.
        PackageManager pckMan = cxt.getPackageManager();
        String name = null;
        try {
            name = pckMan.getPackageInfo(cxt.getPackageName(), 0).applicationInfo
                    .loadLabel(pckMan).toString();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return name;
    }

    /**
     * Get the version name.
     */
    public static String getVersionName(Context cxt) {
        // The "0" default survives only when the lookup throws.
        String version = "0";
        try {
            version = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        }
        return version;
    }

    /**
     * Get the versin code.
     */
    public static int getVersionCode(Context cxt) {
        // 0 stands for a version code that could not be read.
        int code = 0;
        try {
            code = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogUtil.e("com.android.statistics", e);
        }
        return code;
    }

    /**
     * Get channel. {@link NetworkFlags#DEFAULT_CHANNEL}
     */
    public static String getChannel(Context cxt) {
        String channel = PreferenceHandler.getChannel(cxt);
        // Any stored value other than the "_channel_default" marker is returned without touching
        // the assets.
        if (!channel.equals("_channel_default")) {
            return channel;
        }
        ByteArrayOutputStream bos = null;
        InputStream in = null;
        try {
            bos = new ByteArrayOutputStream();
            in = cxt.getAssets().open("channel");
            if (in != null) {
                // The asset is copied into memory in 256-byte chunks, because Base64 decoding
                // needs the whole text at once.
                byte[] buf = new byte[IO_BUF_SIZE];
                int len;
                while ((len = in.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                    bos.flush();
                }
                byte[] b = bos.toByteArray();
                // The asset holds Base64 text, and its decoded bytes with surrounding whitespace
                // trimmed become the channel; for example, the asset text "MTIz" gives "123".
                channel = new String(Base64.decode(b, Base64.DEFAULT)).trim();
            }
            // An asset that decodes to nothing or only whitespace falls back to the default
            // channel, just as any exception does, such as a missing "channel" asset.
            if (TextUtils.isEmpty(channel)) {
                channel = NetworkFlags.DEFAULT_CHANNEL + "";
            }
        } catch (Exception e) {
            channel = NetworkFlags.DEFAULT_CHANNEL + "";
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result, whether from the asset or the default, is stored so later calls return it
        // from preferences.
        PreferenceHandler.setChannel(cxt, channel);
        return channel;
    }

    /**
     * Get app code.
     */
    public static int getAppCode(Context cxt) {
        int appCode = PreferenceHandler.getAppCode(cxt);
        // A stored nonzero code wins, and 0 means unset, so a real app code of 0 can never be
        // served from preferences.
        if (appCode != 0) {
            LogUtil.i("com.android.statistics", "Get appcode is: " + appCode);
            return appCode;
        }
        LogUtil.i("com.android.statistics",
                "Pref not set appcode or is 0, appcode will read from Manefest.xml!!!");
        String packName = cxt.getPackageName();
        // Read from meta-data
        appCode = 0;
        try {
            ApplicationInfo ai = cxt.getPackageManager().getApplicationInfo(
                    packName, PackageManager.GET_META_DATA);
            if (null != ai && null != ai.metaData) {
                // getInt yields 0 when "AppCode" is absent or not an integer, and the check below
                // reports that case.
                appCode = ai.metaData.getInt("AppCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getChannel, this method never writes the meta-data result back to preferences, so
        // each call with an unset preference reads the manifest again.
        if (0 == appCode) {
            LogUtil.e(
                    "com.android.statistics",
                    "AppCode not set in AndroidManifest.xml !please read the document of NearMeStatistics SDK.");
        }
        LogUtil.i("com.android.statistics", "AppCode read from Manefest.xml  is:" + appCode);
        return appCode;
    }
}
