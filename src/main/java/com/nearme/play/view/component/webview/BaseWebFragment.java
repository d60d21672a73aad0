/*
 * Base fragment that wires a subclass-supplied H5WebView to a HybridApp and drives the
 * page-loading indicator. initWebViewAndLoadData builds a new WebContentUiParams, fills it from
 * the URL, creates the HybridApp around the inner IWebViewContent callback object and starts the
 * loading animation. The loading style in mUiParams decides whether a loading view, a progress bar
 * or nothing is shown. The web view's pause, resume and destroy follow the fragment's lifecycle.
 */
package com.nearme.play.view.component.webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.webplus.webview.HybridWebView;

import org.json.JSONObject;

import log.Logger2;

public abstract class BaseWebFragment extends BaseQgFragment {
    /**
     * Scale of the progress bar used by the animations below; for example, 7500 fills three
     * quarters of the bar.
     */
    public static final int MAX_PROGRESS = 10000;

    private View mLoadingView;// 显示等待控件
    private ProgressBar mLoadingProgressBar;
    private receivedTitleInterface mTitleInterface;

    protected WebContentUiParams mUiParams;
    protected boolean mProgressBarVisible;
    private HybridApp hybridApp;
    private AnimatorSet animatorSetOne;

    public HybridApp getHybridApp() {
        return hybridApp;
    }

    /**
     * Must run before showLoading with loading style 2, because that path uses the progress bar
     * without a null check.
     */
    protected void initProgressView(ProgressBar progressBar, View loading) {
        mLoadingProgressBar = progressBar;
        mLoadingProgressBar.setMax(MAX_PROGRESS);
        mLoadingView = loading;

    }

    /**
     * Callback object handed to HybridApp; its loading methods read mUiParams, so they rely on
     * initWebViewAndLoadData having set it first.
     */
    private final IWebViewContent mWebViewContent = new IWebViewContent() {
        @Override
        public void initPageViewOnRetryClickListener(String title, String info, RetryClickListener listener) {
        }

        @Override
        public void showLoading() {
            // Style 3 (logged as SHOW_NONE) shows nothing, 1 shows the loading view and 2 animates
            // the progress bar; any other value does nothing.
            int loadingStyle = mUiParams.loadingStyle;
            switch (loadingStyle) {
                case 3:
                    Logger2.debug("h5_wb:", "showLoading SHOW_NONE");
                    break;
                case 1:
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    }

                    Logger2.debug("h5_wb:", "showLoading SHOW_LOADING_VIEW");
                    break;
                case 2: {
                    Logger2.debug("h5_wb:", "showLoading SHOW_PROGRESSBAR");
                    // The bar becomes visible only when mProgressBarVisible is set, but the
                    // simulated progress animation runs either way.
                    if (mProgressBarVisible) {
                        mLoadingProgressBar.setVisibility(View.VISIBLE);
                    }

                    mLoadingProgressBar.setAlpha(1);
                    // Simulated progress: 0 to 7500 accelerating over 1.5 s, then 7500 to 9000
                    // decelerating over 3 s, so the bar creeps toward 90% until the page reports
                    // completion.
                    ObjectAnimator oa1 = ObjectAnimator.ofInt(mLoadingProgressBar, "progress",
                            0, 7500);
                    oa1.setInterpolator(new AccelerateInterpolator());
                    oa1.setDuration(1500L);

                    ObjectAnimator oa2 = ObjectAnimator.ofInt(mLoadingProgressBar, "progress",
                            7500, 9000);
                    oa2.setInterpolator(new DecelerateInterpolator());
                    oa2.setDuration(3000L);

                    // Kept in a field so setLoadingProgress can cancel it once the page reports
                    // 100.
                    animatorSetOne = new AnimatorSet();
                    animatorSetOne.play(oa2).after(oa1);
                    animatorSetOne.start();
                }
                break;
            }
        }

