/*
 * Lists the calls an H5 page can make on its native bridge; AdH5WebViewJsInterface and
 * H5WebViewJsInterface implement it and mark each method @JavascriptInterface so page script can
 * reach it.
 */
package com.nearme.play.view.component.jsInterface;

public interface IH5WebViewJsInterface {

    /**
     * The argument is a JSON string that implementations parse into launch info.
     */
    void startGame(String startGameParams);

    /**
     * 关闭页面
     */
    boolean closePage();

    /**
     * 打开h5
     */
    void openWebView(String url, String title, String closeIcon);

    /**
     * 获取用户信息
     */
    String getUserInfo();

    /**
     * 获取国家
     */
    String getUserRegion();


    /**
     * 打开页面
     */
    void openActivity(String url);

    /**
     * 播放视频
     */
    void openVideoPlayer(String url, String title);

    /**
     * 获取手机品牌
     */
    String getPhoneBrand();

    /**
     * 获取渠道
     */
    String getChannelId();

    /**
     * 复制文本到剪切板
     */
    void clipboardText(String text);

    /**
     * 获取上个对战信息
     */
    String getBattleResult(String key);

    /**
     * 获取剪切板文本
     */
    String getClipboardText();
}
