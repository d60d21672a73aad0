/*
 * Callback set for account state changes, added and removed through IAccountManager's
 * registLoginListener and unRegistLoginListener.
 */
package com.nearme.platform.account;

import androidx.annotation.Keep;

/**
 * 监听用户状态改变的接口
 */
@Keep
public interface IAccountListener {

    public void onLogin();
    public void onLoginout();
    public void onTokenChange(String newToken);
    public void onUcNameChange(String newName);

}
