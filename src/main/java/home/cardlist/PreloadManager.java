/*
 * Keeps one shared instance that builds the home card list screen, loads its cards and keeps them
 * current. On first show it inflates the layout and creates a HomeCardListController whose loader
 * forwards page requests to loadCardList; it also renders a cached page from file on a worker
 * thread and requests the tab cards from the network, with results going through hotTabCallback or
 * the tab callback into onCardListSuccess or onCardListFailure. Lifecycle calls made before the
 * controller exists are queued in delayCardOpt and replayed once it is built. Event bus events,
 * pull-to-refresh, an expiry checker and a countdown timer trigger refreshes. Follow-up passes
 * insert or remove a message card, update also-play cards and fill task banner progress directly
 * in the adapter's data list.
 */
package home.cardlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.RequestUrlBuilder;

import io.reactivex.schedulers.Schedulers;

import search.SearchInfo;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.response.DisplayTouchDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.heytap.instant.game.web.proto.userTask.TaskProgressQueryReq;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProcessExtra;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressDto;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressItem;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.app.App;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.MessageCardHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.card.RecentPlayScrollCard;
import com.nearme.play.card.impl.config.QgConstants;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.common.event.HomeRefreshEvent;
import com.nearme.play.feature.zenvaRio.ZenvaRioManager;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.module.base.cards.CardExpiryChecker;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.view.swipe.PullToRefreshLayout;
import com.oplus.play.feature.im.internel.message.stat.MessageStatType;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.CardListPagingHelper;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ContextHolder;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.RequestUtil;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.middleware.comp.common.util.SessionIdUtil;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import banner.CardPage;
import banner.PageState;
import banner.UserCache;

import app.event.AppLaunchFinishEvent;
import app.event.BlankEvent;
import app.event.CardsUpdatedEvent;
import app.event.FlagEvent;

import app.switcher.HomeCardListController;

import app.usertag.PageInfo;

import game.view.GameDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import app.stat2.StatCache;

import app.friend.listener.FriendActions;
import app.friend.listener.StateListener;

import app.instance.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.stat3.StatHelper;

import im.message.MessageState;

import app.convert.RecommendGamesManager;

import sn.CardListController;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import payload.BadgeInfo;

import log.Logger2;

import app.instant.LaunchParams;

import account.AccountHelper;
import account.UserService;
import account.UserSession;

import app.ad.h5.AdH5Manager;

import im.facade.MessageFacade;

import signin2.SignInNotifier;

import welfare.callback.KebiPolicyCallback;

// 预加载首页卡片列表
public class PreloadManager {
    // 全局唯一实例
    private static PreloadManager sInstance;
    /**
     * Static, so it is shared by every instance; queryGlowworm writes it from the server response
     * and compares it with the stored corner value to decide on the corner mark.
     */
    public static int glowwormPeriods; // 火萤期数
    private CardExpiryChecker cardExpiryChecker;
    /**
     * Page key handed to the expiry checker in onStart together with lastPreloadTime; set by
     * setRequestType.
     */
    private Long pageKey;
    /**
     * Start of the current expiry window: set when the checker is first created and reset each
     * time the checker reports a timeout.
     */
    private long lastPreloadTime;
    /**
     * Set through setWaitingRunnable; run at most once on the main thread after the next
     * successful tab load that returns cards, then cleared.
     */
    private Runnable waitingRunnable; // 等待页面初始化时执行的任务
    /**
     * External listener that the pull-to-refresh wrapper built in initViews forwards to before
     * doing its own refresh work.
     */
    private PullToRefreshLayout.OnRefreshListener pullListener;
    private int refreshTimes; // 用户手动刷新次数
    /**
     * True while the current request is a refresh; passed to the data source with each game detail
     * request.
     */
    private boolean isPull;
    /**
     * Shown once per pending request, either straight away or after the next successful load when
     * isShowGuide is set.
     */
    private PullRefreshGuideListener pullRefreshGuideListener;
    /**
     * Makes onAppLaunchedFinishedEvent act only on its first call.
     */
    private boolean hasPullRefresh;
    protected HomeCardListController presenter; // 热门 Tab 的卡片控制器
    private CoordinatorLayout coordinatorLayout;
    private RecyclerListSwitchView2 switchView; // 卡片列表容器
    private View errorView, loadingView; // 错误和加载占位视图
    private CardListReqType reqType;
    /**
     * Only a weak reference is handed to the data source, so hotTabCallback must keep the callback
     * strongly reachable; onDestroyView clears both.
     */
    private WeakReference<FutureCallback<CardPage>> futureCallbackWeakReference;
    /**
     * Reads reqType and currPage when a response arrives, so it always interprets the result with
     * the values set by the most recent loadCardList call.
     */
    private FutureCallback<CardPage> hotTabCallback; // 加载热门 Tab 的回调
    /**
     * Zero-based index of the last page requested, computed as offset / page size; refresh uses it
     * to reload every page loaded so far.
     */
    private int currPage;
    PullToRefreshLayout refreshLayout;
    /**
     * Task list supplied from outside; updateTaskCards matches its task ids against the server
     * progress items to get the amount shown as rank.
     */
    private List<TaskItemDTO> taskItems;
    /**
     * Only its being non-null matters here: updateTaskCards handles 1037 progress items only after
     * this has been set.
     */
    private List<Long> pendingCardIds;
    /**
     * Set when the pull-refresh guide is asked for before any cards exist; notifyPullRefreshGuide
     * shows the guide and clears it after a successful load.
     */
    private boolean isShowGuide;
    /**
     * Created in initViews; started or cancelled by FlagEvent and cancelled in onDestroyView.
     */
    private TaskCountDownTimer countDownTimer;

    // 延迟操作管理，presenter 创建后再执行
    private final LinkedHashMap<String, Boolean> delayCardOpt = new LinkedHashMap<>();
    /**
     * Compared with the failure's message text; that code makes onCardListFailure finish paging
     * quietly instead of reporting a load error.
     */
    private final String serverBusyCode = "2004";
    // 火萤是否进行了接口请求
    private boolean singleFlyFireFly = false;
    /**
     * Last readiness seen by handleMessageBoxEvent; lets it skip work when the user was ready
     * before and still is.
     */
    private boolean isUserReady = false;
    /**
     * Set by updateTaskCards when the list holds a 1036 or 1037 card; the coin award dialog is
     * shown only then.
     */
    private boolean hasTaskPopQuery = false;
    /**
     * Cleared by every hotTabCallback query and by cancelling the countdown; the timer queries
     * task progress on finish only if this is still true.
     */
    private boolean isTaskCardQuery = false;
    /**
     * Reset to true at the start of each updateTaskCards call and cleared when a 1036 item has pop
     * status 1; while true, a standalone progress entry is posted.
     */
    private boolean isDisplayPopDialog = true;
    /**
     * Sent as the show-popup flag of each task progress request.
     */
    private boolean isBuyTaskPop = true;
    /**
     * Set by a badge event; afterwards NORMAL loads also query task progress.
     */
    private boolean isFirstInTaskPop = false;
    private boolean isWaitSync = false;
    /**
     * Set by each FlagEvent and cleared at the end of onStart, so the expiry check is skipped on
     * the first onStart after such an event.
     */
    private boolean appStateChanged = false;
    /**
     * Skips the expiry check on the first onStart.
     */
    private boolean isFirstResume = true;
    /**
     * Set through setRequestType; the expiry check in onStart runs only when true.
     */
    private boolean isReattach = false;
    private boolean autoFlag = false;
    /**
     * One-shot row count for the next manual refresh; consumeOffset reads it and resets it to 0.
     */
    private int pullOffset = 0;
    /**
     * Stays true until a page has been rendered, from cache or network; until then
     * CardsUpdatedEvent is ignored.
     */
    private boolean hasLoadErrHiddenRenderPage = true;
    /**
     * Posted by scheduleRenderCheck with a 3-second delay so several renders in a row lead to a
     * single also-play refresh.
     */
    private final Runnable alsoPlayRefresh = new Runnable() {
        @Override
        public void run() {
            refreshAlsoPlayCards();
        }
    };
    /**
     * Becomes true once a message card pass runs against a non-empty list; afterwards
     * scheduleUpdateMessageCard updates at once instead of waiting.
     */
    private boolean loadedMessageCard = false;
    /**
     * Time the message card was last bound; onStop measures against it.
     */
    private long lastTime = 0L;
    /**
     * Cleared when the card is bound; onStop sets it again only if more than five seconds have
     * passed, which lets onStart schedule another message card pass.
     */
    private boolean canReopenMessageCard = true;
    /**
     * Posted with a 1-second delay by scheduleUpdateMessageCard; removing it before each post
     * means repeated calls within that second lead to one update.
     */
    private final Runnable msgCardPreloadRunnable = new Runnable() {
        @Override
        public void run() {
            updateQgMsgCard();
        }
    };
    /**
     * -1 until a tab load succeeds; after that it holds the page id of the first returned card and
     * is used for later game detail requests.
     */
    private int curPageId = -1;
    /**
     * Updated by reloadPageData; shouldRefreshOnResume compares the current time against it.
     */
    private long lastActiveTime = System.currentTimeMillis();
    /**
     * Called by the expiry checker when the card list has expired; restarts the window before
     * refreshing so the next check measures from now.
     */
    CardExpiryChecker.TimeoutListener cardUpdateCallback = new CardExpiryChecker.TimeoutListener() {
        @Override
        public void onTimeout() {
            lastPreloadTime = System.currentTimeMillis();
            refreshAuto();
        }
    };
    /**
     * Context from the first getInstance call; used for inflation, strings, navigation and
     * preferences for the instance's whole life.
     */
    private final Context context;

