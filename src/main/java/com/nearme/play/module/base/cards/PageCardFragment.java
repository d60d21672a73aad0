/*
 * Shows one tab's page of cards through a card list controller, and ties loading, video playback,
 * scroll reporting and timed refresh to the fragment lifecycle and event bus events. onCreate
 * reads the arguments and creates the expiry checker, bindListener builds a rank or page
 * controller with its page size, and onViewCreated starts that controller, registers on the bus
 * and attaches a scroll calculator. On the first onFragmentVisible the controller runs
 * refreshByConfig. Later visits ask the expiry checker, whose onTimeout reloads every card already
 * paged in, while scroll offsets are posted only while the tab is selected.
 */
package com.nearme.play.module.base.cards;

import app.player.FullScreenController;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.FlagEvent;
import app.event.ListScrollInfoEvent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.switcher.PageCardListController;
import app.switcher.RankCardListController;
import app.util3.AppContext;
import app.webcache.key.CacheEntryKey;
import payload.BadgeInfo;
import payload.LogoutEvent;
import log.Logger2;

import com.nearme.play.common.event.HomeRefreshEvent;
import com.nearme.play.view.component.ListScrollDistanceCalculator;
import com.oplus.play.middleware.comp.common.base.recycler.CardListPagingHelper;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PageKeyUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageCardFragment extends QgCardsFragment implements ListScrollDistanceCalculator.ScrollDistanceListener, CardExpiryChecker.TimeoutListener {

    private String pageKey;
    private String pageId;
    private String experimentId;
    private boolean fromRank;
    private int tabContainerTopMargin;

    /**
     * Read from the refreshTime argument and handed to checkTimeout with lastRefreshTime; 0, the
     * default when absent, leaves hasRefreshTime false, so no expiry check is made.
     */
    private Long refreshTime;
    private long lastRefreshTime;
    private boolean hasRefreshTime = false;
    private boolean isSelectedTab;
    private int tabPosition;
    /**
     * Last non-positive total scroll from onScroll, posted again when the tab becomes visible.
     */
    private int scrollDistance;
    private int scrollOffset;
    private RecyclerListSwitchView2 listSwitchView;
    /**
     * True until a visit to onFragmentVisible completes; onViewCreated sets it again, so a
     * recreated view gets refreshByConfig again.
     */
    private boolean firstLoad = true;
    /**
     * Base page size set in bindListener, matching what the controller received; refreshCards
     * multiplies it.
     */
    private int pageSize;
    private CardExpiryChecker cardExpiryChecker;

    /**
     * Set by any FlagEvent and cleared at the end of onFragmentVisible, so the next visit skips
     * one expiry check.
     */
    private boolean appPaused = false;


    private void initArguments(){

        Bundle bundle = getArguments();
        if (bundle != null){
            pageKey = bundle.getString("pageKey");
            // Uses the first tab id mapped to the page id parsed from pageKey; the lookup must
            // return at least one entry or [0] throws.
            tabPosition = TabManager.Companion.getInstance().getTabIdsByPageId(PageKeyUtil.parseIntOrDefault(pageKey))[0];
            isSelectedTab = tabPosition == TabManager.Companion.getInstance().getCurrentTab();
            pageId = bundle.getString("page_id");
            experimentId = bundle.getString("experiment_id");
            fromRank = bundle.getBoolean("fromRank");
            tabContainerTopMargin = bundle.getInt("tab_contianer_top_margin", 0);
            refreshTime = bundle.getLong("refreshTime", 0);
            if (refreshTime.longValue() != 0) {
                hasRefreshTime = true;
            }
            // Starts the refresh clock when the arguments are read, so the first expiry check
            // measures from creation.
            lastRefreshTime = System.currentTimeMillis();
        }
        // The checker is made even without arguments; its timeouts come back to onTimeout here.
        cardExpiryChecker = new CardExpiryChecker();
        cardExpiryChecker.setListener(this);
    }

    private void refreshCards() {

        CardListPagingHelper pagingHelper = cardListController.getPagingHelper();
        // Grows the request so one reload covers everything already paged in. With a page size of
        // 10 and 2 pages loaded, this asks for 30 from offset 0. pageSize keeps the base value,
        // so a later reload scales from the same base.
        int refreshSize = pageSize * (pagingHelper.getItemCount2() + 1);
        pagingHelper.clearState();
        pagingHelper.setPageLimit(refreshSize);
        cardListController.loadPage(0, refreshSize, CardListReqType.AUTO_REFRESH);
    }

    private void trackPageShow(){
        // Reports a page-show event with module, page, experiment and the current switch pattern,
        // then resets the switch type to CLICK for the next report.
        PreCardTracker.getInstance().reportPreCard(PrePageInfoManager.Companion.getInstance().addStatParams(StatManager
                .getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("page_id", pageId)
                .addParam("experiment_id", experimentId)
                .addParam("switch_pattern",PrePageInfoManager.Companion.getInstance().getSwitchType()))
        );
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());

    }

    @Override
    protected boolean isNeedStatPreInfo(){
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        // Rank pages use twice the configured page size; e.g. 10 configured gives 20 for both the
        // controller and pageSize.
        if (fromRank) {
            cardListController = new RankCardListController(getActivity(), switchView, loadingView, emptyView, CommonConfigUtil.getCardPageSize() * 2, pageKey);
            pageSize = CommonConfigUtil.getCardPageSize() * 2;
        } else {
            cardListController = new PageCardListController(getActivity(), switchView, loadingView, emptyView,  CommonConfigUtil.getCardPageSize(), pageKey);
            pageSize = CommonConfigUtil.getCardPageSize();
        }
        cardListController.setActivity(getActivity());
        // Loads on return are driven from onFragmentVisible, which calls refreshOnResume on later
        // visits.
        cardListController.setLoadOnResume(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changedPrivacyUpdateCard(HomeRefreshEvent event) {
        // Calls onViewReady again, the same call that starts loading in onViewCreated.
        this.cardListController.onViewReady();
    }

    @Override
    public void onTimeout() {
        // Resets the clock before reloading, so the next check measures from this refresh.
        lastRefreshTime = System.currentTimeMillis();
        refreshCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        // Marked paused even for a null or false event; only a true flag touches video, stopping
        // it unless full screen, where it is only paused.
        appPaused = true;
        if (event != null && event.getValue()) {
            if (!FullScreenController.getInstance(AppContext.getContext()).isFullScreen()) {
                this.cardListController.stopVideo();
            } else {
                this.cardListController.pauseVideo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Stat key from tab position and page id, with the experiment id as its content.
        final CacheEntryKey entryKey = new CacheEntryKey(String.valueOf(tabPosition), pageId);
        entryKey.setContent(experimentId);
        return entryKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces any padding from the base view with only the top margin from the arguments.
        view.setPadding(0, tabContainerTopMargin, 0, 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardListController != null) {
            // Tears down the controller and unregisters from the bus, matching the registration in
            // onViewCreated.
            this.cardListController.onDestroy3();
        }
        EventBusHelper.unregister(this);
        if (cardExpiryChecker != null){
            cardExpiryChecker = null;
        }
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        Logger2.log("QG_CARD_FRAGMENT", "fragment onFragmentGone");
        // Clearing the flag stops onScroll from posting scroll events for this hidden tab.
        isSelectedTab = false;
        if (this.cardListController != null && this.cardListController.getExposeHelper() != null) {
            this.cardListController.getExposeHelper().setVisible(false);
        }
        if (this.cardListController != null) {
            this.cardListController.pauseVideo();
            this.cardListController.onPause3();
        }

    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        Logger2.log("QG_CARD_FRAGMENT", "fragment onFragmentVisible "+this);
        trackPageShow();
        if (cardListController != null) {
            cardListController.onResume3();
            // The first visit skips refreshOnResume because the firstLoad branch below calls
            // refreshByConfig instead.
            if (!firstLoad) {
                cardListController.refreshOnResume();
            }
            cardListController.resumeVideo();
        }
        // Sends the saved offset again so listeners catch up with this tab's scroll position when
        // it becomes visible. The visible page is the one on the selected tab.
        isSelectedTab = true;
        if (isSelectedTab && scrollDistance <= 0) {
            EventBusHelper.post(new ListScrollInfoEvent(-scrollDistance, scrollOffset, false));
        }

        // First visit: refreshByConfig. Visit right after an app pause event: neither. Other
        // visits with a refresh time: an expiry check, which may call onTimeout.
        if (cardExpiryChecker!= null && hasRefreshTime && !firstLoad && !appPaused) {
            cardExpiryChecker.checkTimeout(lastRefreshTime, refreshTime);
        } else if (firstLoad) {
            if (cardListController != null) {
                this.cardListController.refreshByConfig();
            }
        }

        // Both flags are cleared last so the branches above see their values from before this
        // visit.
        appPaused = false;
        firstLoad = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (cardListController != null) {
            this.cardListController.onPause3();
        }
        Logger2.log("QG_CARD_FRAGMENT", "fragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("QG_CARD_FRAGMENT", "fragment onResume "+this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItemPosition, int visibleItemCount, int totalItemCount, int totalDy) {
        // Only the selected tab posts, and only for totalDy <= 0; the value is negated so
        // listeners get a non-negative distance, e.g. -120 becomes 120.
        if (isSelectedTab && totalDy <= 0) {
            this.scrollDistance = totalDy;
            this.scrollOffset = firstVisibleItemPosition;
            EventBusHelper.post(new ListScrollInfoEvent(-totalDy, firstVisibleItemPosition, false));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onSelected(boolean selected) {
        // Reselecting scrolls to the top and zeroes the saved offsets, so the next replay posts 0.
        if (selected && listSwitchView != null) {
            listSwitchView.smoothScrollToPosition(0);
            this.scrollDistance = 0;
            this.scrollOffset = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // In full screen the video keeps playing through stop.
        if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
            if (cardListController != null) {
                this.cardListController.pauseVideo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent event) {
        if (cardListController != null) {
            // Only arms the controller's auto refresh; the reload itself happens inside the
            // controller.
            this.cardListController.setAutoRefreshArmed(true);
            Logger2.log("PageCardFragment", "接收到登录状态：退出登录 doRefreshOnLoginStatusChange=" + this.cardListController.isAutoRefreshArmed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo event) {
        // Only a badge count of exactly 7 arms the refresh; other counts are ignored.
        if (cardListController != null && event.getBadgeCount() == 7) {
            this.cardListController.setAutoRefreshArmed(true);
            Logger2.log("PageCardFragment", "接收到登录状态：登录成功 doRefreshOnLoginStatusChange=" + this.cardListController.isAutoRefreshArmed());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so the first visit to this new view runs refreshByConfig.
        firstLoad = true;
        // Needs the controller created in bindListener; onViewReady comes last, after the scroll
        // listener is attached.
        cardListController.onCreate2(savedInstanceState);
        EventBusHelper.register(this);
        listSwitchView = cardListController.getListView();
        ListScrollDistanceCalculator listScrollDistanceCalculator = new ListScrollDistanceCalculator();
        listScrollDistanceCalculator.setScrollDistanceListener(this);
        listSwitchView.addOnScrollListener(listScrollDistanceCalculator);
        cardListController.onViewReady();
    }

}
