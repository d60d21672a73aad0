/*
 * Drives a card feed screen in which host lifecycle calls, paging callbacks, the error view's
 * retry click and explicit refreshes all end in loadPage, which checks connectivity and the
 * loading overlay before handing the requested range to the pluggable CardLoader. The loader
 * answers through renderView, renderLocalCache or showError, and the render paths post to the main
 * thread, where paging state, adapter contents and the error overlay are updated together. Shared
 * flags such as hasRenderedData and isDataStale decide whether a failure replaces the whole list
 * with a full-screen view or only marks the footer as failed. A java.util.Timer polls scroll and
 * paging status to start a deferred refresh once the list is idle, and adapter click and video
 * callbacks become routing calls and stat events.
 */
package sn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.VideoDto2;
import com.oplus.play.middleware.comp.common.base.recycler.CardListPagingHelper;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerUtils;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.util.VideoPlayStatUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;

import com.nearme.play.R;

import app.player.FullScreenController;

import banner.CardPage;
import banner.ExtraInfo;
import banner.PageState;

import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import app.stat2.ExposureReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

import page.PageContext;

import log.Logger2;

import account.UserSession;

import callback.CardItemCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds a RecyclerListSwitchView2 to a QgCardAdapter and a CardListPagingHelper, hands page requests to a
 * CardLoader, and renders the returned CardPage or an error, no-network or loading view in its
 * place. It also forwards card clicks and video events to routing and stat reporting.
 */
public class CardListController implements CardItemCallback, PageContext {

    /**
     * Hidden whenever a full-screen error or no-network view takes its place, and shown again once
     * cards render.
     */
    private final RecyclerListSwitchView2 listView;
    protected CardListPagingHelper pagingHelper;
    protected QgCardAdapter adapter;
    /**
     * Holds only the page most recently returned, not the whole list, because appended pages go
     * straight into the adapter through addDataList.
     */
    private List<CardDto> cardDtos;//要渲染的卡片
    private View headerView;
    private View anchorView;
    public View contentView;

    /**
     * Mirrored into the exposure reporter as its source index; release sets it to -1.
     */
    private int listState;

    /**
     * 是否正在请求中，用于控制loading状态
     * */
    private boolean isRequesting = false;
    /**
     * Set from outside and cleared by every loadPage that passes the network gate, so
     * refreshOnResume refreshes at most once per arming.
     */
    private boolean autoRefreshArmed;

    /**
     * Gates loadFirstPage; with false the host must start loading itself, for example through
     * refreshByConfig.
     */
    private boolean loadOnResume = true;
    /**
     * True once network or cached cards are on screen; from then on failures only change the
     * footer instead of hiding the list, until resetList clears it.
     */
    private boolean hasRenderedData;

    /**
     * Static, so the one-second click window in isDoubleClick is shared by every controller
     * instance.
     */
    private static long lastClickTime;
    private CardLoader loader;
    private Activity activity;

    /**
     * Filled by applyIntentParams and exposed through getRequestParams, so a loader can read it
     * when it builds requests.
     */
    private final PageState requestParams = new PageState();

    /**
     * Bridges the paging helper to loadPage: it turns overscroll off while a page is requested,
     * and renderCards, showErrorView or ensureNetworkReady turn it back on when the request ends.
     */
    private final PagingListener pagingListener = new PagingListener() {
        @Override
        public void onAllLoaded() {
            RecyclerUtils.registerPagingListener(this);
        }

        @Override
        public void loadPage(int startIndex, int limit, boolean isPullDown) {
            listView.setOverScrollEnable(false);
            CardListController.this.loadPage(startIndex, limit, CardListReqType.NORMAL);
        }

    };
    /**
     * Wall-clock time of the last accepted refresh; refreshWithDelay drops calls within 5000 ms of
     * it.
     */
    public long lastRefreshTime = 0;

    /**
     * Returned unchanged by getPreCardInfo.
     */
    private ExtraInfo cardListener;

    private final ExposureReporter exposeHelper;
    public Context context;

