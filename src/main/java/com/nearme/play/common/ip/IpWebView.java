/*
 * A WebView that page hosts can close and reload through the Reloadable interface, and that setUp
 * configures. closePage destroys the view and doReload reloads the current page. setUp fixes
 * scrolling, transparency, storage, zoom and file-access settings, and turns JavaScript on or off
 * from the scheme of the URL in WebConfig.
 */
package com.nearme.play.common.ip;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import cf.ExposureUtils;

import com.heytap.tbl.webkit.WebView;
import com.nearme.play.view.component.Reloadable;

import kc.WebConfig;

public class IpWebView extends WebView implements Reloadable {

    public IpWebView(Context context) {
        super(context);
    }

    public IpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After destroy the WebView cannot be used again, so a host must create a new view rather than
     * reload this one.
     */
    @Override
    public void closePage() {
        destroy();
    }

    @Override
    public void doReload() {
        reload();
    }

    /**
     * Must be called before content is loaded, since the JavaScript and access settings only
     * affect pages loaded afterwards.
     */
    public void setUp(Context context) {
        setLongClickable(true);
        // Returning false leaves the long press unconsumed, so the WebView's default long-press
        // handling still runs.
        setOnLongClickListener(v -> false);
        // The hardware layer together with a transparent background lets whatever is behind the
        // view show through transparent page areas.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(Color.TRANSPARENT);

        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());
        WebSettings webSetting = getSettings();

        // Mixed content is never allowed when ExposureUtils reports support. This is repeated for
        // LOLLIPOP and later below, which sets the mode regardless of that check.
        if (ExposureUtils.supportsMixedContentMode()) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (ExposureUtils.supportsMediaPlaybackGesture()) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowContentAccess(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSavePassword(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Loading file URLs is allowed, but pages loaded from file URLs may not read other files
        // or other origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        String url = WebConfig.getInstance().getUrl();
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(WebConfig.getInstance().getUrl());
            if ("file".equalsIgnoreCase(parse.getScheme())) {
                webSetting.setJavaScriptEnabled(false);
            } else {
                webSetting.setJavaScriptEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Applied whatever the earlier ExposureUtils check returned, so media playback never needs
        // a user gesture.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }
}
