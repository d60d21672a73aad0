/*
 * Bridges calls from a web page's script to native code through a default IBaseJsInterface
 * implementation whose only working path is login: doStartLogin starts LoginManager.login, and on
 * success handleLoginMsg reloads the page through the Reloadable given at construction when asked
 * to. Every other method does nothing or returns null or 0, so a subclass has to override
 * whichever ones its page uses.
 */
package com.nearme.play.view.component.jsInterface;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import log.Logger2;
import com.nearme.play.module.ucenter.login.LoginManager;
import com.nearme.play.view.component.Reloadable;

import java.util.Map;

public class BaseJsInterfaceDelegate implements IBaseJsInterface {
    public static final String TAG = "JsInterface";
    /**
     * Page to reload after a successful login; it is held from construction and read only when the
     * login callback fires.
     */
    protected Reloadable mReloadable;

    public BaseJsInterfaceDelegate (Reloadable reloadable) {
        mReloadable = reloadable;
    }

    /*打开小游戏相关实现自己处理*/
    @Override
    public void openApp(String packageName) {

    }

    /*加载完成相关实现自己处理*/
    @Override
    public void loadingComplete() {

    }

    /*加载进度相关实现自己处理*/
    @Override
    public void setLoadingProgress(int progress) {

    }

    /*唤醒键盘，需要权限的相关实现自己处理*/
    @Override
    public void webCompKeyboard(int isWake) {

    }

    /*唤起登录，登录成功后按需刷新页面*/
    @Override
    public void doStartLogin(boolean refreshWebView) {
        Logger2.d(TAG, "doStartLogin:refreshWebView" + refreshWebView);
        // A login failure is dropped silently in onFailed, so the script gets no signal and the
        // page stays as it is.
        LoginManager.login(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess(SignInAccount user) {
                handleLoginMsg(refreshWebView, mReloadable);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    /*js调用native相关实现自己处理*/
    @Override
    public String callNativeApi(String apiName) {
        // null is the default for every String-returning bridge method here, so a caller must
        // treat null as no answer.
        return null;
    }

    /*js调用native相关实现自己处理*/
    @Override
    public String handleCallNativeApiSub(String apiName, Map<String, String> apiParams){
        return null;
    }

    @Override
    public String getLoginInfo() {
        return null;
    }

    @Override
    public String getDeviceInfo() {
        return null;
    }

    /*如果js进行二次跳转到原生相关实现自己处理*/
    @Override
    public void openQuickApp(String url) {

    }

    @Override
    public void download(String url) {

    }

    @Override
    public String isInstalled(String pkgName) {
        return null;
    }

    @Override
    public void resumeDownload(String pkgName) {

    }

    @Override
    public void queryDownloadState(String pkgName) {

    }

    @Override
    public void pauseDownload(String pkgName) {

    }

    @Override
    public String getNetworkType() {
        return null;
    }

    @Override
    public String getImei() {
        return null;
    }

    @Override
    public String getOpenId() {
        return null;
    }

    @Override
    public String isLogin() {
        return null;
    }

    @Override
    public int getAppVersion() {
        return 0;
    }

    @Override
    public String getGamePkgName() {
        return null;
    }

    @Override
    public void makeToast(String message) {

    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }

    @Override
    public void setWebViewOrientation(String orientation) {

    }

    @Override
    public void reLoginAccount() {

    }

    /**
     * Reloads only when refreshWebView is true; any exception from doReload, including a
     * NullPointerException from a null reloader, is printed and swallowed, so the login callback
     * never throws.
     */
    private void handleLoginMsg(boolean refreshWebView, Reloadable reloader) {
        if (refreshWebView) {
            try {
                reloader.doReload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
