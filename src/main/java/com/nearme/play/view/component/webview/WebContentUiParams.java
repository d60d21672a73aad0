/*
 * Mutable holder of UI options for a web page screen; -1 in actionbarAlpha, bottomType and the
 * color fields means the value was not set.
 */
package com.nearme.play.view.component.webview;

/**
 * 全平台独立的webview 界面参数
 */
public class WebContentUiParams {
    // 状态栏是否透明，默认不透明
    public boolean actionbarTransulcentEnabled = false;
    // 是否显示actioabar 默认显示
    public boolean showActionbarEnabled = true;
    // actionbar透明度
    public float actionbarAlpha = -1;
    // 加载动画样式
    public int loadingStyle = IWebViewContent.SHOW_PROGRESSBAR;
    /**
     * Whether the title comes from the page itself; defaults to false.
     */
    public boolean useH5Title = false;
    // 底部动作条类型
    public int bottomType = -1;
    // 是否使用ActionBar主题色
    public boolean actionbarInverse = true;

    // 是否禁用横屏
    public boolean portraitEnable = true;
    // 是否设置状态栏高度
    public boolean setStatusBarHeight = false;
    // 是否补充键盘，默认不补充
    public boolean compKeyboard = false;
    // 全局颜色提取
    public int flatColor = -1;
    /**
     * -1 matches what JSONHelper.getSoftColor and getFlatColor return for a missing or unparsable
     * value.
     */
    public int softColor = -1;

    @Override
    public String toString() {
        // Omits setStatusBarHeight, flatColor and softColor, so logs do not show them.
        return "WebContentUiParams{" +
                "actionbarTransulcentEnabled=" + actionbarTransulcentEnabled +
                ", showActionbarEnabled=" + showActionbarEnabled +
                ", actionbarAlpha=" + actionbarAlpha +
                ", loadingStyle=" + loadingStyle +
                ", useH5Title=" + useH5Title +
                ", bottomType=" + bottomType +
                ", actionbarInverse=" + actionbarInverse +
                ", portraitEnable=" + portraitEnable +
                ", compKeyboard=" + compKeyboard +
                '}';
    }
}
