// Stand-in for the account SDK's SecurityHeaderUtils: builds the JSON that the security interceptor encrypts into a request's security header.
package com.platform.usercenter.common.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityHeaderUtils {

    public static String buildHeader(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            if (context != null) {
                json.put("package", context.getPackageName());
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    json.put("versionName", info.versionName);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // The version is left out.
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
