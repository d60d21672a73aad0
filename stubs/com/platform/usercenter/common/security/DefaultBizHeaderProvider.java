// Stand-in for the account SDK's DefaultBizHeaderProvider: the provider used when the host app sets none; it adds no business headers.
package com.platform.usercenter.common.security;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class DefaultBizHeaderProvider implements BizHeaderProvider {

    @Override
    public Map<String, String> getBizHeaders(Context context) {
        return Collections.emptyMap();
    }
}
