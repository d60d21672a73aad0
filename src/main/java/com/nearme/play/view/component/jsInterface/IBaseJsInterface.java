package com.nearme.play.view.component.jsInterface;

import java.util.Map;

public interface IBaseJsInterface {

    void toast(String msg);

    void makeToast(String msg);

    String getNetworkType();

    String isLogin();

    void setTitleBarText(String title);

    /**
     * 供游戏调用打开应用
     *
     * @param pkgName 应用包名
     */
    void openApp(String pkgName);

    /**
     * 原生提供给H5页面的查询应用安装状态的API
     *
     * @param pkgName 应用包名
     * @return 应用状态标识字符串
     */
    String isInstalled(String pkgName);

    /**
     * 供游戏调用触发下载
     *
     * @param pkgName 应用包名
     */
    void download(String pkgName);

    /**
     * 查询下载状态
     *
     * @param pkgName 应用包名
     */
    void queryDownloadState(String pkgName);

    /**
     * 暂停下载
     *
     * @param pkgName 应用包名
     */
    void pauseDownload(String pkgName);

    /**
     * 恢复下载
     *
     * @param pkgName 应用包名
     */
    void resumeDownload(String pkgName);


    /**
     * 设置 加载百分比
     *
     * @param percent 百分比
     */
    void setLoadingProgress(int percent);

    /**
     * 打开H5页面
     *
     * @param url 地址
     */
    void openUrl(Object url);

    /**
     * 供H5打开快应用
     *
     * @param params 参数json
     */
    void openQuickApp(String params);


    /**
     * 自定义复制文字剪切板
     *
     * @param text 文字
     */
    void copyText(String text);

    /**
     * 加载完毕
     */
    void loadingComplete();

    /**
     * 获取 本地token
     *
     * @return token
     */
    String getToken();


    /**
     * H5调代码层公共方法
     *
     * @return 返回数据, 一般为json
     */
    String callNativeApi(String name);

    /**
     * 返回 id
     *
     * @return 帐号id
     */
    String getOpenId();

    /**
     * 获取游戏包名
     *
     * @return 包名
     */
    String getGamePkgName();

    /**
     * 重新加载h5
     */
    void reload();

    /**
     * 登录
     */
    void doLogin();

    /**
     * 重登
     */
    void reLoginAccount();

    void doStartLogin(boolean isFast);

    /**
     * 游戏相关信息
     */
    String getAppInfo();

    /**
     * 状态栏高度
     */
    int getStatusBarHeight();

    /**
     * 其他游戏相关信息
     */
    String getOtherAppInfo(String pkgName);

    /**
     * imei
     */
    String getImei();

    /**
     * 获取版本号
     */
    int getAppVersion();

    /**
     * 获取机器唯一Id
     */
    String getDeviceId();

    /**
     * 获取机器信息
     */
    String getDeviceInfo();

    /**
     * 获取网络
     */
    String getNetwork();

    /**
     * 使用键盘
     */
    void webCompKeyboard(int type);

    /**
     * 获取登录信息
     */
    String getLoginInfo();


    /**
     * callNativeApi 的具体处理
     */
    String handleCallNativeApiSub(String name, Map<String, String> params);

    void setWebViewOrientation(String data);

}