        @Override
        public void setLoadingProgress(int progress) {
            Logger2.debug("h5_wb:", "baseWebActivity.setLoadingProgress:" + progress);

            int loadingStyle = mUiParams.loadingStyle;
            // Only a progress of exactly 100 has an effect; intermediate values are logged and
            // otherwise ignored for both styles.
            if (loadingStyle == 1 && progress == 100) {
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(View.GONE);
                }

                return;
            }
            if (loadingStyle == 2) {
                // A bar that was never made visible is left alone and does not animate to full.
                if (mLoadingProgressBar.getVisibility() == View.VISIBLE) {
                    if (progress == 100) {
                        if (null != animatorSetOne && animatorSetOne.isRunning()) {
                            animatorSetOne.cancel();
                        }

                        // Runs from wherever the simulated animation stopped up to 10000 in 300
                        // ms, then fades alpha from 1 to 0 in 100 ms; from 9000, for example, it
                        // fills the last tenth before fading.
                        ObjectAnimator oa = ObjectAnimator.ofInt(mLoadingProgressBar, "progress",
                                mLoadingProgressBar.getProgress(), MAX_PROGRESS);
                        oa.setInterpolator(new AccelerateInterpolator());
                        oa.setDuration(300L);

                        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLoadingProgressBar, "alpha", 1f, 0f);
                        alpha.setDuration(100L);

                        AnimatorSet set = new AnimatorSet();
                        set.play(oa).before(alpha);
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hides the bar once the fade ends; showLoading resets alpha to 1
                                // for the next load.
                                mLoadingProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animation) {
                            }
                        });
                        set.start();
                    }
                }
            }
        }

        @Override
        public void setTitleText(String title) {
            // Titles are dropped if no callback was registered through setReceivedTitleCallBack.
            if (mTitleInterface != null) {
                mTitleInterface.onReceivedTitle(title);
            }
        }

        @Override
        public void showNoData() {

        }

        @Override
        public void showContentView() {

        }

        @Override
        public HybridWebView getWebView() {
            return (HybridWebView) BaseWebFragment.this.getWebView();
        }
    };

    /**
     * hybridApp must exist before init receives it, and prepareUrl fills mUiParams before
     * showLoading reads its loading style. The page itself is loaded separately through loadUrl.
     */
    protected void initWebViewAndLoadData(final String targetUrl) {
        mUiParams = new WebContentUiParams();
        hybridApp = new HybridApp(getActivity(), mWebViewContent, mUiParams);
        getWebView().init(hybridApp, WebCache.getInstance(getActivity()), new NetRequestEngine());
        getWebView().setCacheEnable(false);
        Logger2.log("initWebViewAndLoadData", targetUrl);
        JSONObject urlParams = getWebView().prepareUrl(targetUrl);
        H5WebViewUtils.prepareUrl(mUiParams, urlParams, targetUrl);
        getWebView().setNativeWebRequestEnable(false);
        mWebViewContent.showLoading();
    }

    public abstract H5WebView getWebView();

    protected void loadUrl(final String targetUrl) {
        getWebView().loadUrl(targetUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getWebView() != null) {
            ViewParent parent = getWebView().getParent();
            // The view is detached from its parent before destroy runs, and both clients are set
            // to null so later page events are not delivered to them.
            if (parent != null) {
                ((ViewGroup) parent).removeView(getWebView());
            }

            getWebView().setWebChromeClient(null);
            getWebView().setWebViewClient(null);
            getWebView().clearHistory();
            getWebView().clearCache(true);
            getWebView().clearView();
            getWebView().destroyDrawingCache();
            getWebView().removeAllViews();
            getWebView().destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getWebView() != null) {
            getWebView().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getWebView() != null) {
            getWebView().onResume();
        }
    }

    public void setReceivedTitleCallBack(receivedTitleInterface titleInterface) {
        mTitleInterface = titleInterface;
    }

    public interface receivedTitleInterface {
        void onReceivedTitle(String title);
    }
}
