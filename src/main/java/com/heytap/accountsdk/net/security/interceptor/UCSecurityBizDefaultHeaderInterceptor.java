/*
 * Gives the header interceptor one DefaultBizHeaderProvider, made in the constructor and returned
 * by every getBizHeader call, so each interceptor instance reuses the same provider.
 */
package com.heytap.accountsdk.net.security.interceptor;

import com.platform.usercenter.common.security.BizHeaderProvider;
import com.platform.usercenter.common.security.DefaultBizHeaderProvider;

public class UCSecurityBizDefaultHeaderInterceptor
        extends UCAbsSecurityBizHeaderInterceptor {

    private BizHeaderProvider mBizHeaderManager;

    public UCSecurityBizDefaultHeaderInterceptor() {
        mBizHeaderManager = new DefaultBizHeaderProvider();
    }

    @Override
    protected BizHeaderProvider getBizHeader() {
        return mBizHeaderManager;
    }
}
