/*
 * Fragment that builds an interactive web view inside its inflated layout, loads gameUrl into it
 * and exposes a JS bridge to the page under the name "android". onViewCreated calls setupEltaTix
 * when shouldSetupWebView allows it, and subclasses set the URL through setGameUrl before that
 * point because the URL is read when the web view is created. The webViewReady flag stops a second
 * web view from being built for the same view hierarchy and is cleared in onDestroyView together
 * with the web view reference. The bridge object outlives views and is rebound to each new web
 * view, and the ZenvaRio manager can be supplied before or after setup.
 */
package com.nearme.play.module.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.impl.R;
import com.nearme.play.feature.zenvaRio.ZenvaRioManager;
import com.nearme.play.view.component.IInteractiveWebView;
import com.nearme.play.view.component.InteractiveWebView;
import com.nearme.play.view.component.jsInterface.InteractiveJsInterface;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

import app.stat2.StatReporter;

import log.Logger2;

import app.webcache.key.CacheEntryKey;

public class EltaTixFragment extends BaseQgFragment {

    /**
     * Created on the first setup and reused across view recreations; only the web view it points
     * to changes.
     */
    private InteractiveJsInterface jsInterface;
    private IInteractiveWebView webView;
    private String gameUrl;
    private ZenvaRioManager zenvaRioManager;
    /**
     * True once setupEltaTix has built a web view for the current view; reset in onDestroyView.
     */
    private boolean webViewReady = false;
    /**
     * Set by pauseWebView and cleared by resumeWebView; onPause pauses the web view regardless of
     * it.
     */
    private boolean paused;
    /**
     * Assigned in setupEltaTix; the container parameter of onCreateView shadows this field and
     * does not set it.
     */
    protected ViewGroup container;
    private boolean useX5;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {

        // Fixed key under which this fragment's page statistics are reported.
        return new CacheEntryKey("90", "901");
    }

    public IInteractiveWebView getWebView() {
        return webView;
    }

    public void pauseWebView() {
        // The flag is set even when no web view exists yet, so a web view built afterwards is
        // still not resumed by onResume.
        paused = true;
        if (getWebView() != null) {
            getWebView().onpause();
        }
    }

    public void resumeWebView() {
        paused = false;
        if (getWebView() != null) {
            getWebView().onresume();
        }
    }

    public void setZenvaRioManager(ZenvaRioManager mZenvaRioManager) {
        this.zenvaRioManager = mZenvaRioManager;
        // If the JS bridge already exists it gets the manager now; otherwise setupEltaTix
        // passes it on when the bridge is created.
        if (jsInterface != null) {
            jsInterface.setZenvaRioManager(mZenvaRioManager);
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // fragment's container.
        return mInflater.inflate(R.layout.fragment_webview_game, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug("EltaTixFragment", "onDestroyView");
        if (getWebView() != null) {
            if (container != null) {
                // Detaches the web view from its frame before destroying it, so the hierarchy
                // holds no destroyed view.
                container.removeAllViews();
            }
            getWebView().ondestroy();
            webView = null;
            webViewReady = false;
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        StatReporter.flushStat();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug("EltaTixFragment", "onPause");

        if (getWebView() != null) {
            getWebView().onpause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("EltaTixFragment", "onResume");

        if (getWebView() != null) {
            // A web view paused by pauseWebView stays paused through the lifecycle resume until
            // resumeWebView is called.
            if (!paused) {
                getWebView().onresume();
            }
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("EltaTixFragment", "onViewCreated");
        if (shouldSetupWebView()) {
            setupEltaTix(getContext(), view);
        }
    }

    /**
     * Hook for subclasses; returning false leaves the view without a web view, and getWebView
     * returns null until setupEltaTix is called another way.
     */
    protected boolean shouldSetupWebView() {
        return true;
    }

    protected void setGameUrl(String url) {
        this.gameUrl = url;
    }

    /**
     * rootView must contain main_container_webview, and gameUrl is read here, so setGameUrl has to
     * run earlier for the page to load it.
     */
    protected void setupEltaTix(Context mContext, View rootView) {
        Logger2.debug("EltaTixFragment", "setupEltaTix:isInited" + webViewReady + "   frgment:" + this);

        // The guard is reset in onDestroyView, so a recreated view after onDestroyView builds a
        // new web view.
        if (!webViewReady) {
            container = rootView.findViewById(R.id.main_container_webview);
            Logger2.warn("EltaTixFragment", "Relaxation useX5=" + useX5);
            Logger2.info("EltaTixFragment", "WebView");

            InteractiveWebView interactiveWebView = new InteractiveWebView(mContext);
            interactiveWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            webView = interactiveWebView;
            this.container.addView(interactiveWebView);
            // setup receives the URL stored at this moment; a later setGameUrl only stores a new
            // value and does not reload.
            webView.setup(mContext, gameUrl);
            webViewReady = true;
            // The bridge is created only once and registered under the name "android" on each new
            // web view, then rebound to it.
            if (jsInterface == null) {
                jsInterface = new InteractiveJsInterface(mContext, webView);
            }
            webView.addJavascriptInterface(jsInterface, "android");
            jsInterface.setWebView(webView);
            if (zenvaRioManager != null) {
                jsInterface.setZenvaRioManager(zenvaRioManager);
            }
        }
    }
}
