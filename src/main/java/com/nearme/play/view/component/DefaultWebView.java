package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A plain web view for local and privacy pages: JavaScript on, links open in the view itself.
 * A page talks to the app by opening a url, which {@link #onRecvFromJs} may take; the app answers
 * with {@link #sendToJs}.
 */
public class DefaultWebView extends WebView {

    /**
     * Receives the page's loading progress, 0 to 100.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(WebView view, int progress);
    }

    private OnProgressChangeListener mOnProgressChangeListener;

    public DefaultWebView(Context context) {
        super(context);
        init();
    }

    public DefaultWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onRecvFromJs(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void load(String url) {
        loadUrl(url);
    }

    /**
     * Called for each url the page opens. Returns true when the url was taken here, so the view
     * does not load it; by default every url loads.
     */
    public boolean onRecvFromJs(String url) {
        return false;
    }

    /**
     * Runs a "javascript:" url in the page, on the main thread.
     */
    public void sendToJs(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }
}
