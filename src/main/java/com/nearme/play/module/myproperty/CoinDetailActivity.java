/*
 * Shows a paged list of coin detail records, 20 per page starting at page 1, with a loading view
 * and an empty-state view for no network, no data and request errors. onSafeCreate builds the
 * views, initialises the LevelPresenter singleton and loads the first page. Later pages come from
 * PagingHelper calling pageListener, and both paths go through loadPage. loadPage checks
 * connectivity before requestDetails calls AssignmentDataManager.getCoinDetails, whose callback
 * fills or extends the adapter and sets the footer. The callback also turns back on the
 * over-scroll that was switched off during the request on SDK levels below 31.
 */
package com.nearme.play.module.myproperty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cf.ActivityUtils;
import util.DensityUtils;
import app.imageloader.NetworkUtils;

import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.view.component.RecyclerListSwitchView;

import ef.PageListener;
import ef.PagingHelper;

import java.util.List;

import app.webcache.key.CacheEntryKey;

import nd.EmptyStateView;
import nd.EmptyStateView.STATE;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import qi.DetailAdapter;

import vf.LevelPresenter;

public class CoinDetailActivity extends BaseStatActivity {

    private RelativeLayout loadingLayout;
    private View loadingView;
    private DetailAdapter adapter;
    private RecyclerListSwitchView recyclerView;
    private PagingHelper pageHelper;
    private View tipView;
    private EmptyStateView stateLayout;
    private LevelPresenter presenter;

    private int currentType = 0;
    private int pageNo = 0;
    private int typeOne = 1;
    private int typeTwo = 2;


    /**
     * PagingHelper calls this when another page is needed, passing its own page number and size.
     */
    private PageListener pageListener = new PageListener() {
        @Override
        public void onPageChanged(int pageNo, int pageSize, boolean firstPage) {
            loadPage(currentType, pageNo, pageSize);
        }
    };

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        loadingLayout = findViewById(R.id.loading_layout);
        tipView = findViewById(R.id.text_view_1);
        stateLayout = new EmptyStateView((ViewGroup) tipView.getParent(), this::onRetryClick);
        adapter = new DetailAdapter(this);
        // Pages start at 1 and hold 20 records. The success handler treats any page shorter than
        // 20 as the last one, so the two numbers have to change together.
        pageHelper = new PagingHelper.Builder(recyclerView, pageListener)
                .setStartPage(1)
                .setPageSize(20).build();
        recyclerView.setAdapter(adapter);
    }

    private void onRetryClick(View v) {
        // Retry builds a fresh helper, so page number and size read by loadData are back at 1 and
        // 20 before the reload.
        pageHelper = new PagingHelper.Builder(recyclerView, pageListener)
                .setStartPage(1)
                .setPageSize(20).build();
        loadData(pageNo);
    }

    private void loadData(int index) {
        // The argument becomes loadPage's tab index; the page number and size always come from the
        // helper.
        loadPage(index, pageHelper.getPageNo(), pageHelper.getPageSize());
    }

    private void showNoInternetIfEmpty() {
        // The no-internet state shows only when the adapter holds no rows. loadPage clears the
        // adapter just before this call.
        if (adapter.getCount() == 0) {
            stateLayout.setState(STATE.NO_INTERNET);
        }
    }

    private void initData() {
        presenter = LevelPresenter.getInstance();
        presenter.init();
    }

    private void requestDetails(int pageNo, int pageSize) {
        // The full-screen loader and the loading state appear only for the first page; later pages
        // load without them.
        if (pageHelper.isFirstPage()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            stateLayout.showLoading();
        }
        // Over-scroll is off while a request runs on SDK levels below 31. Every exit of both
        // callbacks below sets it back to OVER_SCROLL_ALWAYS.
        if (Build.VERSION.SDK_INT < 31){
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        AssignmentDataManager.getCoinDetails(pageNo, pageSize, new AssignmentDataManager.CoinCallback() {
            @Override
            public void onSuccess(List<MyGoldDetailItemDto> details, String msg) {
                // When the activity is no longer alive, its views are left alone except for
                // restoring over-scroll.
                if (!ActivityUtils.isActivityAlive(CoinDetailActivity.this)) {
                    if (Build.VERSION.SDK_INT < 31){
                        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                if (details != null) {
                    stateLayout.hideState();
                    pageHelper.onDataLoaded();
                    // The first page replaces the adapter's rows and later pages append to them.
                    if (pageHelper.isFirstPage()) {
                        adapter.setData(details, CoinDetailActivity.this.pageNo);
                    } else {
                        adapter.appendData(details, CoinDetailActivity.this.pageNo);
                    }

                } else {
                    // A null list clears the adapter, shows the no-data state when it is empty,
                    // and replaces the footer with a blank one.
                    adapter.clearData();
                    if (adapter.getCount() <= 0) {
                        stateLayout.setState(STATE.NO_DATA.setErrorDesc(R.string.common_no_data));
                    }
                    pageHelper.hideFooter();
                    pageHelper.showFooter(" ");
                }
                // Without network, the no-more-data footer below is skipped.
                if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    if (Build.VERSION.SDK_INT < 31){
                        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                    }
                    return;
                }

                if (adapter.getCount() > 0) {
                    if (details == null) {
                        pageHelper.hideFooter();
                        pageHelper.showFooter(getResources().getString(R.string.common_no_more_data));
                    } else if (details.size() < 20) {
                        pageHelper.hideFooter();
                        pageHelper.showFooter(getResources().getString(R.string.common_no_more_data));
                    }
                }
                if (Build.VERSION.SDK_INT < 31){
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }

            @Override
            public void onFailure() {
                loadingLayout.setVisibility(View.GONE);
                // Rows already in the adapter stay on failure. The footer gets blank text and is
                // then hidden.
                stateLayout.setState(STATE.REQUEST_ERROR);
                pageHelper.showFooter(" ");
                pageHelper.hideFooter();
                if (Build.VERSION.SDK_INT < 31){
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        });
    }

    protected void loadPage(int tabIndex, int pageNo, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            adapter.clearData();
            showNoInternetIfEmpty();
        } else {
            requestDetails(pageNo, pageSize);
            // The tip view is hidden as soon as a request starts; without network it is left as it
            // is.
            tipView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recycler_view;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        setContentView(R.layout.activity_coin_detail);
        setBackBtn();
        setTitle(R.string.coin_detail);
        initViews();
        initData();
        // Must run after initViews, which creates the pageHelper that loadData reads.
        loadData(pageNo);
        DensityUtils.adaptDensity(this);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // No stat page key is supplied for this screen.
        return null;
    }
}
