/*
 * Contract for the view that hosts a web page: setting its title and loading progress, switching
 * between content, no-data and loading states, wiring a retry listener, and exposing the
 * HybridWebView. It also holds the loading-mode values and the keys that configure the bottom
 * action bar.
 */
package com.nearme.play.view.component.webview;

import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

public interface IWebViewContent {
    /**
     * Loading display modes. WebContentUiParams.loadingStyle defaults to SHOW_PROGRESSBAR, and
     * JSONHelper.getLoadingStyle accepts only these three values, given as strings.
     */
    int SHOW_LOADING_VIEW = 0x01;
    int SHOW_PROGRESSBAR = 0x02;
    int SHOW_NONE = 0x03;

    //底部动作条类型定义
    int TYPE_REPLY = 0x2;

    /**
     * Keys and type values for configuring the bottom action bar.
     */
    String BOTTOM_TYPE = "bottom";
    String BOTTOM_BTN_TEXT = "text";
    String BOTTOM_BTN_COLOR = "btnColor";
    String BOTTOM_BTN_TEXT_COLOR = "btnTextColor";
    String BOTTOM_BOARD_URL = "boardUrl";
    String BOTTOM_BACKGROUND_COLOR = "backgroundColor";
    String BOTTOM_DOWNLOAD_TYPE = "downloadType";
    int BOTTOM_DOWNLOAD_SIMPLE = 1;
    int BOTTOM_DOWNLOAD_FULL = 2;
    int BOTTOM_SIMPLE_BUTTON = 3;
    String BOTTOM_DOWNLOAD_APPID = "appId";

    /**
     * 设置标题
     *
     * @param title
     */
    void setTitleText(String title);

    /**
     * 显示网页内容
     */
    void showContentView();

    /**
     * 显示无数据界面
     */
    void showNoData();

    /**
     * 显示加载界面
     */
    void showLoading();

    /**
     * 初始化页面提供的重试事件
     *
     * @param content
     * @param noDataTag          无数据标识
     * @param retryClickListener
     */
    void initPageViewOnRetryClickListener(String content, String noDataTag,
                                          RetryClickListener retryClickListener);

    HybridWebView getWebView();

    /**
     * 设置网页加载进度
     *
     * @param progress
     */
    void setLoadingProgress(int progress);
}
