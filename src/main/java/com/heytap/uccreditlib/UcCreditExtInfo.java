/*
 * Public fields for the UC app's package, version code and name, and enabled state.
 */
package com.heytap.uccreditlib;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UcCreditExtInfo {
    public String ucPkgName;
    public long ucVerCode;
    public String ucVerName;
    public boolean ucEnabled;
}
