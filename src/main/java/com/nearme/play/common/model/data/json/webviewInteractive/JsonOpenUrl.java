/*
 * Gson-mapped request to open a URL, with a page title and a flag choosing which browser opens it.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonOpenUrl {
    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    /**
     * Boxed Boolean, so a missing key leaves null. That is a third case besides true and false,
     * and readers of getOpenWithDefaultBrowser must handle it.
     */
    @SerializedName("openWithDefaultBrowser")
    private Boolean openWithDefaultBrowser; // 跳转类型 true：默认浏览器打开，false：游戏中心webview浏览器打开

    public Boolean getOpenWithDefaultBrowser() {
        return openWithDefaultBrowser;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setOpenWithDefaultBrowser(Boolean openWithDefaultBrowser) {
        this.openWithDefaultBrowser = openWithDefaultBrowser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
