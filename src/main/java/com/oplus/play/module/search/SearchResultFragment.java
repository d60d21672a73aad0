/*
 * Runs keyword searches and shows the results. search stores the keyword, resets paging and, if
 * the presenter can load, calls doSearch, which checks the network and asks
 * SearchDataManager.search to deliver results to this fragment. The searching flag blocks new
 * searches until onCardsLoaded or onRefreshStateChanged clears it. A page of type
 * "search_recommend" is treated as no result: the result count is reported as zero and a no-result
 * header with an animation is put above the list. Otherwise the header is removed. Page-show and
 * page-leave events are reported as well.
 */
package com.oplus.play.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import util.DensityUtils;
import util.NetworkUtils2;

import cardpage.GameListPage;
import loadstate.PageLoadState;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;

import java.util.Map;

import assignment.AssignmentDataManager;

public class SearchResultFragment extends SearchCardsFragment {

    /**
     * The last keyword passed to search, reused by retry and load-more.
     */
    private String keyword;
    /**
     * Set only after a request is actually sent. With no network doSearch returns first, so search
     * can still be called again.
     */
    private boolean searching = false;
    private View headerView;
    /**
     * Set in onFragmentVisible and used to work out dur in onFragmentGone.
     */
    private long visibleTime;

    private void onRetryClick(View view) {
        search(keyword);
    }

    private void doSearch() {
        // With no network it shows the no-network state and leaves searching false.
        if (!NetworkUtils2.isNetworkAvailable(BaseApp.getInstance())) {
            presenter.getErrorView().showNoNetwork();
            return;
        }
        searching = true;
        SearchDataManager.getInstance().search(getContext(), keyword, getPresenter().getLoadMoreView(), this);
    }

    private void reportSearchResult(int size) {
        AssignmentDataManager.reportSearchResult(keyword, size);
    }

    @Override
    public void onLoadMore(int nextIndex, int count, PageLoadState loadState) {
        // Load-more repeats doSearch with the stored keyword, and does nothing before the first
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            doSearch();
        }
    }

    @Override
    protected boolean isNeedStatVisibleLeave() {
        return false;
    }

    @Override
    public void onCardsLoaded(boolean isSuccess, GameListPage listPage) {
        // Cleared before the hidden check so a hidden fragment never blocks later searches.
        searching = false;
        // While hidden, the result is dropped with no rendering and no statistics.
        if (isHidden()) {
            return;
        }
        if (isSuccess) {
            listView.setVisibility(View.VISIBLE);
            // For the no-result page, 0 is reported and the header is added only if the list has
            // none. For real results, the card count is reported; for example, five cards report
            // 5.
            if (listPage.getPageType().equals("search_recommend")) {
                AssignmentDataManager.onNoResult();
                resetStatistics();
                reportSearchResult(0);
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(headerView);
                }
            } else {
                AssignmentDataManager.onHasResult();
                resetStatistics();
                reportSearchResult(listPage.getCardDtoList().size());
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(headerView);
                }
            }

            StatReporter.getInstance().createEventOfType(StatEvent.PAGE_SHOW_DATA, StatReporter.buildBaseParams(true))
                    .put("module_id", StatManager.getInstance().getModuleId())
                    .put("page_id", StatManager.getInstance().getPageId())
                    .report();

            // The base class numbers the resources and renders the cards.
            super.onCardsLoaded(isSuccess, listPage);
        } else {
            // With no network the no-network state is shown instead of the load error.
            listView.setVisibility(View.INVISIBLE);
            if (NetworkUtils2.isNetworkAvailable(BaseApp.getInstance())) {
                presenter.getErrorView().showError(getString(R.string.common_loading_tips_fail));
            } else {
                presenter.getErrorView().showNoNetwork();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Retry runs the search again for the stored keyword.
        getPresenter().getErrorView().setOnRetryClickListener(this::onRetryClick);
    }

    public void search(String keyword) {
        // While a request is in flight the call is ignored and the keyword is not changed.
        if (searching) {
            return;
        }
        this.keyword = keyword;
        if (getPresenter()!= null) {
            // Paging is reset before canLoad is checked, so a new keyword starts from the first
            // page.
            getPresenter().resetPaging();
            if (getPresenter().canLoad()) {
                doSearch();
            }
        }
    }

    @Override
    public void onRefreshStateChanged(boolean isSuccess) {
        super.onRefreshStateChanged(isSuccess);
        // Clears searching and hides loading. Success shows the list with the header. Failure
        // shows the error only when the network is available.
        searching = false;
        loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            listView.setVisibility(View.VISIBLE);
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerView);
            }
        } else {
            listView.setVisibility(View.INVISIBLE);
            if (NetworkUtils2.isNetworkAvailable(BaseApp.getInstance())) {
                presenter.getErrorView().showError(getString(R.string.common_loading_tips_fail));
            }
        }
    }

    @Override
    public void onFragmentGone() {
        // The leave event is sent only for these two page ids. dur counts from the last
        // onFragmentVisible.
        if ("803".equals(StatManager.getInstance().getPageId()) || "804".equals(StatManager.getInstance().getPageId())) {
            StatReporter.getInstance().createEventOfType(StatEvent.PAGE_LEAVE, StatReporter.buildBaseParams(true))
                    .put("module_id", StatManager.getInstance().getModuleId())
                    .put("page_id", StatManager.getInstance().getPageId())
                    .put("dur", String.valueOf(System.currentTimeMillis() - visibleTime))
                    .report();
        }
    }

    @Override
    public void onFragmentVisible() {
        // Only records the time and does not call super.
        visibleTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated with listView for layout params but not attached. It must exist before results
        // arrive, because onCardsLoaded adds and removes it.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.search_result_header, listView, false);
        final LottieAnimationView animationView = headerView.findViewById(R.id.iv_icon);
        boolean isDarkMode = DensityUtils.isNightMode(animationView.getContext());
        // The asset name follows night mode, so dark mode loads
        // "error_tip/no_search_result_dark.json".
        animationView.setAnimation("error_tip/no_search_result_"+(isDarkMode ? "dark":"light")+".json");
        // Posted to run on animationView 300 ms later.
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.o();
            }
        }, 300);
    }

    @Override
    public void onItemClick(View view, Object dto) {

    }

    @Override
    public void onCardItemEvent(int srcCardRPos, ResourceDto resourceDto, Map<String, String> extraMap) {

    }
}