    private static final String TAG_GAME = "qg_card_list";

    public PreloadManager(Context context) {
        this.context = context;
        EventBusHelper.register(this);
    }

    /**
     * If the card was already loaded it is updated at once; otherwise the update is debounced to
     * run one second after the last call.
     */
    private void scheduleUpdateMessageCard() {
        if (loadedMessageCard) {
            updateQgMsgCard();
            return;
        }
        ThreadUtils.removeCallbacks(this.msgCardPreloadRunnable);
        ThreadUtils.postToMainThreadDelayed(this.msgCardPreloadRunnable, 1000);
    }

    /**
     * Renders a cached page from file without the network and is called from worker threads. A
     * missing file leads to the no-internet check on the main thread; data that is not a PageDto,
     * or a page with no cards, leaves the screen untouched.
     */
    private void getOfflineTabHotCard() {
        String sourceId =
                String.format(CardFactory.getInstance().getCardSourceId(),
                        "0");
        String url = RequestUtil.appendCommonParams(sourceId);
        Response rs = CardFactory.getInstance().loadGamePageFromFile(url);
        if (rs == null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    doDealStopNetNoCard();
                }
            });
            return;
        }
        Object dtoObj = rs.getData();
        if(!(dtoObj instanceof PageDto)){
            return;
        }
        PageDto dto = (PageDto) rs.getData();
        // Uses the traceId stored in the cached response's ext map when one is present, otherwise
        // the current session id; in both cases the result is prefixed, so "abc" becomes
        // "cacheabc".
        String qgTraceId = SessionIdUtil.getSessionId();
        try {
            Object ext = rs.getExt();
            if (ext instanceof HashMap) {
                HashMap map = (HashMap) ext;
                String mapTraceId = (String) map.get("traceId");
                if(mapTraceId != null) {
                    qgTraceId = mapTraceId;
                    Logger2.info("qg_trace", "读取缓存的traceId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        qgTraceId = "cache"+qgTraceId;
        CardPage cardPage = CardFactory.getInstance().createPageRequest(dto, 0,
                CommonConfigUtil.getCardPageSize(), "", qgTraceId, new PageState());
        if (cardPage == null || cardPage.getCards() == null || cardPage.getCards().size() == 0) {
            return;
        }
        if (presenter != null) {
            presenter.renderLocalCache(cardPage);
        }
        // After a cached render, also-play cards are refreshed 3 seconds later, and
        // CardsUpdatedEvent is no longer ignored.
        scheduleRenderCheck();
        hasLoadErrHiddenRenderPage = false;
        Logger2.info(TAG_GAME, "loadGamePageFromFile renderView");
    }

    /**
     * Marks the page as active now, so shouldRefreshOnResume measures from this reload, then loads
     * the tab cards off the main thread.
     */
    private void reloadPageData() {
        lastActiveTime = System.currentTimeMillis();
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                getCardPageTabs();
            }
        });
    }

    private void refreshAuto() {
        refresh(CardListReqType.AUTO_REFRESH);
    }

    /**
     * Reloads from the top as many rows as were already loaded: with page size 10 and currPage 2,
     * offset is 10 * 3 = 30, so 30 rows are requested from index 0. Paging state is cleared first
     * and currPage reset so later paging starts again from page 0. Without a controller nothing
     * happens.
     */
    private void refresh(CardListReqType refreshType) {
        if (presenter == null) {
            return;
        }
        CardListPagingHelper pagingHelper = presenter.getPagingHelper();
        // 按已加载的页数重新拉取
        int offset = pagingHelper.getPageSize() * (currPage + 1);
        pagingHelper.clearState();
        presenter.loadPage(0, offset, refreshType);
        currPage = 0;
    }

    /**
     * Removes the message card only when a sign-in is pending and the message box is visible,
     * which is the same condition under which updateQgMsgCard declines to add it. Only the first
     * three attached children are searched for the holder to hide; the data entry is removed even
     * if no holder is found.
     */
    private void dealQgMsgCardStatus() {
        if (!SignInNotifier.isSignInPending()) {
            return;
        }
        if (!MessageFacade.isMessageBoxVisible()) {
            return;
        }
        Logger2.info("PreloadManager", "removeMsgCard: no message");
        PreloadManager qgCardEvent = PreloadManager.getInstance(App.getInstance2());
        CardListController presenter = qgCardEvent.getPresenter();
        if (presenter == null) {
            return;
        }
        QgCardAdapter cardAdapter = presenter.getAdapter();
        if (cardAdapter == null || cardAdapter.getDataList().isEmpty()) {
            return;
        }
        RecyclerView recyclerView = cardAdapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        MessageCardHolder messageCardHolder = null;
        int cardSize = cardAdapter.getItemCount();
        // Same as min(itemCount, 3).
        cardSize = cardSize <= 3 ? cardAdapter.getItemCount() : 3;
        for (int position = 0; position < cardSize; position++) {
            View view = recyclerView.getChildAt(position);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof MessageCardHolder) {
                messageCardHolder = (MessageCardHolder) recyclerView.getChildViewHolder(view);
            }
        }
        removeMessageCard(cardAdapter, messageCardHolder);
    }

    /**
     * A voucher notice takes priority over the latest message box entry; when neither exists the
     * holder is left as it is. Setting lastTime and clearing canReopenMessageCard here keeps
     * onStart from rebuilding the card until onStop sees more than five seconds have passed.
     */
    private void bindMessageCardHolder(QgCardAdapter cardAdapter, MessageCardHolder messageCardHolder) {
        KebiVoucherInfoDto voucherInfoDto = SignInNotifier.getVoucherInfo();
        lastTime = System.currentTimeMillis();
        canReopenMessageCard = false;
        if (voucherInfoDto != null) {
            int noticeType = MessageStatType.KEPI_EXPIRE_MESSAGE.getModule();
            MessageFacade.reportEvent(noticeType, "");
            messageCardHolder.showMessage(
                    noticeType,
                    context.getString(2131821704),
                    (View v) -> onMessageClick(noticeType, cardAdapter, messageCardHolder, v));
            return;
        }
        BoxMsgDisplay msgDisplay = MessageFacade.getLatestBoxMsg();
        if (msgDisplay == null) {
            return;
        }
        DisplayTouchDto displayTouchDto = msgDisplay.getDisplayTouchDto();
        messageCardHolder.showMessage(
                msgDisplay.getMsgModule(),
                displayTouchDto.getContent(),
                (View view) -> onMessageTouch(displayTouchDto, msgDisplay, cardAdapter, messageCardHolder, view));
    }

    /**
     * Binds only the first MessageCardHolder found among the first three attached child views; if
     * the card is not attached yet, nothing is bound.
     */
    private void updateQgMsgCardHolderStatus(QgCardAdapter cardAdapter, RecyclerView recyclerView) {
        int cardSize = cardAdapter.getItemCount() <= 3 ? cardAdapter.getItemCount() : 3;
        for (int position = 0; position < cardSize; position++) {
            View view = recyclerView.getChildAt(position);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder instanceof MessageCardHolder) {
                bindMessageCardHolder(cardAdapter, (MessageCardHolder) recyclerView.getChildViewHolder(view));
                break;
            }
        }
    }

    /**
     * No-op when no callback has been registered with the service locator.
     */
    private void notifyQgShowPrivacySettingDialog() {
        KebiPolicyCallback kebiPolicyCallback = ServiceLocator.getInstance(KebiPolicyCallback.class);
        if (kebiPolicyCallback == null) {
            return;
        }
        kebiPolicyCallback.showPrivacySetting();
    }

    /**
     * Consumes the pending guide request once: the flag is cleared before show(), so a later
     * success does not show the guide again.
     */
    private void notifyPullRefreshGuide() {
        Logger2.info("PullRefreshGuide", "onSuccess needShowPullRefreshGuide=" + isShowGuide
                + " pullRefreshGuideListener != null : " + (pullRefreshGuideListener != null));
        if (isShowGuide && pullRefreshGuideListener != null) {
            isShowGuide = false;
            pullRefreshGuideListener.show();
        }
    }

    public static void setGlowwormPeriods(int glowwormPeriods) {
        PreloadManager.glowwormPeriods = glowwormPeriods;
    }

    /**
     * Only the first two data entries are checked, matching where insertQgMsgCardHolderStatus
     * places the card, and only the first code-60 card found is removed. The adapter is notified
     * only when something was removed; the holder may be null.
     */
    private void removeMessageCard(QgCardAdapter cardAdapter, MessageCardHolder holder) {
        List<CardDto> dataList = cardAdapter.getDataList();
        int maxCheckSize = Math.min(dataList.size(), 2);
        boolean removed = false;
        for (int i = 0; i < maxCheckSize; i++) {
            if (dataList.get(i).getCode() == 60) {
                cardAdapter.getDataList().remove(i);
                removed = true;
                break;
            }
        }
        if (removed) {
            if (holder != null) {
                holder.hide();
            }
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the cached recent-play card object from the list by equality and clears the cache
     * only when the adapter exists; any exception is logged, not thrown.
     */
    private void clearRecentPlayCard() {
        try {
            Logger2.info("qg_recent_play_card", "clearRecentPlayCard start");
            CardDto card = RecentPlayCardManager.getInstance().getCachedRecentCard("clearRecentPlay");
            if (presenter != null && presenter.getAdapter() != null) {
                presenter.getAdapter().getDataList().remove(card);
                presenter.getAdapter().notifyDataSetChanged();
                RecentPlayCardManager.getInstance().clearRecentCardCache();
            }

        } catch (Exception e) {
            Logger2.error("qg_recent_play_card", "clearRecentPlayCard " + e);
        }
    }

    /**
     * Returns the card's position counted by runs of equal card ids. For ids [10, 10, 20, 30] and
     * resourceId 30: i=0 gives 0, i=1 is skipped as a repeat, i=2 gives 1 and the match at i=3
     * gives 2.
     */
    private int indexOfCard(List<CardDto> cardDtoList, long resourceId) {
        int position = -1;
        long lastCardId = 0;
        // 相邻的同 id 卡片只计一次
        for (int i = 0; i < cardDtoList.size(); i++) {
            CardDto cardDto = cardDtoList.get(i);
            if (resourceId == cardDto.getCardId()) {
                position++;
                break;
            }
            if (lastCardId != cardDto.getCardId()) {
                position++;
                lastCardId = cardDto.getCardId();
            }
        }
        return position;
    }

    /**
     * On success the count is raised before being passed to the controller, which is why
     * loadCardList builds refresh stat keys with refreshTimes + 1. The refresh is reported with
     * the selected position of the first tab, or null when that position is negative. cardSize is
     * not used.
     */
    private void updateRefreshTimes(boolean isRefreshSuccess, int cardSize) {
        if (isRefreshSuccess) {
            ++refreshTimes;
            presenter.setListState(refreshTimes);
        }
        Logger2.info("refreshTimes", "refreshTimes = " + refreshTimes);
        TabManager.Companion companion = TabManager.Companion;
        int firstTabPageId = companion.getInstance().getFirstTabPageId();
        int[] selectedTabWithStat = companion.getInstance().getSelectedTabStat(firstTabPageId);
        int selectpos = selectedTabWithStat[1];
        String statPosId = selectpos < 0 ? null : String.valueOf(selectpos);
        StatHelper.reportMediaRefresh(statPosId);

        if (refreshLayout == null)
            return;

        refreshLayout.finishRefresh(isRefreshSuccess, null);
    }

    /**
     * Empty key when no controller exists; otherwise the controller's expose helper combines
     * offset and refresh count.
     */
    private String getPageStatKey(int offset, int refreshTimes) {
        if (presenter == null) {
            return "";
        }
        return presenter.getExposeHelper().buildKey(offset, refreshTimes);
    }

    /**
     * Lazy, synchronized singleton: the first caller's context is kept and contexts passed later
     * are ignored.
     */
    public synchronized static PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    /**
     * The result is ignored on error. On success the flag is set even when the body is empty. When
     * the map holds glowwormPeriods 5 and the stored corner value is 3, the corner mark is turned
     * on; an equal or lower value leaves it as it was.
     */
    private void queryGlowworm() {
        String url = ApiUrls.DailyMsgUrls.getMsgTabUrl();

        QgNetworkClientUtil.sendGetRequest(url, null, Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                PreloadManager.this.singleFlyFireFly = true;

                if (response != null) {
                    Object data = response.getData();
                    if (data instanceof HashMap) {
                        Integer glowwormPeriods = (Integer) ((HashMap) data).get("glowwormPeriods");
                        if (glowwormPeriods != null) {
                            PreloadManager.setGlowwormPeriods(glowwormPeriods);
                        }
                        final int fireFlyCorner = QuickGamePrefs.getFireFlyCorner(context);
                        if (PreloadManager.glowwormPeriods > fireFlyCorner) {
                            QgConstants.setShowFireFlyCornerMark(true);
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseError responseError) {

            }
        });

    }

    /**
     * Removing before posting restarts the 3-second wait, so only the last of several quick calls
     * triggers refreshAlsoPlayCards.
     */
    private void scheduleRenderCheck() {
        ThreadUtils.removeCallbacks(this.alsoPlayRefresh);
        ThreadUtils.postToMainThreadDelayed(this.alsoPlayRefresh, 3000);
    }

    /**
     * For each attached RecentPlayScrollCard, the recommend card is shown only when the privacy
     * prompt check allows it; otherwise both the cached recommend card and the card's also-play
     * part are cleared. Indexes past the attached children yield null from getChildAt and are
     * skipped.
     */
    private void refreshAlsoPlayCards() {
        CardDto rCard = RecentPlayCardManager.getInstance().getRecommendCard();
        if (rCard == null) {
            return;
        }
        PreloadManager qgCardEvent = PreloadManager.getInstance(App.getInstance2());
        CardListController presenter = qgCardEvent.getPresenter();
        if (presenter == null) {
            return;
        }
        QgCardAdapter cardAdapter = presenter.getAdapter();
        if (cardAdapter == null) {
            return;
        }
        RecyclerView recyclerView = cardAdapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < cardAdapter.getItemCount(); i++) {
            View cardView = recyclerView.getChildAt(i);
            if (cardView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(cardView);
                if (viewHolder instanceof CardViewHolder) {
                    CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
                    BaseCard baseCard = cardViewHolder.getCard();
                    if (baseCard instanceof RecentPlayScrollCard) {
                        RecentPlayScrollCard recentPlayScrollCard = (RecentPlayScrollCard) baseCard;
                        //显示卡片要先查询隐私设置
                        if (PrivacyPromptHelper.shouldShowPrompt()) {
                            recentPlayScrollCard.notifyAlsoPlayCardData(rCard, presenter,
                                    (View v) -> onAlsoPlayClick(v));
                        } else {
                            RecentPlayCardManager.getInstance().clearRecommendCard();
                            recentPlayScrollCard.removeAlsoPlayCard();
                        }
                    }
                }
            }
        }
    }

    /**
     * If neither of the first two entries is a message card, one is added at index 0, or at index
     * 1 when the first card has code 2, 3 or 7. Binding is posted to the RecyclerView so it runs
     * after the new item has a view holder; otherwise the existing card is rebound right away. The
     * caller guarantees a non-empty list, so reading index 0 is valid.
     */
    private void insertQgMsgCardHolderStatus(QgCardAdapter cardAdapter, RecyclerView recyclerView) {
        boolean haveMessageCard = false;
        List<CardDto> cardDtoList = cardAdapter.getDataList();
        int maxCheckSize = Math.min(cardDtoList.size(), 2);
        for (int i = 0; i < maxCheckSize; i++) {
            CardDto dto = cardDtoList.get(i);
            if (dto.getCode() == 60) {
                haveMessageCard = true;
                break;
            }
        }
        Logger2.info("PreloadManager", "insertMsgCard: haveMessageCard " + haveMessageCard);
        if (!haveMessageCard) {
            CardDto firstCardDto = cardDtoList.get(0);
            int position = 0;
            int code = firstCardDto.getCode();
            // 首张为 Banner 类卡片时，消息卡片插在其后
            if (code == 2 || code == 3 || code == 7) {
                position = 1;
            }

            CardDto messageCard = buildMessageCard(firstCardDto.getTraceId(), firstCardDto.getPageId());
            cardAdapter.getDataList().add(position, messageCard);
            Logger2.info("PreloadManager", "insertMsgCard: isBanner " + (position != 0));
            cardAdapter.notifyDataSetChanged();
            recyclerView.post(() -> {
                updateQgMsgCardHolderStatus(cardAdapter, recyclerView);
            });
        } else {
            updateQgMsgCardHolderStatus(cardAdapter, recyclerView);
        }
    }

    /**
     * Sets loadedMessageCard only after confirming a controller, an adapter with data and a
     * RecyclerView exist, so early calls leave scheduling in its delayed mode.
     */
    private void updateQgMsgCard() {
        if (SignInNotifier.isSignInPending() && MessageFacade.isMessageBoxVisible()) {
            Logger2.info("PreloadManager", "updateMessageCard: no message");
            return;
        }
        PreloadManager qgCardEvent = PreloadManager.getInstance(App.getInstance2());
        CardListController presenter = qgCardEvent.getPresenter();
        if (presenter == null) {
            return;
        }
        QgCardAdapter cardAdapter = presenter.getAdapter();
        if (cardAdapter == null || cardAdapter.getDataList().isEmpty()) {
            return;
        }
        RecyclerView recyclerView = cardAdapter.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        loadedMessageCard = true;
        insertQgMsgCardHolderStatus(cardAdapter, recyclerView);
    }

    /**
     * Integer division means at least 6000 ms are needed: a 5999 ms gap gives 5, which is not
     * greater than 5, while 6000 ms gives 6.
     */
    private boolean overFiveSeconds(long nowTimeMills, long lastTimeMills) {
        return (nowTimeMills - lastTimeMills) / 1000 > 5;
    }

    /**
     * Runs on a worker thread and reports the last visible card. findLastVisibleItemPosition
     * returns -1 when nothing is visible, which skips the report. If the position is past the
     * list, the last card is used, but only when the list has more than one entry.
     */
    private void reportRVDisplayedState() {
        List<CardDto> cardDtoList = presenter.getAdapter().getDataList();
        int lastVisibleItemModel = 0;
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) presenter.getListView().getLayoutManager();
        if (layoutManager != null) {
            try {
                lastVisibleItemModel = layoutManager.findLastVisibleItemPosition();
            } catch (Exception e) {
                Logger2.error("PreloadManager", "ListView child view getLayoutParams is null");
            }
        }
        if (lastVisibleItemModel >= 0 && cardDtoList != null && cardDtoList.size() > 0) {
            CardDto cardDto = null;
            if (lastVisibleItemModel < cardDtoList.size()) {
                cardDto = cardDtoList.get(lastVisibleItemModel);
            } else if (cardDtoList.size() - 1 > 0) {
                cardDto = cardDtoList.get(cardDtoList.size() - 1);
            }
            if (cardDto != null) {
                long resourceId = cardDto.getCardId();
                String ext = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(String.valueOf(cardDto.getPageId())), cardDto.getExperimentId());
                StatHelper.reportResClick(cardDto.getPageId(), resourceId, indexOfCard(cardDtoList, resourceId), ext);
            }
        }
    }

    /**
     * When downloads are not allowed, a login is started if the session is not ready and the click
     * does nothing else; otherwise the ticket screen opens, the click is reported and the card is
     * removed.
     */
    private void onMessageClick(int noticeType, QgCardAdapter cardAdapter, MessageCardHolder holder, View v) {
        if (!UserSession.isDownloadAllowed(true)) {
            if (!UserSession.isReady()) {
                ServiceLocator.getInstance(UserService.class).login();
            }
            return;
        }
        AppBusinessFacade.INSTANCE.startMeldaTorTicketActivity(ContextHolder.getInstance().getContext(), false);
        MessageFacade.reportCardClick(noticeType, "");
        removeMessageCard(cardAdapter, holder);
    }

    /**
     * Uses the same login gate as onMessageClick; a message with no jump URL opens its message box
     * entry instead, then the message is marked shown and the card removed.
     */
    private void onMessageTouch(
            DisplayTouchDto displayTouchDto,
            BoxMsgDisplay msgDisplay,
            QgCardAdapter cardAdapter,
            MessageCardHolder holder,
            View v) {
        if (!UserSession.isDownloadAllowed(true)) {
            if (!UserSession.isReady()) {
                ServiceLocator.getInstance(UserService.class).login();
            }
            return;
        }
        if (TextUtils.isEmpty(displayTouchDto.getJumpUrl())) {
            MessageFacade.openMessageBoxItem(context, msgDisplay);
        } else {
            AppBusinessFacade.INSTANCE.getDataProvider().openJumpUrl(
                    context,
                    displayTouchDto.getJumpUrl(),
                    null);
        }
        MessageFacade.showMessageBoxDisplay(msgDisplay);
        removeMessageCard(cardAdapter, holder);
    }

    /**
     * Emits whether any loaded card has server code 1036, and false when the controller or adapter
     * is missing; queryTaskCardDelayed feeds the result to onTaskCardChecked.
     */
    private static ObservableSource<Boolean> checkHasBanner1036(Boolean b) throws Exception {
        Boolean result = false;
        PreloadManager qgCardEvent = PreloadManager.getInstance(BaseApp.getInstance());
        CardListController presenter = qgCardEvent.getPresenter();
        if (presenter == null) {
            return Observable.just(result);
        }
        if (presenter.getAdapter() == null) {
            return Observable.just(result);
        }
        List<CardDto> dataList = presenter.getAdapter().getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            CardDto cardDto = dataList.get(i);
            if (cardDto.getSvrCode() == 1036) {
                result = true;
                break;
            }
        }
        return Observable.just(result);
    }

    private static void onTaskCardChecked(Boolean hasBanner) throws Exception {
        if (hasBanner) {
            PreloadManager.getInstance(App.getInstance2().getApplicationContext()).queryTaskCardProgress();
        }
    }

    /**
     * Shows the no-internet state only when the network is really down, and reads presenter
     * without a null check.
     */
    private void doDealStopNetNoCard() {
        if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
            presenter.getStatusHelper().showNoInternet();
        }
    }

    /**
     * Loads the first tab's cards with the user's platform token, or an empty token and a cleared
     * user cache when signed out. Signed-out users also get the child lock and restricted flag
     * reset. Without a controller or network it returns before any request. On failure the cached
     * page is rendered instead.
     */
    private void getCardPageTabs() {
        if (!AccountHelper.isSignedIn()) {
            QuickGamePrefs.setLockPersonalSwitchIfChild(App.getInstance2(), false);
            PrivacyPromptHelper.setRestrictedFlag(false);
        }
        String token = "";
        if (presenter == null || presenter.getRequestParams() == null) {
            return;
        }
        UserCache userCache = UserCache.getInstance();
        User user = userCache.getUser();
        if (AccountHelper.isSignedIn() && user != null) {
            token = user.getPlatformToken();
        } else {
            userCache.clear();
        }
        if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
            return;
        }
        TabManager.Companion.getInstance().loadTabCards(token, new FutureCallback<CardPage>() {
            private void runPendingCardTask() {
                if (waitingRunnable != null) {
                    waitingRunnable.run();
                    waitingRunnable = null;
                }
            }

            @Override
            public void onSuccess(CardPage cardPage) {
                // Offset is reset to 0 because this result replaces the list from the top.
                if (presenter.getRequestParams() != null) {
                    presenter.getRequestParams().setOffset(0);
                }
                // Rendering happens only while the controller is attached; a detached result is
                // dropped, and waitingRunnable then waits for the next load.
                if (presenter.isAttached()) {
                    PreloadManager.this.onCardListSuccess(cardPage, 0, CardListReqType.NORMAL);
                    if (cardPage != null) {
                        List<CardDto> cardDtos = cardPage.getCards();
                        if (cardDtos != null && !cardDtos.isEmpty()) {
                            curPageId = (int) cardDtos.get(0).getPageId();
                            // 需要同步tab状态
                            TabManager.Companion.getInstance().selectTab(curPageId);
                            if (waitingRunnable != null) {
                                ThreadUtils.postToMainThread(() -> runPendingCardTask());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                getOfflineTabHotCard();
            }
        }, presenter.getRequestParams());
    }

    private static void onAlsoPlayClick(View v) {
        RecentPlayCardManager.getInstance().clearRecommendCard();
    }

    /**
     * Central loader for every controller page request. A request at offset 0 makes the limit the
     * new start index. currPage becomes offset / page size, so offset 20 with page size 10 gives
     * page 2. Manual and auto refreshes set isPull; a load at the start index clears it.
     * HARD_REFRESH reloads the tab cards; every other type asks the data source for the current
     * page, or the first tab when no page id is known yet.
     */
    private void loadCardList(int offset, int limit, CardListReqType reqType) {
        CardListPagingHelper pagingHelper = presenter.getPagingHelper();
        if (offset == 0) {
            pagingHelper.setStartIndex(limit);
        }
        this.reqType = reqType;
        this.currPage = offset / pagingHelper.getPageSize();
        boolean autoRefresh = reqType == CardListReqType.MANUAL_REFRESH
                || reqType == CardListReqType.AUTO_REFRESH;
        if (autoRefresh) {
            isPull = true;
        } else if (offset == pagingHelper.getStartIndex()) {
            isPull = false;
        }
        // For refreshes the count is raised by one ahead of time, because updateRefreshTimes
        // raises it only after the response arrives.
        String pageStatKey = getPageStatKey(offset, autoRefresh ? refreshTimes + 1 : refreshTimes);
        presenter.getRequestParams().setLoading(true);
        if (reqType == CardListReqType.HARD_REFRESH) {
            presenter.getPagingHelper().setOffset(CommonConfigUtil.getCardPageSize());
            reloadPageData();
        } else {
            GameDataSource qgPageDataSource = ServiceLocator.getInstance(GameDataSource.class);
            int pageId = curPageId == -1 ? TabManager.Companion.getInstance().getFirstTabPageId() : curPageId;

            qgPageDataSource.requestGameDetail("" + pageId, offset, limit,
                    UserSession.getPlatformToken2(), futureCallbackWeakReference,
                    presenter.getRequestParams(),
                    isPull, pageStatKey
            );
        }

        if (!singleFlyFireFly || autoRefresh) {
            queryGlowworm();
        }
    }

    /**
     * Failure path of hotTabCallback. The server-busy code just ends paging and, below Android 12,
     * turns overscroll back on; every other error is reported. The error view is hidden in both
     * cases.
     */
    private void onCardListFailure(Throwable t) {
        Logger2.error(TAG_GAME, "fetch hot tab card list onFailure " + t.getMessage());
        String failureCode = t.getMessage();
        if (!TextUtils.isEmpty(failureCode) && serverBusyCode.equals(failureCode)) {
            Logger2.error(TAG_GAME, "sever code is " + serverBusyCode);
            presenter.getPagingHelper().onLoadFinish();
            if (switchView != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    switchView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        } else {
            AppBusinessFacade.INSTANCE.getDataProvider().reportLoadError(presenter, t);
        }

        errorView.setVisibility(View.GONE);
    }

    /**
     * Render path for both the tab load and hotTabCallback. The H5 mask ad is requested only for a
     * first page that is not a refresh. Every first page also schedules the also-play check, a
     * pending message card pass and the end of the not-yet-rendered state.
     */
    private void onCardListSuccess(CardPage cardPage, int pageIndex, CardListReqType type) {
        if (presenter != null) {
            presenter.renderView(cardPage, type);
            notifyPullRefreshGuide();
            if (presenter.getAdapter() != null && context instanceof AutoPollRecyclerView.PollListener) {
                AutoPollRecyclerView.setListener((AutoPollRecyclerView.PollListener) context);
            }
        }

        CardFactory.getInstance().ignoreCallback(cardPage, "********************fetch hot tab card list success ******************************");

        if (pageIndex == 0 && type != CardListReqType.MANUAL_REFRESH && type != CardListReqType.AUTO_REFRESH) {
            AdH5Manager.enableAdH5();
            AdH5Manager.requestMaskAd();
        }
        if (pageIndex == 0) {
            scheduleRenderCheck();
            if (!loadedMessageCard) {
                scheduleUpdateMessageCard();
            }
            hasLoadErrHiddenRenderPage = false;
        }
        errorView.setVisibility(View.GONE);

    }

    /**
     * Must run before any controller use: initViews replaces the controller, then queued lifecycle
     * calls are replayed on it.
     */
    private void setupSubscription() {
        initViews();
        presenter.setActivity(ActivityTracker.getMainActivity());
        delayOperateCard();
    }

    /**
     * Replays queued calls in insertion order with each call made only when its flag is true, then
     * clears the queue so nothing is replayed twice.
     */
    private void delayOperateCard() {
        for (Map.Entry<String, Boolean> entry : delayCardOpt.entrySet()) {
            if ("startSubscribe".equalsIgnoreCase(entry.getKey()) && entry.getValue()) {
                if (presenter != null) {
                    presenter.onResume3();
                }
                continue;
            }
            if ("refresh".equalsIgnoreCase(entry.getKey()) && entry.getValue()) {
                if (presenter != null) {
                    presenter.startAutoRefresh();
                }
                continue;
            }
            if ("stopSubscribe".equalsIgnoreCase(entry.getKey()) && entry.getValue()) {
                if (presenter != null) {
                    presenter.onPause3();
                }
                continue;
            }
            if ("onDestroy".equalsIgnoreCase(entry.getKey()) && entry.getValue()) {
                if (presenter != null) {
                    presenter.onDestroy3();
                }
            }
        }
        delayCardOpt.clear();
    }

    /**
     * Resumes the controller, or queues the resume and drops any queued pause. The expiry check
     * runs only without a launch source, on a reattached page, after the first onStart and when no
     * FlagEvent has arrived since the last onStart.
     */
    public void onStart() {
        if (presenter != null) {
            presenter.onResume3();
        } else {
            delayCardOpt.put("startSubscribe", true);
            delayCardOpt.remove("stopSubscribe");
        }
        if (TextUtils.isEmpty(LaunchParams.source)) {
            if (cardExpiryChecker != null && isReattach && !isFirstResume && !appStateChanged) {
                cardExpiryChecker.checkTimeout(lastPreloadTime, pageKey);
            }
        }
        appStateChanged = false;
        isFirstResume = false;
        if (!loadedMessageCard || canReopenMessageCard) {
            scheduleUpdateMessageCard();
        }
    }

    public void onWindowFocus() {
        if (AppBusinessFacade.INSTANCE.isLoggedIn()) {
            dealQgMsgCardStatus();
        }
    }

    /**
     * Initial load: builds views and controller, renders the cached page on a worker thread and
     * starts the network tab load in parallel, so whichever finishes later renders last.
     * Load-on-resume is turned off for reattached pages. Signed-out users also get the message box
     * set up here.
     */
    public void onFirstShow(boolean isReattach) {
        setupSubscription();
        presenter.setLoadOnResume(!isReattach);
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                getOfflineTabHotCard();
            }
        });
        reloadPageData();
        if (!AccountHelper.isSignedIn()) {
            handleMessageBoxEvent();
        }
        ThreadUtils.executeWork(CardPreCreateManager.INSTANCE::init);
        if (AppBusinessFacade.INSTANCE.getDefaultProvider().isSearchEnabled()) {
            SearchInfo.refreshSearchInfo();
        }
        if (AppBusinessFacade.INSTANCE.getDefaultProvider().isZenvaRioEnabled()) {
            ZenvaRioManager.checkZenvaRio();
        }
    }

    /**
     * Posts a progress request with the current token and popup flag; a response whose data is not
     * a TaskProgressDto reaches updateTaskCards as null, which logs and returns.
     */
    public void queryTaskCardProgress() {
        TaskProgressQueryReq request = new TaskProgressQueryReq();
        request.setToken(UserSession.getPlatformToken2());
        request.setShowPopup(isBuyTaskPop);

        RequestUrlBuilder.ParamsBuilder urlBuiler = new RequestUrlBuilder.ParamsBuilder().setTag(request);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.TaskProgressUrls.getTaskProgressUrl(), urlBuiler.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onError(ResponseError error) {
                Logger2.error("qg_task_card", "queryTaskCardProgress fail :" + error.message);
            }

            @Override
            public void onSuccess(Response response) {
                String taskRetCode = response.getCode();
                String taskRetMsg = response.getMsg();
                TaskProgressDto taskProgressDto = null;
                if (response.getData() instanceof TaskProgressDto) {
                    taskProgressDto = (TaskProgressDto) response.getData();
                }
                Logger2.info("qg_task_card", "queryTaskCardProgress svr rsp retCode = " + taskRetCode + " retMsg =" + taskRetMsg + " TaskProgressDto = " + taskProgressDto);
                PreloadManager.this.updateTaskCards(taskProgressDto);
            }
        });
    }

    /**
     * Ignored until a refresh layout exists; the stored count is used once by the next manual
     * refresh.
     */
    public void setPullOffset(int pullOffset) {
        if (refreshLayout == null) {
            return;
        }
        this.pullOffset = pullOffset;
        refreshLayout.stopRefresh();
    }

    /**
     * Starts an auto refresh now, or queues it until the controller is built.
     */
    public void refreshOnce() {
        if (presenter != null) {
            presenter.startAutoRefresh();
        } else {
            delayCardOpt.put("refresh", true);
        }
    }

    /**
     * A code-60 card with an empty resource list, carrying the trace and page id of the card it is
     * placed beside.
     */
    public CardDto buildMessageCard(String qgTraceId, long pageId) {
        CardDto cardDto = new CardDto();
        cardDto.setCode(60);
        cardDto.setTraceId(qgTraceId);
        cardDto.setResourceDtoList(new ArrayList<>());
        cardDto.setPageId(pageId);
        return cardDto;
    }

    public void stopRefreshAndReport() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.stopRefresh();
        ThreadUtils.executeWork(() -> reportRVDisplayedState());
    }

    /**
     * Skips the work only when the user was ready last time and still is; a first-time ready user
     * gets the privacy setting dialog. Message updates from the dispatcher schedule a message card
     * pass until one has loaded.
     */
    public void handleMessageBoxEvent() {
        if (isUserReady && UserSession.isReady()) {
            return;
        }
        isUserReady = UserSession.isReady();
        if (isUserReady) {
            notifyQgShowPrivacySettingDialog();
        }
        MessageFacade.dispatchCard(new StateListener() {
            @Override
            public void onMessageUpdated() {
                if (!loadedMessageCard) {
                    scheduleUpdateMessageCard();
                }
            }

            @Override
            public void onStateChanged(MessageState state) {
                FriendActions.onStateChanged(this, state);
            }

            @Override
            public void onResult(Boolean result) {
                FriendActions.onResult(this, result);
            }
        });
    }

    /**
     * Looks only at the first three attached children, the same window the message card binding
     * uses.
     */
    public boolean isMessageCardShowing() {
        PreloadManager qgCardEvent = PreloadManager.getInstance(App.getInstance2());
        CardListController presenter = qgCardEvent.getPresenter();
        if (presenter == null) {
            return false;
        }
        QgCardAdapter cardAdapter = presenter.getAdapter();
        if (cardAdapter != null && !cardAdapter.getDataList().isEmpty()) {
            RecyclerView recyclerView = cardAdapter.getRecyclerView();
            if (recyclerView == null) {
                return false;
            }
            int cardSize = cardAdapter.getItemCount() <= 3 ? cardAdapter.getItemCount() : 3;
            for (int position = 0; position < cardSize; position++) {
                View view = recyclerView.getChildAt(position);
                if (view != null && recyclerView.getChildViewHolder(view) instanceof MessageCardHolder) {
                    return true;
                }
            }
        }
        return false;
    }

    public void notifyCardExposure() {
        if (presenter != null && presenter.getAdapter() != null && presenter.getAdapter().getiCardExpose() != null) {
            presenter.getAdapter().getiCardExpose().exposeVisibleCards();
        }
    }

    /**
     * Set by the upgrade check: false while a new app version is offered, true when none is.
     */
    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    public void setPendingCardIds(List<Long> pendingCardIds) {
        this.pendingCardIds = pendingCardIds;
    }

    /**
     * Waits five seconds, checks for a 1036 card and then queries task progress; errors are only
     * printed, and the subscription is not kept.
     */
    @SuppressLint("CheckResult")
    public void queryTaskCardDelayed() {
        Observable.just(Boolean.TRUE).delay(5000L, TimeUnit.MILLISECONDS)
                .flatMap(aBoolean -> checkHasBanner1036(aBoolean)).subscribeOn(Schedulers.io())
                .subscribe(hasBanner -> onTaskCardChecked(hasBanner), Throwable::printStackTrace);
    }

    public void setWaitSync(boolean waitSync) {
        isWaitSync = waitSync;
    }

    public void setWaitingRunnable(Runnable runnable) {
        waitingRunnable = runnable;
    }

    /**
     * The layout set through setCoordinatorLayout is used once and the field is then cleared, so a
     * later call inflates a new layout. The old controller's load-on-resume flag is carried over
     * before its view is destroyed. The expiry checker is created only once and survives view
     * rebuilds.
     */
    public void initViews() {
        CoordinatorLayout layout = coordinatorLayout;
        if (layout == null) {
            SystemBarUtil.applyCouiTheme(context);
            layout = (CoordinatorLayout) LayoutInflater.from(context).inflate(AppBusinessFacade.INSTANCE.getDataProvider().getLayoutId("home_fragment_layout"), null);
            coordinatorLayout = layout;
        } else {
            coordinatorLayout = null;
        }
        boolean isLoadOnResume = true;
        if (presenter != null) {
            isLoadOnResume = presenter.isLoadOnResume();
            presenter.destroyView();
        }
        refreshLayout = (PullToRefreshLayout) layout.findViewById(2131298401);
        refreshLayout.setWillNotDraw(true);
        refreshLayout.setDrawingCacheEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshStart(PullToRefreshLayout refreshLayout, boolean toRefresh) {
                if (pullListener != null) {
                    pullListener.onRefreshStart(refreshLayout, toRefresh);
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout refreshLayout) {
                if (pullListener != null) {
                    pullListener.onRefresh(refreshLayout);
                }
                if (presenter != null) {
                    if (presenter.getAdapter() != null) {
                        presenter.getAdapter().notifyRefreshStatus();
                    }
                    CardListPagingHelper pagingHelper = presenter.getPagingHelper();
                    if (pagingHelper == null) {
                        return;
                    }
                    // The pull offset is consumed before the request, so the one-shot value
                    // applies to this refresh only.
                    int offset = consumeOffset();

                    isPull = true;
                    pagingHelper.clearState();
                    loadCardList(pagingHelper.getStartIndex(), offset, CardListReqType.MANUAL_REFRESH);
                }
            }
        });
        switchView = (RecyclerListSwitchView2) layout.findViewById(2131298376);
        errorView = layout.findViewById(2131296822);
        loadingView = layout.findViewById(2131296821);

        hotTabCallback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                int size = 0;
                if (reqType == CardListReqType.MANUAL_REFRESH) {
                    if (cardPage.getCards() != null) {
                        size = cardPage.getCards().size();
                    }
                    updateRefreshTimes(true, size);
                    queryTaskCardProgress();
                    isTaskCardQuery = false;
                }
                onCardListSuccess(cardPage, currPage, reqType);
                // && binds tighter than ||: the query runs for NORMAL loads after the badge flag
                // was set, and for every AUTO_REFRESH.
                if (reqType == CardListReqType.NORMAL && isFirstInTaskPop || reqType == CardListReqType.AUTO_REFRESH) {
                    queryTaskCardProgress();
                    isTaskCardQuery = false;
                }


                boolean isRecommendGame = reqType == CardListReqType.MANUAL_REFRESH && ThreeGamesRecommendCardUtil.getInstance().getRecommendGameCardId() != 0L;
                if (isRecommendGame) {
                    ThreeGamesRecommendCardUtil.getInstance().setRecommendGameCardId(0L);
                    ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0L);
                    ThreeGamesRecommendCardUtil.getInstance().getGameContentContainerMap().clear();
                }
                notifyPullRefreshGuide();
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                isShowGuide = false;
                Logger2.info("PreloadManager", "onFailure needShowPullRefreshGuide=" + isShowGuide);
                onCardListFailure(throwable);
                if (reqType == CardListReqType.MANUAL_REFRESH) {
                    updateRefreshTimes(false, 0);
                }
            }
        };

        // The data source receives only this weak reference, while the hotTabCallback field keeps
        // the callback alive until onDestroyView.
        futureCallbackWeakReference = new WeakReference<>(hotTabCallback);
        presenter = new HomeCardListController(context, switchView, errorView, loadingView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int offset, int limit, CardListReqType reqType) {
                loadCardList(offset, limit, reqType);
            }
        }, CommonConfigUtil.getCardPageSize());

        presenter.setActivity(ActivityTracker.getMainActivity());
        presenter.getStatusHelper().showLoading();
        presenter.setLoadOnResume(isLoadOnResume);

        // Runs for 3 seconds with unused 1-second ticks; only onFinish does work.
        countDownTimer = new TaskCountDownTimer(3000, 1000);
        if (cardExpiryChecker == null) {
            cardExpiryChecker = new CardExpiryChecker();
            cardExpiryChecker.setListener(cardUpdateCallback);
            lastPreloadTime = System.currentTimeMillis();
        }
    }

    public void setOnRefreshListener(PullToRefreshLayout.OnRefreshListener onRefreshListener) {
        this.pullListener = onRefreshListener;
    }

    public void setRequestType(Boolean isReattach, Long pageId) {
        this.isReattach = isReattach;
        pageKey = pageId;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public void setBuyTaskPop(boolean isBuyTaskPop) {
        this.isBuyTaskPop = isBuyTaskPop;
    }

    /**
     * Returns the one-shot pull offset, or one page when it is 0 (for example page size 10 gives
     * 10), and resets it to 0.
     */
    public int consumeOffset() {
        int offset = pullOffset;
        if (offset == 0) {
            offset = presenter.getPagingHelper().getPageSize();
        }
        pullOffset = 0;
        return offset;
    }

    public void setTaskItems(List<TaskItemDTO> taskItems) {
        this.taskItems = taskItems;
    }

    public int getCurPageId() {
        return curPageId;
    }

    public CardListController getPresenter() {
        return presenter;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Applies server task progress to 1036 and 1037 banner cards in the adapter. For 1036 cards
     * the first 1036 item with pop status 1 fills each ResourceDetailDto2 of the card from the
     * matching task. 1037 items with status 2 or 3 update banner descriptions. Without any
     * status-1 item, a new entry is built from the last 1036 item in the list, even when no 1036
     * card is loaded. A pop status of 2 shows the coin award when a 1036 or 1037 card exists.
     */
    public synchronized void updateTaskCards(TaskProgressDto taskProgressDto) {
        isDisplayPopDialog = true;
        hasTaskPopQuery = false;
        if (presenter == null || presenter.getAdapter() == null) {
            Logger2.error("qg_task_card", "  update ui presenter is null");
            return;
        }
        if (taskProgressDto == null) {
            Logger2.error("qg_task_card", " update ui recent Play Card null");
            return;
        }
        List<CardDto> cardDtos = presenter.getAdapter().getDataList();
        if (cardDtos == null || cardDtos.size() == 0) {
            Logger2.error("qg_task_card", " update ui card list null");
            return;
        }

        Logger2.info("qg_task_card", " card dtos size = " + cardDtos.size());

        long startTime = System.currentTimeMillis();
        for (int index = 0; index < cardDtos.size(); index++) {
            CardDto cardDto = cardDtos.get(index);
            if (cardDto.getSvrCode() == 1036) {
                hasTaskPopQuery = true;
                for (int i = 0; i < taskProgressDto.getTaskProgressList().size(); i++) {
                    TaskProgressItem taskProgressItem = taskProgressDto.getTaskProgressList().get(i);
                    if (taskProgressItem.getCardCode() != null && taskProgressItem.getCardCode() == 1036) {
                        if (taskProgressItem.getTaskPopStatus() != null && taskProgressItem.getTaskPopStatus() == 1) {
                            isDisplayPopDialog = false;
                        }
                        if (taskProgressItem.getTaskPopStatus() != null && taskProgressItem.getTaskPopStatus() == 1) {
                            for (TaskItemDTO task : taskItems) {
                                if (task.getUserTaskDto().getTaskId().equals(taskProgressItem.getTaskId())) {
                                    for (int a = 0; a < cardDto.getResourceDtoList().size(); a++) {
                                        if (cardDto.getResourceDtoList().get(a) instanceof ResourceDetailDto2) {
                                            ResourceDetailDto2 resourceTaskProgressDto = (ResourceDetailDto2) cardDto.getResourceDtoList().get(a);
                                            // Progress values are carried in unrelated DTO fields:
                                            // name holds total, summary current, updateTime the
                                            // task id, desc the title and rank the amount.
                                            resourceTaskProgressDto.setName(taskProgressItem.getTotalProgress());
                                            resourceTaskProgressDto.setSummary(taskProgressItem.getCurrentProgress());
                                            resourceTaskProgressDto.setUpdateTime(taskProgressItem.getTaskId());
                                            resourceTaskProgressDto.setDesc(taskProgressItem.getTitle());
                                            resourceTaskProgressDto.setRank(task.getUserTaskDto().getAmount());
                                            resourceTaskProgressDto.setSize(0);
                                            presenter.getAdapter().notifyTaskCardItem(resourceTaskProgressDto, 0);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            } else if (cardDto.getSvrCode() == 1037) {
                hasTaskPopQuery = true;
                for (int i = 0; i < taskProgressDto.getTaskProgressList().size(); i++) {
                    TaskProgressItem taskProgressItem = taskProgressDto.getTaskProgressList().get(i);
                    if ((taskProgressItem.getCardCode() != null && taskProgressItem.getCardCode() == 1037) && pendingCardIds != null) {
                        if (taskProgressItem.getTaskPopStatus() !=null && (taskProgressItem.getTaskPopStatus() == 2 || taskProgressItem.getTaskPopStatus() == 3)) {
                            presenter.getAdapter().notifyMultipleBannerTaskDes(taskProgressItem.getTaskId());
                        }
                    }
                }
            }
        }
        if (isDisplayPopDialog) {
            int taskProgressItemNum = 0;
            for (int i = 0; i < taskProgressDto.getTaskProgressList().size(); i++) {
                TaskProgressItem taskProgressItem = taskProgressDto.getTaskProgressList().get(i);
                if (taskProgressItem.getCardCode() != null && taskProgressItem.getCardCode() == 1036) {
                    // For items with card codes [1037, 1036, 1036] this ends at 3, so index 2 is
                    // used.
                    taskProgressItemNum = i + 1;
                }
            }
            // Uses the index of the last 1036 item in the full list.
            int index = taskProgressItemNum - 1;
            if (index >= 0 && taskProgressDto.getTaskProgressList().size() > 0) {
                TaskProgressItem taskProgressItem = taskProgressDto.getTaskProgressList().get(index);
                ResourceDetailDto2 resourceTaskProgressDto2 = new ResourceDetailDto2();
                resourceTaskProgressDto2.setName(taskProgressItem.getTotalProgress());
                resourceTaskProgressDto2.setSummary(taskProgressItem.getCurrentProgress());
                resourceTaskProgressDto2.setUpdateTime(taskProgressItem.getTaskId());
                resourceTaskProgressDto2.setDesc(taskProgressItem.getTitle());
                resourceTaskProgressDto2.setSize(1);
                if (taskItems != null) {
                    for (TaskItemDTO task : taskItems) {
                        if (task.getUserTaskDto().getTaskId().equals(taskProgressItem.getTaskId())) {
                            resourceTaskProgressDto2.setRank(task.getUserTaskDto().getAmount());
                        }
                    }
                }
                presenter.getAdapter().notifyTaskCardItem(resourceTaskProgressDto2, 0);
            }
        }

        // Each extra is mapped into a PageInfo, with coins in pageNum, experience in pageSize and
        // the title in cursor.
        if (hasTaskPopQuery) {
            if (taskProgressDto.getPopStatus() != null && taskProgressDto.getPopStatus() == 2) {
                List<PageInfo> taskList = new ArrayList<>();
                if (taskProgressDto.getTaskProcessExtras() != null && taskProgressDto.getTaskProcessExtras().size() > 0) {
                    for (int i = 0; i < taskProgressDto.getTaskProcessExtras().size(); i++) {
                        TaskProcessExtra taskProcessExtra = taskProgressDto.getTaskProcessExtras().get(i);
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.setPageNum(taskProcessExtra.getCoinAmount());
                        pageInfo.setPageSize(taskProcessExtra.getExpAmount());
                        pageInfo.setCursor(taskProcessExtra.getPopTaskTitle());
                        taskList.add(pageInfo);
                    }
                }
                AppBusinessFacade.INSTANCE.getDataProvider().showCoinAward(ContextHolder.getInstance().getContext(),String.valueOf(taskProgressDto.getCoinAmount()),taskList,taskProgressDto.getJumpUrl());
            }
        }

        long endTime = System.currentTimeMillis();
        long deltaTime = endTime - startTime;
        Logger2.info("qg_task_card", " cost time = " + deltaTime);
    }

    public boolean isWaitSync() {
        return isWaitSync;
    }

    /**
     * A false value starts the 3-second task countdown and, when the page has been idle too long,
     * a hard refresh; a true value cancels the countdown. The countdown runs only for a ready
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        appStateChanged = true;
        if (presenter != null
                && presenter.getAdapter() != null) {
            presenter.getAdapter().notifyTopicAutoScrollCard(event.getValue());
        }
        if (!event.getValue() && shouldRefreshOnResume()) {
            refresh(CardListReqType.HARD_REFRESH);
        }
        if (UserSession.isReady() && countDownTimer != null) {
            if (!event.getValue()) {
                isTaskCardQuery = true;
                countDownTimer.start();
            } else {
                isTaskCardQuery = false;
                countDownTimer.cancel();
            }
        }
    }

    /**
     * Forces the recent-play data to refresh before an auto refresh; ignored without a controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameReturnRefreshEvent(BlankEvent event) {
        Logger2.info("exitguidedialog", "PreloadManager onGameReturnRefreshEvent");
        if (presenter != null) {
            RecentPlayCardManager.getInstance().setForceRefresh(true);
            refreshAuto();
        }
    }

    /**
     * PERSONAL refreshes recommendations, also-play cards and the list. LOGOUT and DIFF reset
     * recommendations and auto-refresh, and LOGOUT also drops the cached recent-play card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent homeRefreshEvent) {
        Logger2.info(TAG_GAME, "refresh  prelod  onHomeRefreshEvent " + homeRefreshEvent.getStatus());
        if (homeRefreshEvent.getStatus() == HomeRefreshEvent.Status.PERSONAL) {
            RecommendGamesManager.getInstance().refreshRecommendCards();
            refreshAlsoPlayCards();
            refreshOnce();
        }
        if (homeRefreshEvent.getStatus() == HomeRefreshEvent.Status.LOGOUT || homeRefreshEvent.getStatus() == HomeRefreshEvent.Status.DIFF) {
            if (RecommendGamesManager.getInstance().isEnabled()) {
                RecommendGamesManager.getInstance().reset();
                Logger2.info("RecommendGamesMgr", "账号退出，忽略推荐游戏的显示");
            }
            refreshAuto();
        }
        try {
            if (homeRefreshEvent.getStatus() == HomeRefreshEvent.Status.LOGOUT) {
                Logger2.info("qg_recent_play_card", "receive log out event  ");
                clearRecentPlayCard();
            }
        } catch (Exception e) {
            Logger2.error("qg_recent_play_card", "receive log out event  " + e);
        }
    }

    /**
     * Ignored until a page has been rendered, since there are no cards to update before that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAlsoPlayCardEvent(CardsUpdatedEvent cardsUpdatedEvent) {
        if (hasLoadErrHiddenRenderPage) {
            return;
        }
        refreshAlsoPlayCards();
    }

    /**
     * Only a badge count of exactly 7 turns on task queries for NORMAL loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo badgeInfo) {
        if (badgeInfo.getBadgeCount() == 7) {
            isFirstInTaskPop = true;
        }
    }

    /**
     * The interval is configured in hours: 0.5 gives 0.5 * 60 * 60 * 1000 = 1,800,000 ms, so a
     * refresh is due after 30 idle minutes. Pages opened with a launch source never refresh here.
     */
    public boolean shouldRefreshOnResume() {
        return TextUtils.isEmpty(LaunchParams.source)
                && System.currentTimeMillis() - lastActiveTime > (long) (CommonConfigUtil.getRefreshPageInterval() * 60.0F * 60.0F * 1000.0F);
    }

    /**
     * Registers with the event bus again after onDestroyView unregistered it, and rebuilds views
     * and controller before recreating it.
     */
    public void onReattach() {
        EventBusHelper.register(this);
        setupSubscription();
        presenter.onCreate2(null);
    }

    /**
     * One-shot: with cards already loaded the guide shows now; otherwise, or when no controller or
     * listener exists yet, it is deferred until the next successful load.
     */
    public void onAppLaunchedFinishedEvent(AppLaunchFinishEvent isShow) {
        if (hasPullRefresh) {
            return;
        }
        hasPullRefresh = true;

        Logger2.info("PullRefreshGuide", "p=null : " + (PreloadManager.getInstance(BaseApp.getInstance()).getPresenter() == null));
        if (presenter != null && pullRefreshGuideListener != null) {
            boolean hasCards = presenter.getAdapter().getDataList().size() > 0;
            if (hasCards) {
                Logger2.info("PullRefreshGuide", "有数据，可能需要显示引导");
                pullRefreshGuideListener.show();
            } else {
                Logger2.info("PullRefreshGuide", "还没有数据，延时显示");
                isShowGuide = true;
            }
        } else {
            isShowGuide = true;
        }
    }

    /**
     * Clearing both callback references lets the weakly held callback be collected, so late
     * responses find no callback to deliver to. The refresh counter starts again from 0 for the
     * next view.
     */
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onDestroy3();
        }
        futureCallbackWeakReference = null;
        hotTabCallback = null;
        EventBusHelper.unregister(this);
        refreshTimes = 0;
        if (refreshLayout != null) {
            refreshLayout.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (pullRefreshGuideListener != null) {
            pullRefreshGuideListener = null;
        }
    }

    /**
     * Pauses the controller, or queues the pause. It also decides whether onStart may rebuild the
     * message card, and for logged-out users removes the card when a sign-in is pending.
     */
    public void onStop() {
        if (presenter != null) {
            presenter.onPause3();
        } else {
            delayCardOpt.put("stopSubscribe", true);
        }
        canReopenMessageCard = overFiveSeconds(System.currentTimeMillis(), lastTime);
        if (!AppBusinessFacade.INSTANCE.isLoggedIn()) {
            dealQgMsgCardStatus();
        }
    }

    /**
     * Inner class, so onFinish reads the manager's current isTaskCardQuery at the moment the
     * countdown ends.
     */
    class TaskCountDownTimer extends CountDownTimer {

        public TaskCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (isTaskCardQuery) {
                Logger2.error("qg_task_card", "Task down time :");
                queryTaskCardProgress();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Set by the host to show the pull-to-refresh guide; called at most once per pending request.
     */
    public interface PullRefreshGuideListener {
        void show();
    }

}
