/*
 * Gson-mapped page chrome settings: whether a title bar shows, full-screen mode, status bar colour
 * as a hex string, and title font colour as 0 or 1.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/**
 * 设置状态栏颜色及标题栏样式
 */
public class JsonSetStateBarColor {

    /**
     * 状态栏控制
     * 显示开关 0：无标题栏页面 1：有标题栏页面
     */
    @SerializedName("showTitle")
    private int showTitle;

    /**
     * 全屏开关 0:非全屏，当前集成页面的标题栏位于顶部且有高度  1:全屏，当前集成页面的标题栏位于顶部但是高度为0
     */
    @SerializedName("fullScreen")
    private int fullScreen;

    /**
     * statebar颜色
     * #RRGGBB
     * #AARRGGBB
     * 不传使用默认颜色
     */
    @SerializedName("stateColor")
    private String stateColor;

    /**
     * 标题栏RGB字体颜色
     * 0：黑色
     * 1：白色
     */
    @SerializedName("fontColor")
    private int fontColor;

    /**
     * Returns the raw int. Values other than 0 and 1 pass through unchanged, since the class
     * validates nothing.
     */
    public int getFontColor() {
        return fontColor;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public int getShowTitle() {
        return showTitle;
    }

    /**
     * Returns null when the key was not sent, which the field doc treats as "use the default
     * colour". No check on the #RRGGBB or #AARRGGBB format happens here.
     */
    public String getStateColor() {
        return stateColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setFullScreen(int fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setStateColor(String stateColor) {
        this.stateColor = stateColor;
    }
}
