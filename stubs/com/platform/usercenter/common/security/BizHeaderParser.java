// Stand-in for the account SDK's BizHeaderParser: collects a provider's business headers into a map the caller may add to.
package com.platform.usercenter.common.security;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BizHeaderParser {

    public static Map<String, String> parse(Context context, BizHeaderProvider provider) {
        Map<String, String> headers = new HashMap<>();
        if (provider != null) {
            Map<String, String> bizHeaders = provider.getBizHeaders(context);
            if (bizHeaders != null) {
                headers.putAll(bizHeaders);
            }
        }
        return headers;
    }
}
