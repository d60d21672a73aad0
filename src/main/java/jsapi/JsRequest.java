package jsapi;

import org.json.JSONObject;

import app.jsbridge2.JsBridge;
import app.webcache.WebCallback;
import com.nearme.play.view.component.webview.HybridApp;

/**
 * A network request a page runs through the bridge: "open" gives it its id and url, "send" fetches
 * the url through the host, and the reply goes back to the page as
 * {@code JSBridge.onResponse(id, {"success":..., "data":...})}. A cancelled request delivers nothing.
 */
public class JsRequest {

    private final HybridApp host;
    private final JsBridge bridge;
    private final int id;
    private String url;
    private volatile boolean cancelled;

    public JsRequest(HybridApp host, JsBridge bridge, int id) {
        this.host = host;
        this.bridge = bridge;
        this.id = id;
    }

    public void start(String url) {
        this.url = url;
    }

    public void send() {
        host.getHybridWebViewNetworkData(url, new WebCallback<String>() {
            @Override
            public void onError(String errorMessage) {
                deliver(false, errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                deliver(true, data);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        bridge.removeRequest(id);
    }

    private void deliver(boolean success, String data) {
        if (cancelled) {
            return;
        }
        bridge.removeRequest(id);
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            result.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bridge.evaluateJs("JSBridge.onResponse(" + id + "," + result + ")");
    }
}
