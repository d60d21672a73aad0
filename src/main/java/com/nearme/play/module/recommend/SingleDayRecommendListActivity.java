/*
 * Shows a paged list of daily recommended items. onSafeCreate builds the views, a PagingHelper and
 * a SingleDayRecommendManager, and then calls loadData to send the first request. Every page
 * request goes through loadPage, whether it comes from loadData, from a retry click on the error
 * view, or from PagingHelper through retryListener. loadPage asks the manager for the page, and
 * its callback switches among the list, the empty view and the LoadErrorViewHelper states. The
 * manager observes this activity's lifecycle, so its callbacks stop reaching the activity once it
 * is destroyed.
 */
package com.nearme.play.module.recommend;

import com.nearme.play.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendRsp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

import java.util.List;

import app.util.NetworkMonitor;

import daily.recommend.DailyRecommendAdapter;

import app.convert.ActivityTransitionHelper;

import app.webcache.key.CacheEntryKey;

/**
 * 一日推荐
 *
 */
public class SingleDayRecommendListActivity extends BaseStatActivity {

    private RecyclerListSwitchView recyclerListSwitchView;
    private FrameLayout emptyView;
    private LoadErrorViewHelper loadErrorViewHelper;
    private DailyRecommendAdapter adapter;

    private PagingHelper pagingHelper;
    private SingleDayRecommendManager manager;

    /**
     * Holds only the items of the latest response, not the whole list; the adapter keeps what is
     * on screen.
     */
    private List<DailyRecommendDto> recommendDtos;

    /**
     * Lets PagingHelper request later pages. The isFirstPage flag is dropped because loadPage
     * works from the page number alone.
     */
    private final PagingListener retryListener = new PagingListener() {
        @Override
        public void loadPage(int nextPage, int pageSize, boolean isFirstPage) {
            SingleDayRecommendListActivity.this.loadPage(nextPage, pageSize);
        }
    };

    private void initViews() {
        recyclerListSwitchView = findViewById(R.id.recyclerview);
        View errorParent = findViewById(R.id.blankbutton);
        emptyView = findViewById(R.id.discovery_empty_content);
        adapter = new DailyRecommendAdapter(this, recyclerListSwitchView);
        recyclerListSwitchView.setAdapter(adapter);
        // The helper is built on the parent of the blank button view, so its states appear there.
        // Each click checks the network again before retrying, so a tap while offline shows the
        // no-internet state and sends no request.
        loadErrorViewHelper = new LoadErrorViewHelper((ViewGroup) errorParent.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadErrorViewHelper.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                    loadErrorViewHelper.showNoInternet();
                } else {
                    loadErrorViewHelper.showLoading();
                    loadData();
                }
            }
        });
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        setCOUIViewBackgroundColor(loadErrorViewHelper.getErrorView(), getCOUIBackgroundWithCardColor());
        // The first request sends pageNo 0 and asks for 20 picks; each later page asks for 20 more.
        pagingHelper = new PagingHelper.PagingHelperBuilder(recyclerListSwitchView, retryListener)
                .setStartIndex(0)
                .setPageSize(20)
                .build();
        // Registered as a lifecycle observer so that its onDestroy drops the stored callback. A
        // response that arrives after the activity is destroyed then updates nothing.
        manager = new SingleDayRecommendManager();
        getLifecycle().addObserver(manager);
    }

    private void loadData() {
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            loadErrorViewHelper.showLoading();
            // PagingHelper's item count is sent as the page number. The first call therefore sends
            // 0, which matches the start index set in initViews.
            loadPage(pagingHelper.getItemCount(), pagingHelper.getPageSize());
        } else {
            loadErrorViewHelper.showNoInternet();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("40", "402");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.resetExposure();
            adapter = null;
        }
        ActivityTransitionHelper.clearExitTransitionState(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_message_list);
        setTitle(R.string.daily_recommend);
        setBackBtn();
        initViews();
        // Must run after initViews, because loadData needs pagingHelper, loadErrorViewHelper and
        // manager to exist.
        loadData();
        SystemBarUtil.applyAppBarPadding(this);
    }

    @Override
    protected int getScrollViewResId() {
        return R.id.recyclerview;
    }

    protected void loadPage(int nextPage, int pageSize) {
        manager.requestRecommendList(nextPage, pageSize, new SingleDayRecommendManager.RecommendListCallback() {
            @Override
            public void onFailure() {
                // Any failure, on the first page or a later one, shows the request-error state.
                loadErrorViewHelper.showRequestError();
            }

            @Override
            public void onSuccess(DailyRecommendRsp rsp, String session) {
                // There are three outcomes: a response with items, a response with no list, and no
                // response at all. In the last two, paging is stopped, and the empty view replaces
                // the list only when pagingHelper.isFinished() returns true.
                if (rsp != null) {
                    recommendDtos = rsp.getDailyRecommendDtos();

                    if (recommendDtos != null) {
                        loadErrorViewHelper.clearStatus();
                        pagingHelper.onLoadSuccess();

                        recyclerListSwitchView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        adapter.setTraceId(session);
                        // This isFinished() check chooses between replacing the adapter's items
                        // and appending to them. It is read after onLoadSuccess, so its value
                        // reflects that call.
                        if (pagingHelper.isFinished()) {
                            adapter.setItems(recommendDtos);
                        } else {
                            adapter.appendItems(recommendDtos);
                        }
                    } else {
                        if (pagingHelper.isFinished()) {
                            loadErrorViewHelper.clearStatus();
                            recyclerListSwitchView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        pagingHelper.onLoadFinish();
                    }
                    // Checked after either branch. A response that carries items but is marked as
                    // the end still stops further paging once its items are shown.
                    if (rsp.isEnd()) {
                        pagingHelper.onLoadFinish();
                    }
                } else {
                    // clearStatus is not called on this path, so whatever loading or error state
                    // was shown before the request stays visible.
                    if (pagingHelper.isFinished()) {
                        recyclerListSwitchView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    pagingHelper.onLoadFinish();
                }
            }
        });
    }
}
