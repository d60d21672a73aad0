// Stand-in for the account SDK's BizHeaderProvider: gives the business headers the host app adds to its account requests.
package com.platform.usercenter.common.security;

import android.content.Context;

import java.util.Map;

public interface BizHeaderProvider {

    /**
     * Header values by header name.
     */
    Map<String, String> getBizHeaders(Context context);
}
