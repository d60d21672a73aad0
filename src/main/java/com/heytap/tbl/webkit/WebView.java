/*
 * A WebView subclass that decides once per process, when the class is first loaded, whether
 * instances run on the TBL core or on the system WebView, then routes calls to match. Static
 * methods and overrides read TBLSdk.isUsingSystemWebView(), which is also true when the system
 * WebView is forced. On the TBL path they cast the provider to the TBL WebViewProvider, and some
 * first ask TBLFeatureUtil whether the loaded core supports the method by name. Getters that
 * return android.webkit types pass them through TypeConversionUtils so the overrides can return
 * the TBL types.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Picture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @link android.webkit.WebView
 */
public class WebView extends android.webkit.WebView {

    static {
        // Runs before the first constructor, so the TBL-or-system choice is fixed before any
        // instance exists and is shared by every instance in the process.
        WebView.initWebViewEnvironment();
    }

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @SuppressLint("NewApi")
    public WebView(
            Context context,
            AttributeSet attributeSet,
            int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Listener for new pictures.
     * @deprecated
     */
    @Deprecated
    public interface PictureListener {
        @Deprecated
        void onNewPicture(WebView webView, Picture picture);
    }

    /**
     * Defines the sources that web page information was acquired from.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORIGIN {
    }

    /**
     * These 0 to 3 values are for the origin argument of predictWithUrls, which passes it
     * unchanged to WebViewFactory.
     */
    public static final int PRERESOLVE = 0;

    public static final int PRECONNECT = 1;

    public static final int PREFETCH = 2;

    public static final int OTHER = 3;

    /**
     * Initialize WebView Environment
     */
    private static void initWebViewEnvironment() {
        // A false result here sends every later instance and static call down the system WebView
        // path.
        boolean coreReady = BindRealNameRequest.initCore(false);

        if (coreReady) {
            WebPerformanceClient.onWebViewInit();
            // Goes through TBLSdk's internal callback, which logs the time since initStartTime,
            // posts onInitFinish to the app callback on the main thread, and reports that time.
            TBLSdk.sdkInitFinish();
        } else {
            // From here on isUsingSystemWebView() returns true, so the TBL-only methods below log
            // a warning instead of reaching the TBL provider.
            TBLSdk.useSystemWebView(true);
        }
    }

    /**
     * Give webview prediction hints about what to prefetch and prerender.
     * @param suffixes Urls to predict.
     * @param origin Origin of where the web page information was aquired from.)
     */
    public static void predictWithUrls(String[] suffixes, @ORIGIN int origin) {
        if (!TBLSdk.isUsingSystemWebView()) {
            // Both gates must pass: the TBL path must be active, and the core must report the
            // method. If the core lacks it, the call is dropped without any log, unlike the system
            // WebView case.
            if (TBLFeatureUtil.isMethodSupportted("predictWithUrls")) {
                WebViewFactory.predictWithUrls(suffixes, origin);
            }
        } else {
            Log.w("TBLSdk.WebView", "predictWithUrls not support in sys webview");
        }
    }

    /**
     * Sets the WebPerformanceClient object.
     */
    public static void setWebPerformanceClient(WebPerformanceClient performanceClient) {
        // Unlike the other static helpers, this call is not gated on the system WebView flag.
        WebViewFactory.setWebPerformanceClient(performanceClient);
    }

    /**
     * Initializes the Webview Predictor object for preconnect.
     */
    public static void startPreconnectPredictorInitialization() {
        if (!TBLSdk.isUsingSystemWebView()) {
            if (TBLFeatureUtil.isMethodSupportted("startPreconnectPredictorInitialization")) {
                WebViewFactory.startPreconnectPredictorInitialization();
            }
        } else {
            Log.w("TBLSdk.WebView", "startPreconnectPredictorInitialization not support in sys webview");
        }
    }

    public boolean isUsingTBLWebView() {
        return !TBLSdk.isUsingSystemWebView();
    }

    @Override
    protected void onAttachedToWindow() {
        if (TBLSdk.isUsingSystemWebView()) {
            super.onAttachedToWindow();
        } else {
            // On the TBL path the superclass handler is skipped entirely, and the provider's view
            // delegate handles the event.
            getWebViewProvider().getViewDelegate().onAttachedToWindow();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (TBLSdk.isUsingSystemWebView()) {
            super.onConfigurationChanged(newConfig);
        } else {
            getWebViewProvider().getViewDelegate().onConfigurationChanged(newConfig);
        }
    }

    /**
     * {@link android.webkit.WebView#copyBackForwardList()}
     */
    @Override
    public WebBackForwardList copyBackForwardList() {
        // The superclass returns the android.webkit type, so the list is converted to let this
        // override return the TBL WebBackForwardList.
        android.webkit.WebBackForwardList web =  super.copyBackForwardList();
        return TypeConversionUtils.toTblWebBackForwardList(web);
    }

    @Override
    public WebSettings getSettings() {
        return TypeConversionUtils.toTblWebSettings(super.getSettings());
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        android.webkit.WebChromeClient client = super.getWebChromeClient();
        return TypeConversionUtils.toTblWebChromeClient(client);
    }

    @Override
    public WebViewClient getWebViewClient() {
        android.webkit.WebViewClient client = super.getWebViewClient();
        return TypeConversionUtils.toTblWebViewClient(client);
    }

    /**
     * {@link android.webkit.WebView#restoreState(Bundle inState)}
     */
    @Override
    public WebBackForwardList restoreState(Bundle inState) {
        android.webkit.WebBackForwardList backForwardList = super.restoreState(inState);
        return TypeConversionUtils.toTblWebBackForwardList(backForwardList);
    }

    /**
     * {@link android.webkit.WebView#saveState(Bundle outState)}
     */
    @Override
    public WebBackForwardList saveState(Bundle outState) {
        android.webkit.WebBackForwardList list = super.saveState(outState);
        return TypeConversionUtils.toTblWebBackForwardList(list);
    }

    /**
     * {@link android.webkit.WebView#setFlingFriction(float)}
     */
    public void setFlingFriction(float friction) {
        if (!TBLSdk.isUsingSystemWebView()) {
            if (TBLFeatureUtil.isMethodSupportted("setFlingFriction")) {
                ((WebViewProvider) getWebViewProvider()).setFlingFriction(friction);
            }
        } else {
            Log.w("TBLSdk.WebView", "setFlingFriction not support in sys webview");
        }
    }

    @Override
    public void setForceDarkAllowed(boolean allow) {
        // The superclass always records the flag first. On the TBL path the provider is then told
        // to reread it through updateForceDarkAllowed.
        super.setForceDarkAllowed(allow);

        android.webkit.WebViewProvider provider = getWebViewProvider();
        // This branch depends on the provider's runtime type, not on TBLSdk's flag, so it skips
        // the TBL call whenever the provider is not the TBL one.
        if (provider instanceof WebViewProvider) {
            if (TBLFeatureUtil.isMethodSupportted("setForceDarkAllowed")) {
                ((WebViewProvider) provider).updateForceDarkAllowed();
            }
        } else {
            Log.d("TBLSdk.WebView", "Use system webview for setForceDarkAllowed");
        }
    }

    /**
     * {@link android.webkit.WebView#setPictureListener(android.webkit.WebView.PictureListener)}
     */
    @Deprecated
    public void setPictureListener(PictureListener listener) {
        // The TBL listener is converted into the system listener type because the superclass
        // setter only accepts that type.
        android.webkit.WebView.PictureListener pictureListener = TypeConversionUtils.toSysPictureListener(listener);
        super.setPictureListener(pictureListener);
    }

    /**
     * Gives the host application a chance to take over the control when a new
     * statistic happens.
     *
     * @param client An object which supports {@link StatisticClient}.
     */
    public void setStatisticClient(final StatisticClient client) {
        if (!TBLSdk.isUsingSystemWebView()) {
            // A provider that is not the TBL WebViewProvider makes the cast throw. The catch logs
            // that error instead of passing it to the caller.
            try {
                ((WebViewProvider) getWebViewProvider()).setStatisticClient(client);
            } catch (Exception e) {
                Log.e("TBLSdk.WebView", "Invoke setStatisticClient exception: " + e);
            }
        } else {
            Log.w("TBLSdk.WebView", "StatisticClient not support in sys webview");
        }
    }

    @Override
    public String toString() {
        // The "tbl " prefix marks instances of this subclass in logs and string dumps.
        return "tbl " + super.toString();
    }

}
