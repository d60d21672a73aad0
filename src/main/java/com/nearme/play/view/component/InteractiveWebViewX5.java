/*
 * Wraps an X5 WebView behind IInteractiveWebView. setup stores the package name, turns on
 * JavaScript, DOM storage and caching, exposes an InteractiveJsInterface to pages as "android",
 * and installs a plain chrome client plus an InteractiveWebViewClientX5 that intercepts URL
 * loading; pages loaded before setup run without these. The lowercase methods forward to the
 * WebView's own calls, and sendJS runs script on the hosting Activity's UI thread.
 */
package com.nearme.play.view.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import app.util.AndroidVersionUtil;
import log.Logger2;
import com.nearme.play.module.base.config.ModuleBaseConfig;
import com.nearme.play.view.component.jsInterface.InteractiveJsInterface;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class InteractiveWebViewX5 extends WebView implements IInteractiveWebView {

	/**
	 * Null until setup runs; returned unchanged by getPkgName.
	 */
	private String mPkgName;

	public InteractiveWebViewX5(Context context) {
		super(context);
	}

	public InteractiveWebViewX5(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup(final Context context, String pkg) {
		Logger2.i("INTERACTIVE_WEBVIEW", "Interactive WebView setup");
		this.mPkgName = pkg;

		// 允许调试
		if (ModuleBaseConfig.isDebug() || !ModuleBaseConfig.isRelease()) {
			setWebContentsDebuggingEnabled(true);
		}
//x5 全屏
		Bundle data = new Bundle();
		data.putBoolean("standardFullScreen", true);
		data.putBoolean("supportLiteWnd",false);
		data.putInt("DefaultVideoScreen",1);
		IX5WebViewExtension ix5 = this.getX5WebViewExtension();
		// The video settings are skipped when no X5 extension is available.
		if (ix5 != null) { ix5.invokeMiscMethod("setVideoParams", data);}

		// 初始化WebView
		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);

		// -1 is the WebSettings default cache mode.
		webSettings.setCacheMode(-1);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Pages may load file URLs, but script in a file page cannot read other files or other
		// origins.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		// 设置JavascriptInterface

		addJavascriptInterface(new InteractiveJsInterface(context, this), "android");

		setWebChromeClient(new WebChromeClient());

		// 设置自定义的WebViewClient
		setWebViewClient(new InteractiveWebViewClientX5(context, true));
	}

	@Override
	public void loadurl(final String url) {
		this.loadUrl(url);
		Logger2.i("INTERACTIVE_WEBVIEW", "X5 loadurl " + hashCode() + ", url="+url);
	}

	@Override
	public void ondestroy() {
		// Passing false clears only the in-memory cache; the view must not be used after destroy.
		this.clearCache(false);
		this.destroy();
	}

	@Override
	public void onpause() {
		this.onPause();
	}

	@Override
	public void onresume() {
		this.onResume();
	}
	@Override
	public boolean canGoback() {
		return this.canGoBack();
	}
	@Override
	public void goback() {
		this.goBack();
	}

	@Override
	public void doReload() {
		reload();
	}

	@Override
	public String getPkgName() {
		return mPkgName;
	}

	@Override
	public void sendJS(String js, final CallBack callback) {
		final String jsTmp = js;
		// With a non-Activity context the script is dropped and the callback is never called.
		if(getContext() != null && getContext() instanceof Activity) {
			((Activity)getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (AndroidVersionUtil.isEvaluateJavascriptSupported()) {
						evaluateJavascript(jsTmp, value -> {
							if (callback != null) {
								callback.onReceiveValue(value);
							}
						});
					} else {
						// This fallback loads js as a URL and never calls the callback.
						loadUrl(jsTmp);
					}
				}

			});
		}
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
	}
}
