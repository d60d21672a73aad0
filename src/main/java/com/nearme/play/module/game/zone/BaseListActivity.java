/*
 * Drives a paged list screen backed by a single list view. onSafeCreate inflates the layout and
 * asks the subclass for its presenter and title, and then initViews wires the list, the subclass
 * adapter, a PagingHelper and a loading or error overlay. initViews fires the first page request
 * when the network is up. Subclasses fetch pages in requestPageData and hand results to
 * postPageResult, which moves to the UI thread and calls handlePageResult. That method appends or
 * replaces adapter items and advances PagingHelper, or picks an error state. Below API level S,
 * over-scroll is switched off while a request is pending and switched back on when its result
 * arrives.
 */
package com.nearme.play.module.game.zone;

import com.nearme.play.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.common.PageRsp;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.uiwidget.QgListView;

import java.util.List;

import listadapter.ScrollSlideAdapter;

import log.Logger2;

import app.stat2.TaggedValue;

import app.util.AndroidVersionUtil;
import app.util.NetworkMonitor;

public abstract class BaseListActivity<T> extends BaseSubTabActivity {
    /**
     * Built by createAdapter in initViews and registered both as the list's scroll listener and as
     * its adapter.
     */
    private ScrollSlideAdapter<T> adapter;
    /**
     * Overlay created in initViews inside the list view's parent; its retry action calls
     * onRetryClick.
     */
    private LoadErrorViewHelper errorViewHelper;
    /**
     * 是否是空数据
     */
    private boolean emptyData = true;
    private QgListView listView;
    /**
     * Built in initViews and null before that. Its current item count is passed as the page
     * argument of every request, and its finished state decides between replacing and appending
     * items.
     */
    protected PagingHelper pagingHelper;

    /**
     * 构造函数
     */
    public BaseListActivity() {
    }

    protected abstract ScrollSlideAdapter<T> createAdapter();

    protected abstract void createPresenter();

    /**
     * Uses the helper's item count as the page argument, so with 0 loaded items and a page size of
     * 20 it requests (0, 20).
     */
    private void refreshPage() {
        requestPage(pagingHelper.getItemCount(), pagingHelper.getPageSize());
    }

    private void onRetryClick(View v) {
        errorViewHelper.showLoading();
        // The spinner shows at once, and the request is posted on the list view to run on the UI
        // thread 1.5 seconds later.
        getListView().postDelayed(this::refreshPage, 1500L);
    }

    /**
     * A null wrapper, a null page, a null list and an empty list all count as a failure. On
     * success the list is shown and the overlay is cleared. Items replace the adapter contents
     * when the helper reports finished and are appended otherwise, and page.getEnd() then marks
     * the helper finished.
     */
    private void handlePageResult(TaggedValue<PageRsp<T>> wrapper, final boolean isRetry) {
        Logger2.info("PagingHelper", "onReturnGameListResp");
        PageRsp<T> page = wrapper != null ? wrapper.getValue() : null;
        if (page != null && page.getDatas() != null && page.getDatas().size() > 0) {
            Logger2.info("PagingHelper", "loadPageSuccess");
            pagingHelper.onLoadSuccess();
            listView.setVisibility(View.VISIBLE);
            errorViewHelper.clearStatus();
            List<T> list = page.getDatas();
            // Once a page has loaded, this is false, so later failures skip the block that hides
            // the list and loaded items stay visible.
            emptyData = list.isEmpty();
            if (pagingHelper.isFinished()) {
                adapter.replaceItems(list);
            } else {
                adapter.addItems(list);
            }
            if (page.getEnd()) {
                pagingHelper.onLoadFinish();
            }
        } else {
            Logger2.info("PagingHelper", "loadPageFail");
            // A failure hides the list only while nothing has been loaded. Online without a retry
            // it shows a request error, and offline it shows the no-internet view.
            if (emptyData) {
                if (NetworkMonitor.isNetworkAvailable(getContext())) {
                    if (!isRetry) {
                        errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
                    }
                } else {
                    errorViewHelper.showNoInternet();
                }
                listView.setVisibility(View.GONE);
            }

            // On a retry the empty-state text from getEmptyMessageResId is shown and the helper is
            // told the load succeeded. Otherwise onLoadFail records the failure.
            if (isRetry) {
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(getEmptyMessageResId()));
                pagingHelper.onLoadSuccess();
            } else {
                pagingHelper.onLoadFail();
            }
        }
        // Re-enables the over-scroll that requestPage turned off, for both outcomes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    private void requestPage(int pageNum, int pageSize) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Subclasses must answer through postPageResult for handlePageResult to run.
        requestPageData(pageNum, pageSize);
    }

    private void requestPageIfOnline(int pageNum, int pageSize, boolean fromRetry) {
        // When offline the request is dropped without changing the overlay.
        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            return;
        }
        requestPage(pageNum, pageSize);
    }

    protected abstract void requestPageData(int pageNum, int pageSize);

    /**
     * Can be called from a worker thread, because view work is deferred to the UI thread.
     */
    protected void postPageResult(TaggedValue<PageRsp<T>> wrapper, boolean fromRetry) {
        runOnUiThread(() -> handlePageResult(wrapper, fromRetry));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViews never ran, so the check avoids a crash on early teardown.
        if (pagingHelper != null) {
            pagingHelper.release();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        // createPresenter must come before initViews, because initViews can call requestPage at
        // once, which reaches the subclass presenter through requestPageData.
        createPresenter();
        initTitle();
        initViews();
    }

    public ScrollSlideAdapter<T> getAdapter() {
        return adapter;
    }

    protected QgListView getListView() {
        return listView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        setBackBtn();
        setFullScreen();
        listView = findViewById(R.id.listView);
        adapter = createAdapter();
        listView.addOnScrollListener(adapter);
        listView.setAdapter(adapter);
        if (AndroidVersionUtil.isNestedScrollEnabled()) {
            listView.setNestedScrollingEnabled(true);
        }
        setupScrollView(listView);
        pagingHelper = new PagingHelper.PagingHelperBuilder(getListView(), new BaseListPageListener(this)).build();
        // The overlay is added to the list's parent, so the list must sit inside a ViewGroup in
        // activity_list.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) listView.getParent(), v -> onRetryClick(v));
        // First load: online it shows the spinner and requests from the current item count.
        // Offline nothing is requested until the retry action.
        if (NetworkMonitor.isNetworkAvailable(this)) {
            errorViewHelper.showLoading();
            requestPage(pagingHelper.getItemCount(), pagingHelper.getPageSize());
        } else {
            errorViewHelper.showNoInternet();
        }
    }

    /**
     * 请求分页数据
     */
    public static void requestPageFor(BaseListActivity activity, int pageNum, int pageSize,
        boolean fromRetry) {
        // Goes through requestPageIfOnline, so calls made while offline are dropped.
        activity.requestPageIfOnline(pageNum, pageSize, fromRetry);
    }

    /**
     * 初始化标题
     */
    protected abstract void initTitle();

    @Override
    protected int getScrollViewResId() {
        // Same id as the list view found in initViews, so the base scroll setup targets that list.
        return R.id.listView;
    }

    /**
     * Package-private hook for the message that handlePageResult shows after an empty retry.
     */
    abstract int getEmptyMessageResId();
}
