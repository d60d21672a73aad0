/*
 * Shows search results for one keyword. search stores the keyword, resets the list and requests
 * results from SearchRepository using the presenter's paging helper. The loading flag blocks new
 * searches until onResult or onRecommendEnd clears it. onResult tells a fallback page (cursor
 * "search_recommend", page id 804, with the no-result header) apart from real results (page id
 * 803). It resets the stat session, reports the count, logs list exposure once, then lets the base
 * class render. Visibility callbacks time the page for the leave event.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import banner.CardPage;
import com.nearme.play.R;
import app.stat2.DevPageHealthStat;
import app.stat2.StatCache;
import app.stat2.StatManager;
import theme.DarkModeHelper;
import app.util.NetworkMonitor;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.adapter.BaseCardAdapter;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.standalone.stat.constant.StatConstant;

import com.nearme.play.module.search.report.SearchReporter;

import java.util.List;
import java.util.Map;

import search.SearchRepository;

public class SearchResultFragment extends SearchCardsFragment {

    /**
     * Kept for retry, for paging in onLoad and for result-count reporting.
     */
    private String keyword;

    private long pageStartTime;
    /**
     * Set in onResult and read in onFragmentVisible, so it holds the type of the last result.
     */
    private String pageId;

    /**
     * true from sending a request until onResult or onRecommendEnd.
     */
    private boolean loading = false;

    /**
     * Built in onViewCreated; it is attached to the adapter only for fallback recommend pages.
     */
    private View headerView;

    private void onRetryClick(View v) {
        search(keyword);
    }

    /**
     * When offline, this shows the no-network state and leaves loading false, so search can be
     * called again.
     */
    private void requestResults() {
        if (getPresenter() == null) {
            return;
        }
        boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
        if (!isNetworkAvailable) {
            getPresenter().getErrorViewHelper().showNoInternet();
        } else {
            loading = true;
            if (getPresenter() != null) {
                SearchRepository.getInstance().searchResults(keyword, getPresenter().getPagingHelper(), this);
            }
        }
    }

    private void reportResultCount(int count) {
        SearchReporter.reportResultCount(keyword, count);
    }

    @Override
    public void onResult(boolean isSuccess, CardPage page, final String traceId) {
        // loading is cleared before the hidden check, so a result dropped while hidden still
        // unblocks the next search.
        loading = false;
        // Results that arrive while hidden are dropped without rendering.
        if (isHidden()) {
            return;
        }
        BaseCardAdapter mAdapter = (QgCardAdapter) switchView.getAdapter();
        if (isSuccess) {
            switchView.setVisibility(View.VISIBLE);
            String cursor = page.getCursor();
            if (!TextUtils.isEmpty(cursor)
                    && (cursor.equals("search_recommend"))) {
                SearchReporter.reportRecommendResult();
                pageId = "804";
                resetStatSession();
                reportResultCount(0);
                // The no-result header is added once and removed again when real results arrive.
                if (mAdapter.getHeaderView() == null) {
                    mAdapter.setHeaderView(headerView);
                }
            } else {
                SearchReporter.reportSearchResult();
                pageId = "803";
                resetStatSession();
                List<CardDto> list = page.getCards();
                // A missing card list skips the count report, but the page is still rendered.
                if (list != null) {
                    reportResultCount(list.size());
                }
                if (mAdapter.getHeaderView() != null) {
                    mAdapter.setHeaderView(null);
                }
            }
            if (switchView != null) {
                // A one-shot exposure report: the listener removes itself on its first pre-draw
                // and returns true so the frame still draws.
                switchView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        DevPageHealthStat.instance.reportPageHealth("search_result", "list_exposure", 50,
                                traceId);
                        switchView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
            // The page-show event reads module and page from StatCache, not from pageId.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW_DATA,
                    StatManager.getEventType(true))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("page_id", StatCache.getInstance().getPage())
                    .upload();
            super.onResult(isSuccess, page, traceId);
        } else {
            // INVISIBLE hides the list and keeps its layout space.
            switchView.setVisibility(View.INVISIBLE);
            boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
            // When offline, the no-network state is shown instead of the load-failed message.
            if (isNetworkAvailable && getPresenter() != null) {
                getPresenter().getErrorViewHelper().showCustomTip(BaseApp.getInstance().getString(R.string.common_loading_tips_fail));
            } else if (getPresenter() != null) {
                getPresenter().getErrorViewHelper().showNoInternet();
            }
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        getPresenter().getErrorViewHelper().setClickListener(v -> onRetryClick(v));
    }

    public void search(String key) {
        // A search made while a request is in flight is ignored, not queued.
        if (loading) {
            return;
        }
        keyword = key;
        if (getPresenter() != null) {
            getPresenter().resetList();
            // If ensureNetworkReady reports false, the list is reset but no request is sent.
            if (getPresenter().ensureNetworkReady()) {
                requestResults();
            }
        }
    }

    @Override
    public void onLoad(int pageIndex, int cardType, CardListReqType reqType) {
        // Paging requests only go out once a keyword has been set by search.
        if (!TextUtils.isEmpty(keyword)) {
            requestResults();
        }
    }

    @Override
    public void onRecommendEnd(boolean isSuccess) {
        super.onRecommendEnd(isSuccess);
        // A recommend end also ends loading. Success shows the list with the no-result header; a
        // failure while offline only hides the list.
        loading = false;
        loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            switchView.setVisibility(View.VISIBLE);
            BaseCardAdapter mAdapter = (QgCardAdapter) switchView.getAdapter();
            if (mAdapter.getHeaderView() == null) {
                mAdapter.setHeaderView(headerView);
            }
        } else {
            switchView.setVisibility(View.INVISIBLE);
            boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable(BaseApp.getInstance());
            if (isNetworkAvailable && getPresenter() != null) {
                getPresenter().getErrorViewHelper().showCustomTip(BaseApp.getInstance().getString(R.string.common_loading_tips_fail));
            }
        }
    }

    @Override
    protected boolean isNeedStatVisibleLeave() {
        // Returning false turns off the base class's visible-leave stat for this page.
        return false;
    }

    @Override
    public void reportEvent(int srcCardPos, ResourceDto dto, Map<String, String> map) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchRepository.getInstance().clearResultListener();
    }

    @Override
    public void onFragmentGone() {
        // The leave event is sent only while StatCache's page is one of this fragment's two page
        // ids; its duration runs from pageStartTime.
        if ("803".equals(StatCache.getInstance().getPage()) || "804".equals(StatCache.getInstance().getPage())) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_LEAVE, StatManager.getEventType(true))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("dur", String.valueOf(System.currentTimeMillis() - pageStartTime))
                    .upload();
        }
    }

    @Override
    public void onFragmentVisible() {
        // Unlike the other search fragments, this override does not call super.
        pageStartTime = System.currentTimeMillis();
        SearchReporter.reportResultShown(pageId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated against switchView for layout params but not attached; the adapter adds it as a
        // header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_header, switchView, false);
        LottieAnimationView lottieHeader = headerView.findViewById(R.id.iv_icon);
        boolean isDark = DarkModeHelper.isDarkMode(lottieHeader.getContext());
        // The asset follows the theme: in dark mode it loads
        // "error_tip/no_search_result_dark.json", otherwise the light file.
        lottieHeader.setAnimation("error_tip/" + "no_search_result_" + (isDark ? "dark" : "light") + ".json");
        // Playback starts 300 ms after the view is created.
        lottieHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieHeader.playAnimation();
            }
        }, 300);
    }

    @Override
    public void onItemLongClick(View view, Object dto) {

    }

}
