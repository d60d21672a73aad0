// Stand-in for the account SDK's ExtraHeaderParser: the headers that describe the device and app on each account request.
package com.platform.usercenter.common.security;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExtraHeaderParser {

    public static Map<String, String> parse(Context context, BizHeaderProvider provider) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Model", Build.MODEL);
        headers.put("X-OS-Version", Build.VERSION.RELEASE);
        headers.put("X-Locale", Locale.getDefault().toLanguageTag());
        if (context != null) {
            headers.put("X-App-Package", context.getPackageName());
        }
        return headers;
    }

    /**
     * Builds the protocol header, which carries the request's key and session ticket.
     */
    public static class ProtocolHeaderBuilder {

        public static String build(Context context, String rsaKey, String sessionTicket) {
            JSONObject json = new JSONObject();
            try {
                json.put("key", rsaKey == null ? "" : rsaKey);
                json.put("ticket", sessionTicket == null ? "" : sessionTicket);
            } catch (JSONException e) {
                return "";
            }
            return json.toString();
        }
    }
}
