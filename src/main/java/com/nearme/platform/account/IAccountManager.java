/*
 * Contract for the account component that PlatformService hands out under the name "account". It
 * covers login state queries, starting a login or relogin with ILoginListener callbacks, account
 * info and name lookups, logout with an optional LogOutCallback, and jumps to account and user
 * center screens. It also registers IAccountListener observers of state changes and holds a few
 * settings such as app code, release mode and a tip resource id. getLoginStatus and reqAccountInfo
 * report through callbacks, while isLogin, getAccountName, getUserName and getUCToken return
 * values directly.
 */
package com.nearme.platform.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.nearme.transaction.TransactionListener;

import androidx.annotation.Keep;

import account.AccountInfoCallback;
import account.LogOutCallback;
import account.LoginEventListener;

@Keep
public interface IAccountManager {

    // 当前是否已登陆
    boolean isLogin();
    /**
     * 包名+签名，查此key的app是否为openSDK的app
     *
     * @return true：openSDK的app，false：其他app
     */
    boolean isOpenSdk();

    /**
     * Takes an ILoginListener, whose onLoginSuccess and onLoginFail are the two outcomes it can
     * report.
     */
    void reLogin(ILoginListener loginListener);

    /**
     * 获取伪登录状态，返回参数boolean里 true：是登录状态 false：未登录状态
     */
    void getLoginStatus(TransactionListener<Boolean> listener);

    void jump2BindAccount(Context context);

    /**
     * 启动登录服务
     */
    void startReLoginService(Activity activity, Handler handler);

    /**
     * 单用户版本
     *
     * @return 1：true：电信版 2：模块版未安装
     */
    boolean isSingleUserVersion(Activity activity);

    /**
     * Takes a Context and returns the user identifier as a String.
     */
    String getUserUUID(Context context);

    /**
     * 兼容性处理调用
     *
     * @return false:表示未执行跳转 true:表示执行了跳转
     */
    boolean jump2ModifyName(Activity activity);

    /**
     * 请求用户账户的信息包括 是否屏蔽购买功能，头像地址，手机号码
     */
    void reqAccountInfo(AccountInfoCallback callback);

    /**
     * 获取用户名
     */
    String getAccountName();

    void setLoginEventListener(LoginEventListener listener);


    /**
     * 兼容低版本UC，登录 UC
     */
    void tryLowUCVersionLogin(Context context);


    /**
     * Pairs with unRegistLoginListener, which takes the same listener instance to stop its
     * callbacks.
     */
    void registLoginListener(IAccountListener userChangeListener);

    void unRegistLoginListener(IAccountListener userChangeListener);

    String getUserName();

    void accountLogOut(Context context);

    /**
     * Overload of accountLogOut that also takes a LogOutCallback.
     */
    void accountLogOut(Context context,LogOutCallback callback);

    String getUCToken();

    void setAppCode(String apkCode);

    void setRelease(boolean isRelease);

    /**
     * 启动登录服务
     */
    void startLogin();

    /**
     * 启动登录服务
     */
    void startLogin(ILoginListener loginListener);


    /**
     * Takes an int id used when the user center is not present.
     */
    void setUserCenterNotExistTipsId(int setUserCenterNotExistTipsId);

    void doJump2UserCenter(Context context ,Class classs);
}
