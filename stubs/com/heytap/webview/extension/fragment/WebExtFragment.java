// Stand-in for the web view extension SDK's WebExtFragment: a fragment that shows a web page and answers its JavaScript API calls.
package com.heytap.webview.extension.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;

import org.json.JSONObject;

/**
 * Subclasses build their views in {@link #onCreateView(ViewGroup, Bundle, ViewReceiver)}; this
 * class sets the clients on the web view, adds the JavaScript API bridge and loads the page's URI
 * when one was given through {@link Builder}. The API methods are the subclass's methods marked
 * with {@link com.heytap.webview.extension.jsapi.JsApi}, then the executors of
 * {@link com.heytap.webview.extension.jsapi.JsApiRegister}.
 */
public class WebExtFragment extends Fragment implements IJsApiFragmentInterface {

    static final String ARG_URI = "WebExtFragment.uri";

    private WebView webView;
    private JsApiBridge bridge;

    @Nullable
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ViewReceiver receiver = new ViewReceiver();
        onCreateView(container, savedInstanceState, receiver);
        webView = receiver.webView;
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(onCreateWebViewClient());
            webView.setWebChromeClient(onCreateWebChromeClient());
            bridge = new JsApiBridge(this, webView);
            webView.addJavascriptInterface(bridge, JsApiBridge.NAME);
        }
        return receiver.root;
    }

    /**
     * Builds the page's views and hands them to the receiver. By default the page is one web
     * view.
     */
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ViewReceiver receiver) {
        FrameLayout root = new FrameLayout(requireContext());
        WebView view = new WebView(requireContext());
        root.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout statusLayer = new FrameLayout(requireContext());
        root.addView(statusLayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        receiver.receiveRoot(root).receiveWebView(view).receiveStatusLayer(statusLayer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri uri = getArguments() != null ? (Uri) getArguments().getParcelable(ARG_URI) : null;
        if (webView != null && uri != null && savedInstanceState == null) {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.removeJavascriptInterface(JsApiBridge.NAME);
            webView.destroy();
            webView = null;
        }
        bridge = null;
        super.onDestroyView();
    }

    protected WebViewClient onCreateWebViewClient() {
        return new WebViewClient(this);
    }

    protected WebChromeClient onCreateWebChromeClient() {
        return new WebChromeClient(this);
    }

    /**
     * Called with each title the page gets.
     */
    protected void onReceivedTitle(String title) {
    }

    /**
     * The page's web view when it is of the class, else null.
     */
    public <T extends WebView> T getWebView(Class<T> clazz) {
        return clazz.isInstance(webView) ? clazz.cast(webView) : null;
    }

    /**
     * Sends the named event with its data to the page.
     */
    public void callJsFunction(String name, JSONObject data) {
        if (bridge != null) {
            bridge.sendEvent(name, data);
        }
    }

    /**
     * Makes a page fragment of a given class that opens a URI.
     */
    public static class Builder {

        private final Bundle arguments = new Bundle();

        public Builder addBundle(Bundle bundle) {
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            return this;
        }

        public Builder setUri(Uri uri) {
            arguments.putParcelable(ARG_URI, uri);
            return this;
        }

        public WebExtFragment build(Context context, Class<? extends WebExtFragment> clazz) {
            WebExtFragment fragment = (WebExtFragment) Fragment.instantiate(context, clazz.getName());
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
