/*
 * Home tab page that shows the card list, positions it below the header, and passes list
 * scrolling, touch, visibility and lifecycle changes to the shared card manager, its presenter,
 * the floating buoy and the scroll dispatcher. The root layout and card presenter live in the
 * PreloadManager singleton rather than in the fragment, so one page can be handed from one
 * fragment instance to the next. onCreate must read the arguments before onCreateView uses them.
 * EventBus events registered in onViewCreated drive several things: welfare countdown headers on
 * login and logout, scroll-to-top and refresh after interest tags are saved, recommend-card
 * positioning, and recent-play widget prompts.
 */
package com.nearme.play.module.main.home;

import app.player.FullScreenController;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.app.App;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.AdvertTitleChangeManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagSaveEvent;
import com.nearme.play.module.main.TabNavigator;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.view.component.ListScrollDistanceCalculator;
import com.nearme.play.view.swipe.PullToRefreshLayout;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.util.DisplayUtils;
import app.util3.AppContext;
import app.permission2.PrivacyPermissionHelper;
import app.popup.PopupHelper;
import app.convert.RecentPlayWidgetManager;
import app.convert.RecommendGamesManager;
import app.card3.ICardExpose;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.webcache.key.CacheEntryKey;
import app.event.AppLaunchFinishEvent;
import app.event.FlagEvent;
import app.event.ListScrollInfoEvent;
import app.event.NullEvent;
import app.event.ToggleEvent;
import account.UserSession;
import advert.card.AdvertCardManager;
import buoy.FloatTagManager;
import buoy.ScrollDispatcher;
import home.cardlist.PreloadManager;
import nonnetwork.NonNetworkStat;
import payload.BadgeInfo;
import payload.LogoutEvent;
import sn.CardListController;
import ui.switcher.SwitchViewCallback;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being a cards fragment, the class receives scroll-distance callbacks, card exposure
 * callbacks and auto-poll callbacks, and is the RecyclerView's touch listener (see onTouch).
 */