    private final LoadErrorViewHelper errorViewHelper;
    /**
     * 是否需要重新加载，为true时优先显示loading
     * */
    private boolean isDataStale;
    /**
     * Written by the lifecycle methods and release, and public so that callers can read it.
     */
    public boolean isResumed;
    /**
     * Set by renderCachedCards and cleared by renderCards and showErrorView; in this class it is
     * read only for logging.
     */
    private boolean hasLoadedLocalCache = false;
    private boolean hasRefreshed = false;
    /**
     * One-shot flag consumed by the layout manager's onLayoutCompleted, so the exposure flush runs
     * after the newly set cards have been laid out, not before.
     */
    private boolean needsExposeCheck = false;
    /**
     * Current polling task of startAutoRefresh; it stays referenced after cancellation.
     */
    private TimerTask refreshTask;
    /**
     * A java.util.Timer cannot schedule again once cancelled, so stopAutoRefresh and release
     * discard it and timerCancelled tells startAutoRefresh to build a new one.
     */
    private Timer refreshTimer = new Timer();
    private boolean timerCancelled = false;

    /**
     * Same as the full constructor without a custom footer, which selects the paging builder that
     * has no footer view.
     */
    public CardListController(Context context, RecyclerListSwitchView2 listView, View headerView, View anchorView, CardLoader loader, int limit) {
        this(context, listView, headerView, anchorView, loader, limit, null);
    }

