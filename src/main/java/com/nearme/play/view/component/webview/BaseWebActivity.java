/*
 * Abstract activity base that hosts an H5WebFragment supplied by a subclass and forwards URL
 * loading to it.
 */
package com.nearme.play.view.component.webview;

import com.nearme.play.module.others.web.H5WebFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import log.Logger2;

public abstract class BaseWebActivity extends BaseStatActivity {
    protected WebContentUiParams mUiParams;
    protected boolean mProgressBarVisible;

    @Override
    protected void setDecorBg() {

    }

    /**
     * Each call replaces mUiParams with fresh defaults, then fills it from the parameters the
     * fragment's web view extracts from targetUrl; if the fragment or its web view is not ready,
     * the defaults stay.
     */
    protected void initWebViewAndLoadData(final String targetUrl) {
        mUiParams = new WebContentUiParams();
        if (getH5WebFragment() != null && getH5WebFragment().getWebView() != null) {
            Logger2.log("initWebViewAndLoadData", targetUrl);
            H5WebViewUtils.prepareUrl(mUiParams, getH5WebFragment().getWebView().prepareUrl(targetUrl), targetUrl);
        }
    }

    public abstract H5WebFragment getH5WebFragment();

    protected void loadUrl(final String targetUrl) {
        if (getH5WebFragment() != null) {
            getH5WebFragment().loadUrl(targetUrl);
        }
    }
}