public class HomeFragment extends QgCardsFragment
        implements ListScrollDistanceCalculator.ScrollDistanceListener, ICardExpose, AutoPollRecyclerView.PollListener, View.OnTouchListener {

    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * 20dp is converted to pixels once, when the class loads. In onTouch it is the finger travel a
     * move must exceed before the edge state is reported; for example, at density 3 it is 60px.
     */
    private static final float flingThresholdPx = DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 20);
    private FrameLayout cardContainer;
    /**
     * Holds the FloatTagManager singleton. It is bound to this page's buoy views once per fragment
     * instance in onCreateView and cleared again in onDestroy.
     */
    private FloatTagManager headerManager;
    /**
     * Set from the tab_type argument, where 1 or a missing value means true. It chooses the
     * container's top padding and whether this fragment switches the activity's title views on
     * visibility changes.
     */
    private boolean isFirstTab = true;
    /**
     * Holds the last non-positive total vertical offset seen in onScroll, so it is 0 or negative.
     * onFragmentVisible re-posts it negated, so listeners can restore state after a tab switch. It
     * is reset to 0 whenever the list is sent back to the top.
     */
    private int verticalScrollOffset = 0;
    private int horizontalScrollOffset = 0;
    private String experimentId;

    private View rootView;
    private View titleBarView;
    private View fixedTitleView;
    /**
     * Top padding used by tabs other than the first; it comes from the tab_contianer_top_margin
     * argument and defaults to 0.
     */
    private int tabContainerTopMargin;
    /**
     * Top padding for the first tab: status bar height + qg_dimen_134 + 16dp, worked out in
     * onCreateView.
     */
    private int headerTopPadding;
    private RecyclerListSwitchView2 recyclerView;
    /**
     * A value of 0, including when no argument is given, means no timed refresh. Any other value
     * sets refreshFlag, and both are passed to the card manager's request type.
     */
    private Long refreshTime;
    private Boolean refreshFlag = false;
    /**
     * Set after an interest-tag save once the scroll to top is queued. onRefreshFinished reads it
     * and clears it, so a later ordinary refresh does not jump to the interest-tag card.
     */
    private boolean pendingScrollToTop = false;

    private View topShadowView;

    private ListScrollDistanceCalculator scrollDistanceCalculator;
    /**
     * At drag start this holds the calculator's total distance. At idle it briefly holds the
     * difference from that snapshot, then goes back to 0. A value of 0 means no drag snapshot is
     * pending.
     */
    int accumulatedScrollDistance; // 累计滑动距离

    /**
     * The gap, in pixels, that the recommend-games card should keep from the header after it is
     * scrolled into place. It is 202dp, for example 606px at density 3.
     */
    private final int cardOffsetPx = DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 202);
    /**
     * headerScreenY is the header's on-screen Y, set by scrollToRecommendCard before any gap is
     * measured; scrollToTargetCard depends on it being set already.
     */
    private int headerScreenY;
    private int lastCardScreenY;
    private int targetCardScreenY;

    /**
     * Ensures the recent-play lead is considered at most once per fragment instance, on the first
     * shown ToggleEvent.
     */
    private boolean hasShownLead = false;
    private String leadCountConfig;
    /**
     * Set in onPause and cleared in onResume and onFragmentVisible. The posted widget runnable
     * checks it when it runs, not when it is posted.
     */
    private boolean isFragmentPaused = false;

    /**
     * Created lazily on the first touch; it is only used to catch fast vertical flings.
     */
    private GestureDetector gestureDetector;

    protected RelativeLayout cardHeaderLayout;

    /**
     * 0 means there is no reference point. The value is set on ACTION_DOWN, or on the first move
     * if no down was seen, and reset on ACTION_UP. Moves do not update it, so deltaY is measured
     * from where the gesture started.
     */
    private float lastTouchY;
    /**
     * Kept because onSwitchView can arrive before the list view exists; onViewCreated then passes
     * the new list to this binder.
     */
    private SwitchViewCallback cardListBinder;

    /**
     * pollCount is the most times the search popup may be shown. When the red-dot condition holds,
     * the stored count is incremented and saved before the popup shows and the stat is reported.
     * For example, with pollCount 5 and a stored value of 4, the value becomes 5 and the popup
     * shows; on the next call 5 < 5 fails and nothing happens.
     */
    private void showWidgetLeadIfNeeded(int pollCount){
        if (TabNavigator.getInstance().shouldShowRedDot()) {
            int count = QuickGamePrefs.getAllSearchOpenGuide(App.getInstance2());
            if (count < pollCount) {
                QuickGamePrefs.setAllSearchOpenGuide(App.getInstance2(), ++count);
                PopupHelper.showSearchPopup(getActivity());

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.FROM_ALL_SEARCH, StatManager.getEventType(true))
                        .addParam("enter_mod", "qapp_his")
                        .addParam("mod_id", "10")
                        .addParam("page_id", "100")
                        .addParam("cont_type", "widget")
                        .addParam("cont_desc", "qapp_his_lead")
                        .report();
            }
        }
    }

    /**
     * getLocationOnScreen fills {x, y}, so index 1 is the view's top edge in screen coordinates.
     */
    private int getViewScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Without a bundle every default stays in place (first tab, no margin, no refresh flag) and
     * the card manager's request type is not set.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("tab_type", 1);
            isFirstTab = type == 1;
            tabContainerTopMargin = bundle.getInt("tab_contianer_top_margin", 0);
            experimentId = bundle.getString("experiment_id");
            refreshTime = bundle.getLong("refreshTime", 0);
            if (refreshTime != 0) {
                refreshFlag = true;
            }
            getCardManager().setRequestType(refreshFlag, refreshTime);
        }

    }

    /**
     * This does nothing without a manager. A logged-out user gets a reset. Otherwise it acts only
     * when no countdown is active and the advert card manager has a pending flag. While scrolled,
     * a countdown id of -1 is skipped. Remaining time <= 0 asks for a grant ticket, but only while
     * scrolled. Remaining time > 0 applies a ticket with that time. Time <= 0 while not scrolled
     * does nothing.
     */
    private void updateWelfareCountdown(AdvertTitleChangeManager welfareDataManager, boolean isLogin, boolean isScrolled, CardDto cardDto) {
        if (welfareDataManager == null) {
            return;
        }
        if (!isLogin) {
            welfareDataManager.reset();
            return;
        }

        // Boolean.TRUE.equals turns a null result into false, so an unknown state counts as
        // inactive.
        boolean isCountdownActive = Boolean.TRUE.equals(welfareDataManager.isCountdownActive());
        if (!isCountdownActive && AdvertCardManager.Companion.getInstance().getPending()) {
            // 滑动状态下，倒计时编号为 -1 时不处理
            if (isScrolled && welfareDataManager.getCountdownId() == -1L) {
                return;
            }

            if (cardDto.getEmainingTime() <= 0 && isScrolled) {
                AdvertCardManager.Companion.getInstance().requestGrantTicket(cardDto.getWelfareId(), welfareDataManager);
            } else if (cardDto.getEmainingTime() > 0) {
                AdvertCardManager.Companion.getInstance().applyTicket(welfareDataManager, cardDto.getEmainingTime());
            }
        }
    }

    /**
     * Sends the standard APPWIDGET_UPDATE broadcast, addressed to RecentPlayAppWidget, with all of
     * its current widget ids. getSystemService(Class) needs API 23, so on older releases nothing
     * is sent.
     */
    private void updateRecentPlayWidget(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(context, RecentPlayAppWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            intent.putExtra("appWidgetIds", appWidgetIds);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.setComponent(componentName);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Fallback search over attached children for the card whose id matches the recommend-games id.
     * It relies on headerScreenY already being set. An index past the attached children gives null
     * from getChildAt and is skipped. The loop stops at the first match.
     */
    private void scrollToTargetCard() {
        View targetCard;
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            targetCard = recyclerView.getChildAt(i);
            if (targetCard == null)
                continue;
            Object tag = targetCard.getTag();
            if (!(tag instanceof CardViewHolder))
                continue;
            CardViewHolder holder = (CardViewHolder) tag;
            long id = holder.getCard().getCardDto().getCardId();
            if (id == RecommendGamesManager.getInstance().getCardId()) {
                lastCardScreenY = getViewScreenY(targetCard);
                //距离=头部的屏幕坐标-卡片的屏幕坐标-卡片高度
                float scrollDistance = headerScreenY - lastCardScreenY - targetCard.getMeasuredHeight();
                if (scrollDistance < cardOffsetPx) {
                    recyclerView.smoothScrollBy((int) (cardOffsetPx - scrollDistance), 400);
                }
                break;
            }
        }
    }

    /**
     * 将推荐游戏卡片滚动到头部下方留有一定距离的位置
     */
    private void scrollToRecommendCard(View targetCard, long id, int lastIndex, int firstIndex) {
        // Returns at once when the last handled recommend card id is non-zero and equals the
        // current one. The ids are set back to 0 in onScrollStateChanged, which lets the card be
        // positioned again.
        if (ThreeGamesRecommendCardUtil.getInstance().getLastRecommendGameCardId() != 0 && ThreeGamesRecommendCardUtil.getInstance().getLastRecommendGameCardId() == RecommendGamesManager.getInstance().getCardId()) {
            return;
        }
        // The header's position is recorded here for both branches and for the scrollToTargetCard
        // fallback, which reads the field.
        headerScreenY = getViewScreenY(cardHeaderLayout);
        if (id == RecommendGamesManager.getInstance().getCardId()) {
            targetCardScreenY = getViewScreenY(targetCard);
            //卡片高度减去头部与卡片的屏幕坐标差值，再加上偏移量，就是需要滑动的距离
            float scrollDistance = targetCard.getMeasuredHeight() - (headerScreenY - targetCardScreenY);
            int speed = (int) (scrollDistance + cardOffsetPx);
            recyclerView.smoothScrollBy(speed, 400);

        } else {
            // When the last visible card is not the match, this checks the child just before it;
            // position last - first maps to the last child, so one less is the one above it.
            // Anything else falls back to a full scan.
            int visibleIndex = lastIndex - firstIndex - 1;
            targetCard = recyclerView.getChildAt(visibleIndex);
            if (targetCard != null) {
                Object tag = targetCard.getTag();
                if (tag instanceof CardViewHolder) {
                    id = ((CardViewHolder) tag).getCard().getCardDto().getCardId();
                    if (id == RecommendGamesManager.getInstance().getCardId()) {
                        lastCardScreenY = getViewScreenY(targetCard);
                        //距离=头部的屏幕坐标-卡片的屏幕坐标-卡片高度
                        float scrollDistance = headerScreenY - lastCardScreenY - targetCard.getMeasuredHeight();
                        if (scrollDistance < cardOffsetPx) {
                            recyclerView.smoothScrollBy((int) (cardOffsetPx - scrollDistance), 400);
                        }
                    } else {
                        scrollToTargetCard();
                    }
                }
            }
        }

    }

    /**
     * Searches the adapter's whole data list, not only visible cards, for the first card whose
     * getObjectCardNameMappingType equals the manager's getMaxRetryCount, and jumps to it without
     * animation. If no card matches, the list stays where it is.
     */
    private void scrollToInterestTag() {
        List<CardDto> cardList = getCardManager().getPresenter().getAdapter().getDataList();
        for (int index = 0; index < cardList.size(); index++) {
            Object object = cardList.get(index);
            if (object != null && object instanceof CardDto) {
                CardDto cardDto = cardList.get(index);
                if (cardDto != null) {
                    Logger2.info(TAG, "InterestTagDialogManager InterestTagRefreshEvent getObjectCardNameMappingType=" + cardDto.getObjectCardNameMappingType() + "---cardId=" + cardDto.getCardId());

                    if (cardDto.getObjectCardNameMappingType() == InterestTagDialogManager.INSTANCE.getMaxRetryCount()) {
                        recyclerView.scrollToPosition(index);
                        return;
                    }
                }
            }

        }
    }

    /**
     * Uses the card manager's waitSync flag: the first call only sets it, and later calls
     * re-attach the preloaded presenter once the protocol has been agreed. Every exception in this
     * block, including one from applying the theme, is logged and swallowed.
     */
    @Override
    protected void bindListener() {

        try {
            if (!PreloadManager.getInstance(getActivity()).isWaitSync()) {
                PreloadManager.getInstance(getActivity()).setWaitSync(true);
            } else {
                Logger2.info(TAG, "normalInitCardPresenter");
                boolean isAgreeProtocol = PreferenceProvider.getDefaultPreference().getBoolean(PrivacyPermissionHelper.getAgreeProtocolWithoutChildKey(), false);
                if (isAgreeProtocol) {
                    PreloadManager.getInstance(App.getInstance2()).onReattach();
                }
            }

            if (getContext() != null) {
                SystemBarUtil.applyCouiTheme(getContext().getApplicationContext());
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }

        Logger2.info(TAG, "homefragment init presenter");
    }

    /**
     * Always resolved with the application context, so the fragment does not keep its own Context
     * in the manager.
     */
    public PreloadManager getCardManager() {
        return PreloadManager.getInstance(App.getInstance2().getApplicationContext());
    }

    @Override
    public void onAutoScroll() {
        Logger2.info("TAG", "onAutoPoll onResume ");
        // An auto-poll list calls this when it starts scrolling; the presenter is told through
        // onResume3.
        getCardManager().getPresenter().onResume3();
    }

    /**
     * Two passes. When not scrolled, a copy of the data list gets the new login flag on every card
     * with display title type 1 and is set back on the adapter. Then each attached card of that
     * type updates its welfare countdown. Both Boolean parameters are unboxed, so neither may be
     * null.
     */
    public void refreshCardLoginState(Boolean isScrolled, Boolean isLogin) {
        CardListController presenter = PreloadManager.getInstance(getContext()).getPresenter();
        if (presenter != null && !isScrolled) {
            List<CardDto> cardList = new ArrayList<>(presenter.getAdapter().getDataList());
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getDisplayTitleType() == 1) {
                    CardDto cardDto = cardList.get(i);
                    if (null != cardDto) {
                        cardDto.setLogin(isLogin);
                    }
                }
            }
            presenter.getAdapter().setDataList(cardList);
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) return;
        // When scrolled, only the visible range is walked. Otherwise the loop runs 0..childCount
        // inclusive, and the final index has no child, so it is skipped.
        int firstVisibleItemPosition = isScrolled ? linearLayoutManager.findFirstVisibleItemPosition() : 0;
        int lastVisibleItemPosition = isScrolled ? linearLayoutManager.findLastVisibleItemPosition() : recyclerView.getChildCount();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // Adapter positions are turned into child indices by subtracting the first visible
            // position, because only attached children can be reached.
            View view = recyclerView.getChildAt(i - firstVisibleItemPosition);
            if (null != view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof CardViewHolder) {
                    CardViewHolder cardHolder = (CardViewHolder) holder;
                    BaseCard itemCard = cardHolder.getCard();
                    if (itemCard != null) {
                        CardDto cardDto = itemCard.getCardDto();
                        if (cardDto != null) {
                            BaseCardHeader header = itemCard.getCardHeader();
                            if (cardDto.getDisplayTitleType() == 1) {
                                updateWelfareCountdown(header.getCardAdvertTitleChangeManager(), isLogin, isScrolled, cardDto);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The binder is stored before the early return, so if the list view does not exist yet,
     * onViewCreated still passes it on later.
     */
    @Override
    public void onSwitchView(SwitchViewCallback binder) {
        cardListBinder = binder;
        super.onSwitchView(binder);
        if (recyclerView == null) {
            return;
        }
        if (binder != null) {
            binder.onSwitched(recyclerView);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLaunchFinishEvent(AppLaunchFinishEvent event) {
        PreloadManager.getInstance(getContext()).onAppLaunchedFinishedEvent(event);
    }

    /**
     * Only a true flag acts. Outside full screen the presenter's video is stopped; in full screen
     * it is only paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        if (flagEvent != null && flagEvent.getValue()) {
            if (getCardManager() == null || getCardManager().getPresenter() == null) {
                return;
            }
            if (!FullScreenController.getInstance(AppContext.getContext()).isFullScreen()) {
                getCardManager().getPresenter().stopVideo();
            } else {
                getCardManager().getPresenter().pauseVideo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        // This has to run before onCreateView, which reads isFirstTab, tabContainerTopMargin and
        // the refresh settings.
        readArguments();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // The key pairs the first id returned for the current tab index with the index itself. The
        // returned array must have at least one element, or indexing throws. The experiment id is
        // attached as content.
        int currentTab = TabManager.Companion.getInstance().getCurrentTabIndex();
        int[] tabInfo = TabManager.Companion.getInstance().getTabIdsByPageId(currentTab);
        CacheEntryKey key = new CacheEntryKey(String.valueOf(tabInfo[0]), String.valueOf(currentTab));
        key.setContent(experimentId);
        return key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // Reuses a root layout already held by the card manager, possibly preloaded. If none is
        // held, it inflates one and stores it. If one is reused after the protocol was agreed, the
        // stored reference is cleared, so a later instance inflates its own.
        PreloadManager coordinatorLayout = PreloadManager.getInstance(App.getInstance2().getApplicationContext());
        rootView = coordinatorLayout.getCoordinatorLayout();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.qg_fragment_home_page, container, false);
            coordinatorLayout.setCoordinatorLayout((CoordinatorLayout) rootView);
            Logger2.info("qg_card_list", " home rootView inflate ");
        } else {
            boolean isAgreeProtocol = PreferenceProvider.getDefaultPreference().getBoolean(PrivacyPermissionHelper.getAgreeProtocolKey(), false);
            if (isAgreeProtocol) {
                coordinatorLayout.setCoordinatorLayout(null);
            }
        }
        // A view with a parent cannot be added to another container, so a root kept from an
        // earlier host is detached first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        int statusBarHeight = SystemBarUtil.getStatusBarHeight(App.getInstance2());
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.qg_dimen_134);
        // Example at density 3: a status bar of 80 + a dimension of 402 + 48 (16dp) gives 530px of
        // padding.
        headerTopPadding = statusBarHeight + titleHeight + DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 16);
        if (headerManager == null) {
            headerManager = FloatTagManager.INSTANCE;
            // The singleton may still hold views from a previous page, so it is cleared before
            // this page's buoy views are bound.
            headerManager.clear();
            headerManager.setBuoyView(rootView.findViewById(R.id.ll_buoy));
            headerManager.setBuoyImage(rootView.findViewById(R.id.iv_buoy));
            headerManager.setBuoyContainer(rootView.findViewById(R.id.iv_close));
            headerManager.setRandomPlayContainer(rootView.findViewById(R.id.fl_random_play_container));
            headerManager.setActionButton(rootView.findViewById(R.id.gb_buoy_action));
            headerManager.setClickView(rootView.findViewById(R.id.btn_click_area));
            headerManager.setCoverImage(rootView.findViewById(R.id.iv_cover_img));
            headerManager.setOneClickView(rootView.findViewById(R.id.tv_one_click_play));
            headerManager.setOneClickContainer(rootView.findViewById(R.id.fl_one_click_play_container));
            ((TextView) rootView.findViewById(R.id.tv_float_desc_one)).getPaint().setFakeBoldText(true);
        }
        // These views are looked up in the host activity, not in rootView, so the activity must be
        // attached and must contain them.
        titleBarView = getActivity().findViewById(R.id.title_bar);
        fixedTitleView = getActivity().findViewById(R.id.title_bg_header);
        cardHeaderLayout = getActivity().findViewById(R.id.homepage_card_header);
        topShadowView = rootView.findViewById(R.id.iv_top_shadow_card_container);
        // 根据标签类型设置顶部边距
        cardContainer = rootView.findViewById(R.id.fl_page_container);
        ViewGroup.MarginLayoutParams cardContainerLayoutParams = (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();

        ViewGroup.MarginLayoutParams shadowLayoutParams = (ViewGroup.MarginLayoutParams) topShadowView.getLayoutParams();

        // The shadow's top margin matches the container's top padding, so the shadow lines up with
        // the top edge of the visible card area on either kind of tab.
        if (!isFirstTab) {
            rootView.findViewById(R.id.fl_page_container).setPadding(0, tabContainerTopMargin, 0, 0);
            shadowLayoutParams.topMargin = tabContainerTopMargin;
        } else {
            rootView.findViewById(R.id.fl_page_container).setPadding(0, headerTopPadding, 0, 0);
            shadowLayoutParams.topMargin = headerTopPadding;
        }
        cardContainer.setLayoutParams(cardContainerLayoutParams);
        topShadowView.setLayoutParams(shadowLayoutParams);
        // The shadow view is kept in the layout but shows no colour.
        topShadowView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy");
        // The card manager's view is torn down first. EventBus registration from onViewCreated is
        // undone here rather than when the view is destroyed, and the exposure listener set in
        // onViewCreated is removed.
        getCardManager().onDestroyView();
        EventBusHelper.unregister(this);
        CardListController presenter = getCardManager().getPresenter();
        if (presenter != null && presenter.getExposeHelper() != null) {
            presenter.getExposeHelper().clearListener();
        }
        if (titleBarView != null) {
            titleBarView = null;
        }

        // The buoy singleton and the interest-tag dialog are released, so neither keeps references
        // to this page.
        if (headerManager != null) {
            headerManager.clear();
        }
        InterestTagDialogManager.INSTANCE.releaseDialog();
    }

    /**
     * Reverses onFragmentVisible. It clears the shared tab flags and restores the fixed title on
     * the first tab. The card manager is stopped, exposure is marked invisible, video is paused
     * unless in full screen, and topic auto-scroll cards are told to pause. The exit guide is
     * disabled.
     */
    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        Logger2.info(TAG, "onFragmentGone");
        BaseGroupFragment.setCurrentTabSelected(false);
        BaseGroupFragment.setPreloadDone(false);
        if (isFirstTab) {
            fixedTitleView.setVisibility(View.VISIBLE);
            titleBarView.setVisibility(View.GONE);
        }
        if (getCardManager().getPresenter() != null && getCardManager().getPresenter().getExposeHelper() != null) {
            getCardManager().onStop();
            getCardManager().getPresenter().getExposeHelper().setVisible(false);
            if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
                getCardManager().getPresenter().pauseVideo();
            }
            if (getCardManager().getPresenter().getAdapter() != null) {
                getCardManager().getPresenter().getAdapter().notifyTopicAutoScrollCard(true);
            }
        }

        ExitGuideDialogManager.INSTANCE.setEnabled(false);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        isFragmentPaused = false;
        Logger2.info(TAG, "onFragmentVisible");
        BaseGroupFragment.setCurrentTabSelected(true);
        BaseGroupFragment.setPreloadDone(true);
        // A negative offset means the list was scrolled away from the top, so the offset is
        // re-posted as visible for listeners that track it.
        if (verticalScrollOffset < 0) {
            EventBusHelper.post(new ListScrollInfoEvent(-verticalScrollOffset, horizontalScrollOffset, true));
        }
        if (isFirstTab) {
            if (fixedTitleView != null && titleBarView != null) {
                fixedTitleView.setVisibility(View.GONE);
                titleBarView.setVisibility(View.VISIBLE);
            }
        }
        if (getCardManager().getPresenter() != null) {
            getCardManager().getPresenter().onViewReady();
            if (getCardManager().getPresenter().getAdapter() != null) {
                getCardManager().getPresenter().getAdapter().notifyTopicAutoScrollCard(false);
            }
        }
        getCardManager().onStart();
        // The PAGE_SHOW event reads the current switch type, which is then reset to click. The
        // next report therefore counts as a click unless something sets the type again first.
        PreCardTracker.getInstance().reportPreCard(PrePageInfoManager.Companion.getInstance().addStatParams(StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("page_id", "100")
                .addParam("experiment_id", experimentId)
                .addParam("switch_pattern", PrePageInfoManager.Companion.getInstance().getSwitchType()))
        );
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        NonNetworkStat.INSTANCE.reportNormalJumpExpose(StatCache.getInstance().getModule(), CacheSubPageManager.Companion.getInstance().getPreCacheId());
        ExitGuideDialogManager.INSTANCE.setEnabled(true);

        FloatTagManager.INSTANCE.onResume();
        // Gives the buoy and any pending interest-tag popup a chance to act now that the page is
        // visible again.
        InterestTagDialogManager.INSTANCE.tryShowPendingPopup(getActivity());

    }


    /**
     * Does nothing when there is no presenter or adapter. Otherwise it animates to the top and, in
     * a posted runnable, marks the scroll as pending and passes a pull offset of 20 to the card
     * manager. When the refresh finishes successfully, onRefreshFinished scrolls to the
     * interest-tag card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestTagRefreshEvent(InterestTagSaveEvent event) {
        Logger2.info(TAG, "InterestTagRefreshEvent");
        if (getCardManager().getPresenter() == null || getCardManager().getPresenter().getAdapter() == null) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    pendingScrollToTop = true;
                    getCardManager().setPullOffset(20);
                }
            });
        }
        // The stored offsets go to 0 straight away, so a later onFragmentVisible does not re-post
        // a stale scrolled offset.
        verticalScrollOffset = 0;
        horizontalScrollOffset = 0;

    }

    @Override
    public void onPause() {
        super.onPause();
        // This is read when the posted recent-play widget runnable runs.
        isFragmentPaused = true;
        Logger2.info(TAG, "onPause");
        Logger2.info("QG_CARD_FRAGMENT", "home fragment  onPause");
    }

    /**
     * Takes the last visible child and passes it, its card id and the visible range to
     * scrollToRecommendCard. Children without a CardViewHolder tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendGameEvent(NullEvent event) {
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            View targetCard = recyclerView.getChildAt(lastVisibleItemPosition - firstVisibleItemPosition);
            if (targetCard != null) {
                Object tag = targetCard.getTag();
                if (tag instanceof CardViewHolder) {
                    long id = ((CardViewHolder) tag).getCard().getCardDto().getCardId();
                    scrollToRecommendCard(targetCard, id, lastVisibleItemPosition, firstVisibleItemPosition);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentPaused = false;
        Logger2.info(TAG, "onResume");
    }

    /**
     * Only totals of 0 or below are recorded and posted, negated, as a positive distance. For
     * example, totalDy -120 posts 120 with the current dx. The visible flag is true only when this
     * tab is selected and the fragment is visible.
     */
    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy, int totalDx, int totalDy) {
        if (totalDy <= 0) {
            verticalScrollOffset = totalDy;
            horizontalScrollOffset = dx;
            if (BaseGroupFragment.isCurrentTabSelected() && isVisible()) {
                EventBusHelper.post(new ListScrollInfoEvent(-verticalScrollOffset, dx, true));
            } else {
                EventBusHelper.post(new ListScrollInfoEvent(-verticalScrollOffset, dx, false));
            }
        }

        if (ScrollDispatcher.getInstance().isNearTop(recyclerView)) {
            ScrollDispatcher.getInstance().notifyEdgeChanged(true);
        }
    }

    /**
     * Each state change goes first to the buoy and to the scroll dispatcher. The recommend-card
     * record is then checked, and finally, on idle, the login state of the visible welfare cards
     * is refreshed.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (headerManager != null) {
            headerManager.sendAction(newState);
        }
        ScrollDispatcher.getInstance().notifyScrolled(newState);
        if (ThreeGamesRecommendCardUtil.getInstance().getRecommendGameCardId() != 0 && scrollDistanceCalculator != null) {
            //滑动距离差值，超过阈值时清除三个游戏推荐卡片的记录
            if (newState == RecyclerView.SCROLL_STATE_IDLE && accumulatedScrollDistance != 0) {
                // Example at density 3 with a 504dp limit of 1512px: a drag starting at 1000 that
                // settles at 2800 gives 1800, which is over 1512, so both recommend ids are reset
                // to 0. A drag that starts with a total of 0 leaves the snapshot at 0, and no
                // check is made.
                accumulatedScrollDistance = scrollDistanceCalculator.getTotalScrollDistance() - accumulatedScrollDistance;
                int mDistance = DisplayUtils.dpToPxByResources(getContext().getResources(), 504);
                if ((accumulatedScrollDistance > mDistance || -accumulatedScrollDistance > mDistance)) {
                    ThreeGamesRecommendCardUtil.getInstance().setRecommendGameCardId(0);
                    ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0);
                }
                accumulatedScrollDistance = 0;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                accumulatedScrollDistance = scrollDistanceCalculator.getTotalScrollDistance();
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshCardLoginState(true, UserSession.isReady());
        }


    }

    /**
     * Only a click on an already selected tab acts. If the first visible item is not at position
     * 0, a one-shot listener is added, then the list animates to the top. Once it is idle at
     * position 0, the listener removes itself and stops the refresh with a report. If the list is
     * already at the top, nothing is added.
     */
    @Override
    public void onSelected(boolean byClick) {
        if (!byClick) {
            return;
        }

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int linearLayoutManagerFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (linearLayoutManagerFirstVisibleItemPosition != 0) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) HomeFragment.this.recyclerView.getLayoutManager();
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            HomeFragment.this.recyclerView.removeOnScrollListener(this);
                            getCardManager().stopRefreshAndReport();
                        }
                    }
                }
            });
            recyclerView.smoothScrollToPosition(0);
            verticalScrollOffset = 0;
            horizontalScrollOffset = 0;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The card manager's onWindowFocus is called when the fragment stops.
        getCardManager().onWindowFocus();
        Logger2.info(TAG, " onStop");
    }

    /**
     * On logout every card with display title type 1 is marked logged out, and the welfare
     * countdowns of the attached ones are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogoutEvent(final LogoutEvent event) {
        Logger2.error(TAG, "SystemAccountLogoutEvent" + event);
        refreshCardLoginState(false, false);
    }

    /**
     * Always returns false, so the RecyclerView still gets and handles every touch. This listener
     * only reports edge state to ScrollDispatcher.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Only flings faster than 3000px/s count. A downward finger fling (positive
                    // velocity) reports whether the list is near the top. An upward fling always
                    // reports true.
                    if (Math.abs(velocityY) > 3000) {
                        if (velocityY > 0) {
                            ScrollDispatcher.getInstance().notifyEdgeChanged(ScrollDispatcher.getInstance().isNearTop(recyclerView));
                        } else {
                            ScrollDispatcher.getInstance().notifyEdgeChanged(true);
                        }
                    }
                    return false;
                }
            });
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastTouchY == 0) {
                    lastTouchY = event.getY();
                } else {
                    // Example at density 3 with a 60px threshold: down at y 500 and a move to 580
                    // gives deltaY 80. When not near the top, that reports false. A move back up
                    // to 430 gives -70 and reports true.
                    float deltaY = event.getY() - lastTouchY;
                    if (deltaY > 0) {
                        // 手指下滑
                        if (ScrollDispatcher.getInstance().isNearTop(recyclerView)) {
                            ScrollDispatcher.getInstance().notifyEdgeChanged(true);
                        } else if (Math.abs(deltaY) > flingThresholdPx) {
                            ScrollDispatcher.getInstance().notifyEdgeChanged(false);
                        }
                    } else {
                        // 手指上滑
                        if (Math.abs(deltaY) > flingThresholdPx) {
                            ScrollDispatcher.getInstance().notifyEdgeChanged(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                break;

        }
        // The detector gets every event after the manual handling, so fling detection sees the
        // same down and up events.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecentPlayCardEvent(ToggleEvent event) {
        // When the event is enabled and the stored recent-play click preference is true, the
        // widget is shown in a posted runnable, skipped if the fragment is paused by then. When
        // disabled, the existing widgets get an update broadcast.
        if (event.enabled) {
            boolean clicked = (Boolean) PreferenceProvider.getDefaultPreference().getValue("recent_play_game_click", IPreference.DataType.BOOLEAN);
            if (clicked) {
                if (rootView != null) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFragmentPaused) {
                                RecentPlayWidgetManager.getInstance().showAppWidget(getContext());
                            }
                        }
                    });
                }
            }
        } else {
            updateRecentPlayWidget(App.getInstance2());
        }
        // A hidden fragment stops here, so the lead is not used up while the page is not shown.
        if (isHidden())
            return;

        if (!hasShownLead) {
            hasShownLead = true;
            int count;
            leadCountConfig = CommonConfigUtil.getRecentPlayShadeCount();
            // The configured count is used when present; otherwise at most 5 popups are allowed.
            if (!TextUtils.isEmpty(leadCountConfig)) {
                count = Integer.parseInt(leadCountConfig);
            } else {
                count = 5;
            }
            showWidgetLeadIfNeeded(count);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(final BadgeInfo badgeInfo) {
        // Only a badge count of exactly 7 marks the welfare cards as logged in.
        if (badgeInfo.getBadgeCount() == 7) {
            refreshCardLoginState(false, true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated");
        if (getActivity() != null) {
            titleBarView = getActivity().findViewById(R.id.title_bar);
        }
        recyclerView = (RecyclerListSwitchView2) view.findViewById(R.id.switch_view);
        // Passes the list to a binder that arrived through onSwitchView before the view existed.
        SwitchViewCallback callback = cardListBinder;
        if (callback != null) {
            callback.onSwitched(recyclerView);
        }
        // The distance calculator reports back to this fragment and feeds the 504dp check in
        // onScrollStateChanged. HotBgManager also listens to the same list.
        scrollDistanceCalculator = new ListScrollDistanceCalculator();
        scrollDistanceCalculator.setScrollDistanceListener(this);
        recyclerView.addOnScrollListener(scrollDistanceCalculator);

        recyclerView.addOnScrollListener(HotBgManager.instance);
        recyclerView.setOnTouchListener(this);

        CardListController presenter = getCardManager().getPresenter();
        if (presenter != null) {
            getCardManager().getPresenter().getExposeHelper().setListener(this);
        }
        // Registration happens only after recyclerView is set, so subscribers that use the list
        // find it assigned; it is undone in onDestroy.
        EventBusHelper.register(this);
        getCardManager().setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStart(PullToRefreshLayout refreshLayout) {
                // A pull-to-refresh start clears the cached random-play tags and asks for new buoy
                // info, but only once the buoy views are bound.
                if (headerManager != null) {
                    Logger2.info(TAG, "下拉刷新清空随机玩首页缓存游戏数据");
                    FloatTagManager.INSTANCE.getPendingTags().clear();
                    headerManager.requestBuoyInfo();
                }

            }

            @Override
            public void onRefreshFinished(PullToRefreshLayout refreshLayout, boolean isSuccess) {
                // A refresh started by an interest-tag save ends here. The jump to the
                // interest-tag card happens only on success, and the flag is cleared either way.
                if (pendingScrollToTop) {
                    if (recyclerView != null && isSuccess) {
                        scrollToInterestTag();
                    }
                    pendingScrollToTop = false;
                }
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResourceChanged(ResourceDto resourceDto) {

    }

    /**
     * When the process's first home tab inflated its own page (no preloaded one was waiting), the
     * card manager builds its card list on it and loads the tab's cards; a later home tab's page is
     * taken over in bindListener (onReattach).
     */
    @Override
    protected void initViews() {
        // The check holds only when this instance inflated the root itself, because onCreateView
        // stores rootView just in that branch, and when the manager is not waiting to sync.
        if (getCardManager().getCoordinatorLayout() == rootView && !getCardManager().isWaitSync()) {
            getCardManager().onFirstShow(false);
        }
    }

    @Override
    protected boolean isNeedStatPreInfo() {
        return true;
    }

    @Override
    public void updateResourceProgress(ResourceDto resourceDto, float v) {

    }

    @Override
    public CardStat getStat() {
        return null;
    }

    @Override
    public void exposeVisibleCards() {

    }

    @Override
    public void reportExposure(List<ExposureData> exposureDatas) {

    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onScrolled() {

    }

    @Override
    public void notifyCardChanged() {

    }
}