    /**
     * anchorView must already sit inside a ViewGroup, because its parent hosts the error views and
     * the cast fails otherwise. The adapter is created and attached before the exposure reporter,
     * and the paging helper is built last with a start index and page size of 0 and limit as its
     * page limit.
     */
    public CardListController(Context context, RecyclerListSwitchView2 listView, View headerView, View anchorView, CardLoader loader, int limit, BaseFooterLoadingView footerLoadingView) {
        this.context = context;
        this.listView = listView;
        this.headerView = headerView;
        this.anchorView = anchorView;
        this.loader = loader;

        // Retry click: marking the data stale makes ensureNetworkReady show the loading overlay
        // again, and loading resumes from the helper's current item count instead of from 0.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) anchorView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDataStale = true;
                listView.setVisibility(View.GONE);
                errorViewHelper.clearStatus();
                loadPage(pagingHelper.getItemCount2(), pagingHelper.getPageSize(), CardListReqType.NORMAL);
            }
        });

        // Starts stale so that the first loadPage shows the loading overlay over the still empty
        // list.
        isDataStale = true;
        isResumed = true;
        // getActivity here falls back to the tracked main activity, because setActivity cannot
        // have been called yet.
        listView.setupWithLayoutManager(new COUILinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if (needsExposeCheck) {
                    needsExposeCheck = false;
                    getExposeHelper().flush(true);
                }
            }
        });
        //initData
        QgCardConfig.getInstance().setDevMode(AppBusinessFacade.INSTANCE.getDevModeHelper().isReady());
        QgCardConfig.getInstance().setQucikGameLabelSwitch(AppBusinessFacade.INSTANCE.getDevModeHelper().isEnabled());
        // createAdapter is called from the constructor, so an override runs before any fields of a
        // subclass are initialised.
        adapter = createAdapter(context, listView);
        listView.addOnScrollListener(adapter.getOnScrollListener());
        adapter.setCallBack(this);
        listView.setAdapter(adapter);

        // The reporter is built after the adapter exists and is then handed to it, so card views
        // report exposures through it.
        exposeHelper = new ExposureReporter("卡片列表", listView, this);
        adapter.setICardExpose(exposeHelper);

        // Both branches use the same start index, page size and limit and differ only in the
        // custom footer view.
        if(footerLoadingView!=null){
            pagingHelper = new CardListPagingHelper.CardListPagingHelperBuilder(getListView(), pagingListener,null,footerLoadingView)
                    .setStartIndex(0).setPageSize(0).setPageLimit(limit).build();
        }else {
            pagingHelper = new CardListPagingHelper.CardListPagingHelperBuilder(getListView(), pagingListener)
                    .setStartIndex(0).setPageSize(0).setPageLimit(limit).build();
        }
    }

    public QgCardAdapter createAdapter(Context context, RecyclerListSwitchView2 listView) {
        return new QgCardAdapter(context, listView);
    }

    /**
     * Download handling is left to the data provider, which gets this controller as context for
     * its stats and callbacks.
     */
    public void onDownloadClick(View view, GameInfo gameInfo, CardItemCallback.ClickExtra clickExtra, ResourceDto resourceDto) {
        AppBusinessFacade.INSTANCE.getDataProvider().handleDownloadClick(getActivity(),view,gameInfo,this,clickExtra,resourceDto);
    }

    /**
     * Protected so that subclasses can change how header links are opened; onHeaderActionClick
     * sends every non-empty header URL here.
     */
    protected void handleDeepLink(String url) {
        Logger2.info("DeepLink", "handleHeaderRightJump url = " + url);
        JumpRouter.jumpWithTrace((getActivity()), url, "");
    }

    /**
     * Maps intent extras onto PageState: showRankNum to offset, topicType to columns,
     * innerGameShowType to item count, apkInnerGameShowType to page index and
     * defaultInnerGameShowType to page count. showType 2 (also the default when the extra is
     * absent) gives limit 0, 1 gives 1 and 3 gives 3; any other value leaves the limit as it was.
     */
    public void applyIntentParams(Intent intent) {
        int showRankNum = intent.getIntExtra("showRankNum", 0);
        int showType = intent.getIntExtra("showType", 2);
        int topicType = intent.getIntExtra("topicType", 2);
        int innerGameShowType = intent.getIntExtra("innerGameShowType", 0);
        int apkInnerGameShowType = intent.getIntExtra("apkInnerGameShowType", 0);
        int defaultInnerGameShowType = intent.getIntExtra("defaultInnerGameShowType", 0);
        requestParams.setOffset(showRankNum);
        requestParams.setColumns(topicType);
        requestParams.setItemCount(innerGameShowType);
        requestParams.setPageIndex(apkInnerGameShowType);
        requestParams.setPageCount(defaultInnerGameShowType);
        if (showType == 2) {
            requestParams.setLimit(0);
        } else if (showType == 1) {
            requestParams.setLimit(1);
        } else if (showType == 3) {
            requestParams.setLimit(3);
        }
    }

    public boolean isAutoRefreshArmed() {
        return autoRefreshArmed;
    }

    public boolean isLoadOnResume() {
        return loadOnResume;
    }

    @Override
    public void onItemClick(View view, View progressView, ResourceDto resourceDto, CardItemCallback.ClickExtra clickExtra) {
        AppBusinessFacade.INSTANCE.getDataProvider().handleItemClick(this,view,progressView,resourceDto,clickExtra);
    }

    /**
     * Entry point for every page request. ensureNetworkReady handles the offline case and the
     * first loading overlay, and the auto refresh arming is consumed before the loader is asked.
     */
    public void loadPage(int startIndex, int limit, CardListReqType cardListReqType) {
        if (!ensureNetworkReady()) {
            return;
        }
        autoRefreshArmed = false;
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            errorViewHelper.showNoInternet();
            listView.setOverScrollEnable(true);
            return;
        }
        // Results come back asynchronously through renderView, renderLocalCache or showError; the
        // loader passed to the constructor or to setLoader must not be null.
        loader.onLoad(startIndex, limit, cardListReqType);
    }

    public void onCreate2(Bundle savedInstanceState) {
        loadFirstPage(savedInstanceState);
    }

    /**
     * The adapter is destroyed first, then release stops paging, cancels the timer and drops the
     * activity reference.
     */
    public void onDestroy3() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        release();
    }

    /**
     * Hiding the exposure reporter while paused or stopped keeps cards from being counted as
     * exposed while the screen is off.
     */
    public void onPause3() {
        isResumed = false;
        exposeHelper.setVisible(false);
        adapter.onPause();
    }

    public void onResume3() {
        isResumed = true;
        exposeHelper.setVisible(true);
        adapter.onResume();
    }

    public void onStop3() {
        isResumed = false;
        exposeHelper.setVisible(false);
        adapter.onStop();
    }

    /**
     * Always requests from index 0 with the helper's current page size; the bundle is not read.
     */
    public void loadFirstPage(Bundle bundle) {
        if (loadOnResume) {
            loadPage(0, pagingHelper.getPageSize(), CardListReqType.NORMAL);
        }
    }

    public void pauseVideo() {
        if (adapter != null) {
            Logger2.info("QG_VIDEO_CARD_TAG", "pauseVideo");
            adapter.pauseVideo(false);
        }
    }

    /**
     * Needs both the arming flag and a ready user session; the refresh itself is still subject to
     * the 5-second throttle.
     */
    public void refreshOnResume() {
        if (autoRefreshArmed && UserSession.isReady()) {
            refreshByConfig();
        }
    }

    public void refreshByConfig() {
        refreshWithDelay(CommonConfigUtil.getCardPageSize());
    }

    /**
     * Throttles refreshes, then posts to the main thread because callers include the auto refresh
     * timer thread. Example: an accepted refresh at t=10000 ms blocks a call at 13000 (3000 <
     * 5000) but lets one at 15000 through.
     */
    public void refreshWithDelay(int pageSize) {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < 5000) {
            Logger2.info("qg_card_list", " refresh aborted by short dur time");
            return;
        }
        lastRefreshTime = now;
        ThreadUtils.runOnMainThread(() -> doRefresh(pageSize));

    }

    /**
     * resetList empties the adapter before the request, so the type 0 page that renderCards
     * receives replaces the list, and MANUAL_REFRESH makes renderCards clear the paging state.
     */
    private void doRefresh(int limit) {
        hasRefreshed = true;
        resetList();
        loadPage(0, limit, CardListReqType.MANUAL_REFRESH);
        Logger2.info("qg_card_list", " refresh ");
    }

    /**
     * Tears down paging, the adapter and the timer; setting timerCancelled lets a later
     * startAutoRefresh rebuild the timer. After the activity reference is dropped, getActivity
     * falls back to the tracked main activity.
     */
    public void release() {
        if (pagingHelper != null) {
            pagingHelper.release();
        }
        isResumed = false;
        setListState(-1);
        if (adapter != null) {
            adapter.release();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            timerCancelled = true;
        }

        if (activity != null) {
            activity = null;
        }
    }

    /**
     * 正式渲染从接口返回的数据，会覆盖本地数据
     */
    public synchronized void renderView(CardPage cardPage, CardListReqType cardListReqType) {
        Logger2.error("qg_card_list", "--------------->renderView");
        ThreadUtils.runOnMainThread(() -> renderCards(cardPage, cardListReqType));
    }

    /**
     * 渲染本地数据，在网络接口返回之前使用
     */
    public void renderLocalCache(CardPage cardPage) {
        //如果已经渲染了正式数据，就不用渲染本地数据了
        if (hasRenderedData) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> renderCachedCards(cardPage));
    }

    /**
     * Chooses from four outcomes: cards present are rendered; an empty page after the helper
     * finished with nothing shown gives the NO_DATA view; any other failure with nothing shown
     * gives the full-screen error; with cards already shown, an empty page ends paging and a null
     * page marks the footer as failed. A null page never sets hasNoDataException, so it is treated
     * as a failure, not as an end.
     */
    private void renderCards(CardPage cardPage, CardListReqType cardListReqType) {
        boolean hasNoDataException = false;
        if (cardPage != null && (cardPage.getCards() == null || cardPage.getCards().size() == 0)) {
            hasNoDataException = true;
        }

        if (cardPage != null  && cardPage.getCards() != null && cardPage.getCards().size() > 0) {
            errorViewHelper.clearStatus();
            pagingHelper.onLoadSuccess();
            hasRenderedData = true;
            listView.setVisibility(View.VISIBLE);
            cardDtos = cardPage.getCards();
            Logger2.info("qg_card_list", "  renderView hasLoadLocalCache =  " + hasLoadedLocalCache + " hasDoRefresh = " + hasRefreshed + ", isFirstPage = " + pagingHelper.isFinished());
            // Type 0 replaces the adapter list, which suits a first page or a refresh; any other
            // type appends the page below the existing cards.
            if (cardPage.getType() == 0) {
                adapter.setDataList(cardDtos);
                // Card views are created ahead of time only when more pages follow, using the card
                // codes and counts gathered by CardPreCreateManager.
                if (cardPage.isHasMore()) {
                    //预插卡片
                    CardIdleHandlerManager manager = CardIdleHandlerManager.INSTANCE;
                    CardPreCreateManager instance = CardPreCreateManager.INSTANCE;
                    manager.setupMaxRecycledViews(instance.getCardCodeCounts(), listView);
                    manager.bindScrollListener(listView);
                    manager.schedulePreCreate(instance.getCardCodeList(), listView, adapter, instance.getCardCodeCounts(), 0);
                }
                //准备曝光
                needsExposeCheck = true;

                // Network data has replaced any cached cards, so the cache flag is dropped.
                hasLoadedLocalCache = false;
                // Paging state is cleared only after the new list is in place, so a manual refresh
                // begins paging again from this page.
                if (cardListReqType == CardListReqType.MANUAL_REFRESH) {
                    Logger2.info("qg_card_list", "  --------------->CardListReqType.Refresh! ");
                    pagingHelper.clearState();
                    hasRefreshed = false;
                }
                Logger2.info("qg_card_list", "  mAdapter.setDataList ");
            } else {
                adapter.addDataList(cardDtos);
                Logger2.info("qg_card_list", "  mAdapter.addDataList ");
            }
            // An end page finishes paging, so the helper stops calling loadPage for this list.
            if (cardPage.isEnd()) {
                pagingHelper.onLoadFinish();
            }
                // Hook for subclasses, called after each successful render, both for replaced and
                // appended pages.
                onDataRendered();
            Logger2.info("qg_card_list", "render View  success is End = " + cardPage.isEnd());
        } else if (hasNoDataException && pagingHelper.isFinished() && adapter.getDataList().isEmpty()) {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        } else if (adapter.getDataList().isEmpty()) {
            showErrorView("", hasNoDataException);
        } else if (hasNoDataException) {
            pagingHelper.onLoadFinish();
        } else {
            pagingHelper.onLoadFail();
        }
        // Runs in every branch, matching the overscroll disable done when the request started.
        listView.setOverScrollEnable(true);
    }

    /**
     * Empty hook for subclasses, called by renderCards after each page with cards.
     */
    protected void onDataRendered() {
    }

    /**
     * Shows cached cards before the network answers and updates the adapter only while the helper
     * reports finished. The paging helper's success state is not touched.
     */
    private void renderCachedCards(CardPage cardPage) {
        errorViewHelper.clearStatus();
        hasRenderedData = true;
        listView.setVisibility(View.VISIBLE);
        cardDtos = cardPage.getCards();
        if (pagingHelper.isFinished()) {
            adapter.setDataList(cardDtos);
            Logger2.info("qg_card_list", "renderViewWithLocal  mAdapter.setDataList ");
        }
        hasLoadedLocalCache = true;
    }

    @Override
    public ExtraInfo getPreCardInfo() {
        return cardListener;
    }

    /**
     * Afterwards failures show full-screen views again, the next loadPage shows the loading
     * overlay, and renderLocalCache is accepted once more.
     */
    public void resetList() {
        //清空分页信息
        pagingHelper.reset();
        //数据设置为空
        isDataStale = true;
        adapter.setDataList(new ArrayList<>());
        adapter.notifyDataSetChanged();
        hasRenderedData = false;
    }

    @Override
    public void onItemLongClick(View view, Object model) {
        // Long clicks are handed to the dev mode helper together with the clicked model.
        AppBusinessFacade.INSTANCE.getDevModeHelper().bindView(view,model);
    }

    public void resumeVideo() {
        if (adapter != null) {
            adapter.resumeVideo();
        }
    }

    public void onViewReady(){

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the loader used by later loadPage calls; requests already sent are still answered
     * through this controller.
     */
    public void setLoader(CardLoader cardLoader) {
        loader = cardLoader;
    }

    @Override
    public void onDownloadAction(Context context, int state, ResourceDto resourceDto, ConcurrentHashMap<String, Object> parmas) {
        switch (state) {
            case 0:
                break;
            case 1:
                COUIInstallLoadProgress nearInstallLoadProgress = (COUIInstallLoadProgress) parmas.get("nearInstallLoadProgress");
                int hashCode = (int) parmas.get("hashCode");
                boolean isApk = (boolean) parmas.get("isApk");
                GameInfo gameInfo = (GameInfo) parmas.get("gameInfo");
                AppBusinessFacade.INSTANCE.getDataProvider().handleInstallProgress(context,nearInstallLoadProgress, resourceDto, gameInfo,hashCode, isApk);
                break;
            default:
                Logger2.info("GamesDownloadManager", "handlerInfo type=null");
                break;
        }
    }

    /**
     * onLoad is called on the thread that calls loadPage; implementations report results back
     * through renderView, renderLocalCache or showError.
     */
    public interface CardLoader {
        void onLoad(int startIndex, int limit, CardListReqType cardListReqType);
    }

    public void setAutoRefreshArmed(boolean autoRefreshArmed) {
        this.autoRefreshArmed = autoRefreshArmed;
    }

    public void setLoadOnResume(boolean loadOnResume) {
        this.loadOnResume = loadOnResume;
    }

    /**
     * Sets the same flag that makes ensureNetworkReady show the loading overlay while nothing is
     * rendered.
     */
    public void setNeedsReload(boolean needsReload) {
        isDataStale = needsReload;
    }

    public void setCardListener(ExtraInfo cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Also pushes the value to the exposure reporter, which may be null only while the constructor
     * has not yet built it.
     */
    public void setListState(int listState) {
        this.listState = listState;
        if (exposeHelper != null) {
            exposeHelper.setSourceIndex(listState);
        }
    }

    /**
     * Public failure entry used by loaders; it is always treated as a failure, never as an empty
     * result.
     */
    public void showError(String tip) {
        showErrorView(tip, false);
    }

    /**
     * With cards shown, only the footer changes: an empty result ends paging and anything else
     * marks the footer as failed. Otherwise the list is hidden, the tip is shown, and the data is
     * marked stale so that a retry shows the loading overlay first. Exceptions from the helpers
     * are logged, not thrown.
     */
    public void showErrorView(String errorTip,boolean hasNoDataException) {
        hasLoadedLocalCache = false;
        hasRefreshed = false;
        listView.setOverScrollEnable(true);
        try {
            if (hasRenderedData && adapter.getItemCount() > 0) {
                if (hasNoDataException)
                    pagingHelper.onLoadFinish();
                else
                    pagingHelper.onLoadFail();
            } else {
                //没有数据的情况下，标记为需要重新加载
                isDataStale = true;
                listView.setVisibility(View.GONE);
                errorViewHelper.showCustomTip(errorTip);
            }
        } catch (Exception e) {
            Logger2.error("qg_card_list", " showError e = " + e);
        }
    }

    /**
     * Skipped when the config flag is set; otherwise the adapter is passed to the data provider on
     * a single background executor.
     */
    public void preloadCards() {
        if (CommonConfigUtil.isCardListSortApkListClosure()) {
            return;
        }
        ThreadUtils.executeSingle(new Runnable() {
            @Override
            public void run() {
                AppBusinessFacade.INSTANCE.getDataProvider().updateAdapter(getAdapter());

            }
        });
    }




    /**
     * Any earlier task is stopped first, so only one poll runs. The new task ticks every 300 ms
     * after a 100 ms delay on the timer thread, and on the first tick where the list is idle and
     * the helper is not loading it refreshes once and stops itself; ticks during a scroll are
     * skipped.
     */
    public void startAutoRefresh() {
        stopAutoRefresh();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (pagingHelper != null) {
                    Logger2.info("qg_card_list", " refresh pagingStatus = " + pagingHelper.getStatus() + " scroll state = " + pagingHelper.getScrollState());
                    if (pagingHelper.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && pagingHelper.getStatus() != CardListPagingHelper.PagingStatus.LOADING) {
                        refreshByConfig();
                        stopAutoRefresh();
                    }
                }
            }
        };
        // The timer is rebuilt here because a cancelled java.util.Timer throws
        // IllegalStateException when asked to schedule.
        if (timerCancelled) {
            refreshTimer = new Timer();
            timerCancelled = false;
        }

        if (refreshTimer != null) {
            refreshTimer.schedule(refreshTask, 100, 300);
        }
    }

    /**
     * Cancels the whole timer, not just the task, so the timer is discarded; it does nothing if no
     * task was ever created or the timer is already gone.
     */
    public void stopAutoRefresh() {
        if (refreshTask != null && refreshTimer != null) {
            refreshTimer.cancel();
            refreshTask.cancel();
            refreshTimer = null;
            timerCancelled = true;
        }
    }

    /**
     * Rejected clicks do not move the timestamp, so the window counts from the last accepted
     * click. Example: clicks at 0, 600 and 1100 ms return false, true and false, since 1100 − 0 ≥
     * 1000.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    /**
     * When offline it shows the no-network view if nothing is rendered, or marks the footer as
     * failed otherwise, and returns false. When online it shows the loading overlay once per stale
     * period, and only while no cards are on screen.
     */
    public boolean ensureNetworkReady() {
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            if (!hasRenderedData) {
                errorViewHelper.showNoInternet();
            } else {
                pagingHelper.onLoadFail();
            }
            listView.setOverScrollEnable(true);
            return false;
        }
        if (isDataStale && !hasRenderedData && !isRequesting) {
            isDataStale = false;
            errorViewHelper.showLoading();
        }
        return true;

    }

    public void stopVideo() {
        if (adapter != null) {
            adapter.stopVideo();
        }
    }

    /**
     * Falls back to the tracked main activity and caches it, so later calls return the same
     * activity until release or setActivity replaces it.
     */
    public Activity getActivity() {
        if (activity == null) {
            activity = ActivityTracker.getMainActivity();
        }
        return activity;
    }

    public PageState getRequestParams() {
        return requestParams;
    }

    public List<CardDto> getCardDtos() {
        return cardDtos;
    }

    public ExposureReporter getExposeHelper() {
        return exposeHelper;
    }

    @Override
    public void onHeaderActionClick(View view, String url, CardDto cardDto) {
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            //不可用提示
            android.widget.Toast.makeText(context, context.getResources().getString(R.string.no_network_tip), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        if (isDoubleClick()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            PreCardTracker.getInstance().recordCard(cardDto);
            if (cardDto.getDisplayTitleType() == 1) {
                if (Uri.parse(url).getQueryParameterNames().isEmpty()) {
                    url += "?displayTitleType=" + cardDto.getDisplayTitleType();
                } else {
                    url += "&displayTitleType=" + cardDto.getDisplayTitleType();
                }
            }
            handleDeepLink(url);

            String contDesc = "";
            if (!TextUtils.isEmpty(url) && url.contains(JumpContants.ActionEnum.PEOPLE_PLAY_LIST.path())) {
                contDesc = "more_player";
            }

            // Joins the experiment id cached for the card's page with the card's own id; both stat
            // events use the result.
            String experimentId = SearchStatUtil.combineKeys(
                    StatCache.getInstance().getExperimentId(String.valueOf(cardDto.getPageId())),
                    cardDto.getExperimentId());

            final StatAgent clickStat = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                    .add("page_id", String.valueOf(cardDto.getPageId()))
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("experiment_id", experimentId)
                    .add("target_id", null)
                    .add("card_id", String.valueOf(cardDto.getCardId()))
                    .add("card_pos", String.valueOf(cardDto.getSrcCardPos()))
                    .add("cont_type", "button")
                    .add("cont_id", null)
                    .add("cont_desc", contDesc);

            // Game zone links replace the cont_desc value set above with "more_pk".
            if (!TextUtils.isEmpty(url) && url.contains(JumpContants.ActionEnum.GAME_ZONE_LIST.path())) {
                clickStat.add("cont_desc", "more_pk");
            }

            final StatAgent dialogClickStat = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .add("page_id", String.valueOf(cardDto.getPageId()))
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("experiment_id", experimentId)
                    .add("type", "0")
                    .add("kind", "22")
                    .add("card_id", String.valueOf(cardDto.getCardId()))
                    .add("card_pos", String.valueOf(cardDto.getSrcCardPos()))
                    .add("ods_id", cardDto.getOdsId());

            // Maps server codes to reported card codes: 1039 gives "9", 1048 "10", 1052 "11", 1001
            // is reported as is, and 1024 and every other code give "0".
            if (cardDto.getSvrCode() == 1039) {
                dialogClickStat.add("card_code", "9");
            } else if (cardDto.getSvrCode() == 1024) {
                dialogClickStat.add("card_code", "0");
            } else if (cardDto.getSvrCode() == 1048) {
                dialogClickStat.add("card_code", "10");
            } else if (cardDto.getSvrCode() == 1052) {
                dialogClickStat.add("card_code", "11");
            } else if (cardDto.getSvrCode() == 1001) {
                dialogClickStat.add("card_code", String.valueOf(cardDto.getSvrCode()));
            } else {
                dialogClickStat.add("card_code", "0");
            }
            // Both events are handed to the data provider together, and sending them is left to
            // it.
            AppBusinessFacade.INSTANCE.getDataProvider().reportCardClick(dialogClickStat,clickStat);
        }
    }

    public RecyclerListSwitchView2 getListView() {
        return listView;
    }

    public QgCardAdapter getAdapter() {
        return adapter;
    }

    public LoadErrorViewHelper getErrorViewHelper() {
        return errorViewHelper;
    }

    @Override
    public void reportEvent(int eventType, ResourceDto resourceDto, Map<String, String> map) {

        String experimentId = SearchStatUtil.combineKeys(
                StatCache.getInstance().getExperimentId(String.valueOf(resourceDto.getPageId())),
                resourceDto.getExperimentId());
        switch (eventType) {
            case 14:
                if (resourceDto instanceof VideoDto2) {
                    // A null map or a missing playType entry gives an empty play type.
                    String playType = map != null && map.get("playType") != null ? map.get("playType") : "";
                    VideoPlayStatUtil.reportPlayStart((VideoDto2) resourceDto, playType);
                }
                break;
            case 15:
                if (resourceDto instanceof VideoDto2) {
                    VideoDto2 item = (VideoDto2) resourceDto;
                    // Unlike the other cases, this one reads the map without a null check, so the
                    // caller must pass a map.
                    String playType = map.get("playType");
                    String isMute = map.get("isMute");
                    String startTime = map.get("startTime");
                    String playRate = map.get("playRate");
                    String endTime = map.get("endTime");
                    String playTimes = map.get("replayTimes");
                    String playDuration = map.get("playDuration");
                    String totalPlayDuration = map.get("totalPlayDuration");
                    VideoPlayStatUtil.reportPlayPauseOrFinish(item, playType, isMute, startTime, playDuration, playRate, endTime, playTimes, totalPlayDuration);
                }
                break;
            case 11:
                if (resourceDto instanceof VideoDto2) {
                    VideoDto2 item = (VideoDto2) resourceDto;
                    // result is "0" when handPause is "true", "1" for any other value, and "" when
                    // there is no map.
                    String downloadStatus = map != null ?
                            "true".equals(map.get("handPause")) ? "0" : "1"
                            : "";
                    final StatAgent statAgent = StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                            .add("page_id", String.valueOf(resourceDto.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("experiment_id", experimentId)
                            .add("card_id", String.valueOf(resourceDto.getCardId()))
                            .add("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .add("card_code", FullScreenController.getInstance(context).isFullScreen() ? "3" : "1")
                            .add("pos", String.valueOf(resourceDto.getSrcPosInCard()))
                            .add("opt_obj", item.getContentOdsId())
                            .add("ods_id", item.getOdsId())
                            .add("source_key", item.getSrcKey())
                            .add("result", downloadStatus)
                            .add("target_id", item.getDeliveryId());
                    statAgent.send();
                }
                break;
            case 12:
                if (resourceDto instanceof VideoDto2) {
                    // Builds a one-item exposure list whose item id is the video's version id and
                    // whose row id is its duration, then encodes it as opt_obj.
                    List<StatPositionData> statPositionDataList = new ArrayList<StatPositionData>();
                    StatPositionData statPositionData = StatReporter.fromResource(resourceDto);
                    VideoDto2 item = (VideoDto2) resourceDto;
                    statPositionData.setItemId(String.valueOf(item.getVersionId()));
                    statPositionData.setRowId(String.valueOf(item.getDuration()));
                    statPositionDataList.add(statPositionData);
                    String optObj_expose = StatReporter.encodeFull(statPositionDataList);
                    final StatAgent statAgent = StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                            .add("opt_obj", optObj_expose)
                            .add("page_id", String.valueOf(resourceDto.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_code", "3");
                    statAgent.send();
                }
                break;
            case 10:
                if (resourceDto instanceof VideoDto2) {
                    VideoDto2 item = (VideoDto2) resourceDto;
                    final StatAgent statAgent = StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.VIDEO_CARD_REPLAY, StatManager.getEventType(true))
                            .add("page_id", String.valueOf(item.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_id", String.valueOf(item.getCardId()))
                            .add("card_pos", String.valueOf(item.getCardPos()))
                            .add("card_code", FullScreenController.getInstance(context).isFullScreen() ? "3" : "1")
                            .add("pos", String.valueOf(item.getSrcPosInCard()))
                            .add("opt_obj", String.valueOf(item.getContentOdsId()));
                    statAgent.send();
                }
                break;
            case 13:
                if (resourceDto instanceof VideoDto2) {
                    VideoDto2 item = (VideoDto2) resourceDto;
                    // Duration defaults to 0 when it is absent; a value that is not an integer
                    // makes parseInt throw NumberFormatException.
                    int dur = 0;
                    if (map != null && map.get("duration") != null) {
                        dur = Integer.parseInt(map.get("duration"));
                    }
                    String playType = "";
                    if (map != null && map.get("play_type") != null) {
                        playType = map.get("play_type");
                    }
                    final StatAgent statAgent = StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.VIDEO_CARD_PLAY_PAUSE, StatManager.getEventType(true))
                            .add("dur", String.valueOf(dur))
                            .add("page_id", String.valueOf(item.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_id", String.valueOf(item.getCardId()))
                            .add("card_code", FullScreenController.getInstance(context).isFullScreen() ? "3" : "1")
                            .add("card_pos", String.valueOf(item.getCardPos()))
                            .add("pos", String.valueOf(item.getSrcPosInCard()))
                            .add("opt_obj", item.getContentOdsId())
                            .add("ods_id", item.getOdsId())
                            .add("source_key", item.getSrcKey())
                            .add("play_type", playType);
                    statAgent.send();
                }
                break;
            default:
        }
    }

    public CardListPagingHelper getPagingHelper() {
        return pagingHelper;
    }

    public int getListState() {
        return listState;
    }
}
