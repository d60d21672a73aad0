/*
 * Two-outcome callback passed to IAccountManager's startLogin and reLogin.
 */
package com.nearme.platform.account;

import androidx.annotation.Keep;

@Keep
public interface ILoginListener {
    /**
     * 登录成功回调
     */
    void onLoginSuccess();

    /**
     * 登录失败回调
     */
    void onLoginFail();
}
