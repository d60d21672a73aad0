/*
 * Exposes two page actions to JavaScript: dismissing the progress bar and refreshing the page.
 * Each is forwarded to HybridUtils with the host and an enabled flag, which stays false until
 * setEnabled is called.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import com.nearme.play.view.component.webview.HybridApp;
import app.hybridutils.HybridUtils;

public class JsPageBridge {
    private final HybridApp hostContext;
    private boolean enabled = false;

    public JsPageBridge(HybridApp context) {
        hostContext = context;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @JavascriptInterface
    public void dismissProgressBar() {
        HybridUtils.call(hostContext, "dismiss_progerss", enabled);
    }

    @JavascriptInterface
    public void refreshPage() {
        HybridUtils.call(hostContext, "refresh_page", enabled);
    }
}
