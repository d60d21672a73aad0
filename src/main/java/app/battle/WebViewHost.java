/*
 * Contract for whatever hosts the game web view: it exposes the view in two typed forms, loads
 * URLs and turns scrolling on or off.
 */
package app.battle;

import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.InteractiveWebView;

/**
 * WebView 控制接口。
 */
public interface WebViewHost {
    InteractiveWebView getWebView();

    IInteractiveWebView getInteractiveWebView();

    /**
     * 加载 URL。
     */
    void loadUrl(String url);


    void setScrollEnabled(boolean isCanScroll);
}
