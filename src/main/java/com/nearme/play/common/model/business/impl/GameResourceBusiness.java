/*
 * Serves game data to the game list screens. It reads and writes game entries in the shared
 * GamePageRepository cache, and it sends network requests for card pages, lists, searches,
 * activity areas, invitation battles, online counts and single game details. Card page requests
 * build query parameters and send them through QgNetworkClientUtil. The returned PageDto is turned
 * into a CardPage by CardFactory or CardListDataManager and handed to a FutureCallback, most of
 * them held only through a WeakReference. observeGames looks in the cache before fetching from the
 * network, and a fetched result is written back into the cache; online-count updates and event bus
 * messages also change the cache.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.gamelist.req.GameOnlineCountReq;
import com.heytap.instant.game.web.proto.gamelist.req.GameReq;
import com.heytap.instant.game.web.proto.gamelist.req.IncrGameOLCountReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameOnlineCountRsp;
import com.nearme.play.app.App;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.CardErrorReporter;
import com.oplus.play.middleware.comp.common.util.CardListDataManager;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import ability.AbilityUtil;
import account.UserService;
import io.reactivex.schedulers.Schedulers;
import app.data.GameInvitationBattleResult;
import callback3.GameListCallback;
import app.convert.ProtoConverter;
import app.convert.RecentPlayWidgetManager;
import app.event.NameCountRecord;
import game.view.GameDataSource;
import app.instant.InstantUtils;
import app.instant.GameConfigUtil;
import app.instance.ServiceLocator;
import log.Logger2;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import banner.CardPage;
import banner.PageState;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import app.util3.AppContext;
import gamepage.GamePageRepository;
import app.request.RequestUrlBuilder;
import app.stat2.DevStatUtil;
import app.util.ThreadUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each public method implements GameDataSource. init and release2 do nothing here, so all setup
 * happens in the constructor.
 */
public class GameResourceBusiness implements GameDataSource {

    /**
     * Repository singleton for the application. Every cache read and write in this class goes
     * through it, including the online-count refresh and the removal of expired packages.
     */
    private GamePageRepository gameCache;
    private GameListCallback accountService;
    /**
     * Read only by updateProgress, which needs a current user to supply the uid.
     */
    private UserService userManager;

    /**
     * Boolean flags keyed by filter number and written by setFilter. A successful
     * updateOnlineCounts sets keys 1 and 2 to true.
     */
    private final SparseBooleanArray pageFlags = new SparseBooleanArray();

    public GameResourceBusiness() {
        this.gameCache = GamePageRepository.getInstance(App.getInstance2());
        this.accountService = ServiceLocator.getInstance(GameListCallback.class);
        this.userManager = ServiceLocator.getInstance(UserService.class);
        // Registration comes after the fields are assigned, because onInvitationErrorEvent uses
        // gameCache once events are delivered.
        EventBusHelper.register(this);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void release2() {
    }

    /**
     * Posts the GameReq as the request body and reports the outcome through the emitter: one
     * GameInfo followed by completion on success, or an error otherwise. An exception thrown while
     * sending is caught and passed to emitter.onError, so observeGames sees it as a stream error
     * instead of having it thrown out of the create lambda.
     */
    private void fetchGameInfoFromNet(final GameReq req, final String name, final ObservableEmitter<GameInfo> emitter) throws Exception {
        try {
            QgNetworkClientUtil.sendPostRequestInternal(
                    ApiUrls.GameListUrls.getGameUrl(), 
                    new RequestUrlBuilder.ParamsBuilder().setTag(req).build(), 
                    Game.class,
                    new ResponseHandler<Game>() { 
                        @Override
                        public void onError(ResponseError responseError) {
                            // On a network error the hap route is opened and the emitter ends with
                            // onError, so subscribers are not left waiting.
                            openGameRoute(name);
                            Logger2.info("APP_PLAY", "loadGameInfo: " + responseError.toString());
                            emitter.onError(new Throwable(responseError.toString()));
                        }

                        @Override
                        public void onSuccess(Game game) {
                            // A game counts as valid only with a non-empty package name and a
                            // non-null app id. Anything else, including a null body, opens the hap
                            // route for the name and ends the stream with an error.
                            if (game != null && !TextUtils.isEmpty(game.getPkgName()) && game.getAppId() != null) {
                                GameInfo gameInfo = GameDtoMapper.convertGameInfoFromProto(game);
                                Logger2.info("APP_PLAY", "loadGameInfo: 从网络获取到了数据,并保存到缓存：" + gameInfo);
                                if (gameInfo == null) {
                                    openGameRoute(name);
                                }
                                // The converted entry is cached before it is emitted, so later
                                // lookups through gameCache can find it without another request.
                                gameCache.saveGameInfo(gameInfo);
                                emitter.onNext(gameInfo);
                                emitter.onComplete();
                                return;
                            }
                            openGameRoute(name);
                            emitter.onError(new Throwable("游戏信息不存在或者游戏已下架"));
                            emitter.onComplete();
                        }
                    }, 
                    2
            );
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    private void openGameRoute(String name) {
        InstantUtils.startGameByDeepLink(
                ActivityTracker.getCurrentActivity(), 
                "hap://game/" + name, 
                null, null, false, null, null, null
        );
    }

    /**
     * First source in observeGames. On a hit it emits the cached entry and leaves the emitter
     * open, so Observable.concat never subscribes to the network source. On a miss it only
     * completes, which hands control to fetchGameInfoFromNet.
     */
    private void loadGameInfoFromCache(String name, ObservableEmitter<GameInfo> emitter) throws Exception {
        GameInfo gameInfo = gameCache.getGameInfo(name);
        if (gameInfo != null) {
            Logger2.info("APP_PLAY", "从内存取到了数据 loadGameInfo:" + name);
            emitter.onNext(gameInfo);
            return;
        }
        Logger2.info("APP_PLAY", "从内存获取不到数据 loadGameInfo:" + name);
        emitter.onComplete();
    }

    @Override
    public GameInfo getGameByPackage(String name) {
        // Reads the cache only and returns its result as is. Unlike observeGames, it never falls
        // back to the network.
        return gameCache.getGameInfo(name);
    }

    /**
     * Asks the server for online player counts of every cached package, writes them back,
     * refreshes the page and rank counts, and marks filters 1 and 2. Nothing is evicted.
     */
    @Override
    @SuppressLint("CheckResult")
    public void updateOnlineCounts() {
        // With no cached packages there is nothing to ask for, so no request is sent.
        List<String> pkgNames = gameCache.getAllPkgNames();
        if (pkgNames == null || pkgNames.size() <= 0) {
            return;
        }
        final GameOnlineCountReq gameOnlineCountReq = new GameOnlineCountReq();
        gameOnlineCountReq.setPkgNames(pkgNames);
        QgNetworkClientUtil.sendPostRequestInternal(
                ApiUrls.GameListUrls.getGameOnlineUrl(),
                new RequestUrlBuilder.ParamsBuilder().setTag(gameOnlineCountReq).build(),
                GameOnlineCountRsp.class,
                new ResponseHandler<GameOnlineCountRsp>() {
                    @Override
                    public void onError(ResponseError responseError) {
                        Logger2.error("game_list_count", "[GameResourceBusiness.startCheckOnlineUser]" + responseError);
                    }

                    @Override
                    public void onSuccess(GameOnlineCountRsp response) {
                        // Matching is by package name. For example, with result {a=5, b=null}:
                        // cached game a gets 5 and goes into the save list; b is set to 0 on the
                        // cached object but is not added to the list; a cached package c that is
                        // absent from the map keeps its old count.
                        Map<String, Long> result = response.getResult();
                        Logger2.info("game_list_count", "更新在线人数成功: " + response);
                        ArrayList<GameInfo> infos = new ArrayList<>();
                        Iterator<GameInfo> it = gameCache.getAllGameInfos().iterator();
                        // The loop walks every cached GameInfo and leaves only through the else
                        // branch once the iterator is exhausted. The save, both refreshes and the
                        // two filter flags therefore run once, after all counts are applied.
                        while (true) {
                            if (it.hasNext()) {
                                GameInfo info = it.next();
                                if (result.containsKey(info.getPkgName())) {
                                    if (result.get(info.getPkgName()) != null) {
                                        info.setPlayerCount(result.get(info.getPkgName()));
                                        infos.add(info);
                                    } else {
                                        info.setPlayerCount(0L);
                                    }
                                }
                            } else {
                                // The changed entries are saved first, and the page and rank
                                // counts are refreshed afterwards, in that order.
                                gameCache.saveGameInfos(infos, true);
                                gameCache.refreshPageOnlineCount();
                                gameCache.refreshRankOnlineCount();
                                GameResourceBusiness.this.setFilter(1, true);
                                GameResourceBusiness.this.setFilter(2, true);
                                return;
                            }
                        }
                    }
                },
                2);
    }

    @Override
    public void requestGameList(int cardType, String key, String extension, int index, int layoutType, final FutureCallback<CardPage> callback, final PageState pageState) {
        // contentId is added only for a non-empty extension, so both null and "" leave it out.
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder();
        params.putInt("type", cardType);
        params.putString("contentKey", key);
        params.putInt("pageNo", index);
        params.putInt("size", layoutType);
        if (!TextUtils.isEmpty(extension)) {
            params.putString("contentId", extension);
        }
        // The callback is held strongly here, unlike in the WeakReference variants, and the
        // PageDto goes to CardFactory without CommonCompat normalization. A null callback just
        // drops the result.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                StringBuilder sb = new StringBuilder();
                sb.append("fetchContentGameList svr rsp isEnd = ");
                sb.append(pageDto == null ? " null" : pageDto.getEnd());
                Logger2.info("qg_card_list", sb.toString());
                CardPage cardPage = CardFactory.getInstance().createPageRequest(pageDto, index, layoutType, retCode, getSession().getTraceId(), pageState);
                FutureCallback futureCallback = callback;
                if (futureCallback != null) {
                    futureCallback.onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + responseError.message);
                FutureCallback futureCallback = callback;
                if (futureCallback != null) {
                    futureCallback.onFailure(new Throwable(responseError.message));
                }
            }
        });
    }

    @Override
    public void requestGameDetail(String pageId, int pageNo, int callerType, String callerId, final WeakReference<FutureCallback<CardPage>> callbackRef, final PageState pageState, final boolean isRefresh, String exposeCardIds) {
        // The size parameter carries callerType, and the token parameter carries callerId, which
        // is sent only when it is non-empty. refresh is sent as "1" or "0" depending on isRefresh.
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder().putString("pageId", pageId).putInt("pageNo", pageNo).putInt("size", callerType).putString("refresh", isRefresh ? "1" : "0").putString("exposeCardIds", exposeCardIds);
        if (!TextUtils.isEmpty(callerId)) {
            params.putString("token", callerId);
        }
        // The double negative means the desktop widget flag is added only when pageState is
        // non-null and isLoading() is true.
        if (!(pageState == null || !pageState.isLoading())) {
            params.putInt("addedDesktop", RecentPlayWidgetManager.getInstance().isAppWidgetAdded(BaseApp.getInstance()) ? 1 : 0);
        }
        // Error tracking applies only to a refreshing page. trackRequest is a final copy so the
        // anonymous handler and the lambdas can read it.
        boolean refreshing = true;
        if (pageState == null || !pageState.isRefreshing()) {
            refreshing = false;
        }
        if (refreshing) {
            // A tracked request is counted up front. A later failure is counted through
            // reportRequestError, either from a non-success code or from onError with code "-1".
            CardErrorReporter.INSTANCE.reportRequest();
        }
        final boolean trackRequest = refreshing;
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getCardPageUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchCardListByPageId svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                StringBuilder sb = new StringBuilder();
                sb.append("fetchCardListByPageId svr rsp isEnd = ");
                sb.append(pageDto == null ? " null" : pageDto.getEnd());
                Logger2.info("qg_card_list", sb.toString());
                // A non-success code is only reported. Processing continues, and the code is still
                // handed to CardListDataManager along with the page.
                if (!ResponseCode.SUCCESS.getCode().equals(retCode)) {
                    if (trackRequest) {
                        CardErrorReporter.INSTANCE.reportRequestError(retCode, retMsg);
                    }
                }
                // The offset is reset only when a pageState was given, since earlier checks allow
                // null.
                if (pageState != null) {
                    pageState.setOffset(0);
                }
                // The card list is built as an observable whose subscriber runs on the main
                // thread, so the callback receives the page there. DevStatUtil is reported for
                // each emitted page whether or not the callback is still reachable.
                CardListDataManager.getInstance().createCardListObservable(pageDto, pageNo, callerType, retCode, getSession().getTraceId(), pageState).observeOn(AndroidSchedulers.mainThread()).subscribe(cardPage -> {
                    if (callbackRef != null && callbackRef.get() != null) {
                        ((FutureCallback) callbackRef.get()).onSuccess(cardPage);
                        // Card code data is saved on a worker thread, and only for tracked
                        // requests whose pageNo is not 0.
                        if (trackRequest && pageNo != 0) {
                            ThreadUtils.executeWork(() -> {
                                CardPreCreateManager.INSTANCE.saveCardCodeData(cardPage);
                            });
                        }
                    }
                    DevStatUtil.reportGetPageId(response.getCode(), false);
                });
            }

            @Override
            public void onError(ResponseError responseError) {
                // Reported with a null code and true, the failure counterpart of the report made
                // on success.
                DevStatUtil.reportGetPageId(null, true);
                Logger2.error("qg_card_list", "自定义卡片列表请求数据失败:" + responseError.message);
                if (trackRequest) {
                    CardErrorReporter.INSTANCE.reportRequestError("-1", responseError.message);
                }
                // If the caller's callback has been collected, the failure is logged and reported
                // but delivered to no one.
                WeakReference weakReference = callbackRef;
                if (weakReference != null && weakReference.get() != null) {
                    ((FutureCallback) callbackRef.get()).onFailure(new Throwable(responseError.message));
                }
            }
        });
    }

    @Override
    public void loadCategories(FutureCallback<GameInvitationBattleResult> futureCallback) {
        // Delegates entirely to the data provider from AppBusinessFacade; nothing is cached here.
        AppBusinessFacade.INSTANCE.getDataProvider().loadCategories(futureCallback);
    }

    @Override
    public void saveGame(GameInfo gameInfo) {
        // Passes false as the second argument, whereas updateGames passes true, and the fetch path
        // and removeGame use the one-argument saveGameInfo.
        this.gameCache.saveGameInfo(gameInfo, false);
    }

    @Override
    public void requestGameCategory(int cardType, String key, String recommendCode, String extension, int index, int layoutType, final WeakReference<FutureCallback<CardPage>> requestCallback, final PageState pageState) {
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder();
        params.putInt("type", cardType);
        params.putInt("pageNo", index);
        params.putInt("size", layoutType);
        params.putString("contentKey", key);
        params.putString("ext", recommendCode);
        if (!TextUtils.isEmpty(extension)) {
            params.putString("contentId", extension);
        }
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                StringBuilder sb = new StringBuilder();
                sb.append("fetchContentGameList svr rsp isEnd = ");
                sb.append(pageDto == null ? " null" : pageDto.getEnd());
                Logger2.info("qg_card_list", sb.toString());
                PageDto normalizedDto = CommonCompat.normalizePageDto(pageDto);
                CardPage cardPage = CardFactory.getInstance().createPageRequest(normalizedDto, index, layoutType, retCode, getSession().getTraceId(), pageState);
                if (requestCallback != null && requestCallback.get() != null) {
                    ((FutureCallback) requestCallback.get()).onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                WeakReference weakReference = requestCallback;
                if (weakReference != null) {
                    FutureCallback<CardPage> callback = (FutureCallback) weakReference.get();
                    if (callback != null) {
                        callback.onFailure(new Throwable(error.message));
                    }
                }
            }
        });
    }

    @Override
    public void loadRecommendations(final FutureCallback<GameInvitationBattleResult> loadCallback) {
        // No request parameters are sent. On success the proto is converted, the trace id is
        // stored as its status message, and the result is saved with gameCache.setPageData before
        // the callback sees it. A null callback still leaves the cache updated.
        QgNetworkClientUtil.sendGetRequestInternal(ApiUrls.GameListUrls.getGameBattleUrl(), null, BattleGameRsp.class, new ResponseHandler<BattleGameRsp>() {
            @Override
            public void onError(ResponseError responseError) {
                Logger2.error("qg_card_list", "邀约列表数据请求数据失败:" + responseError.message);
                FutureCallback futureCallback = loadCallback;
                if (futureCallback != null) {
                    futureCallback.onFailure(new Throwable(responseError.message));
                }
            }

            @Override
            public void onSuccess(BattleGameRsp battleGameRsp) {
                Logger2.info("game_listgame_invitation_battle", "服务器获取到了邀约游戏列表数据");
                GameInvitationBattleResult invitationBattleResult = ProtoConverter.toBattleGameList(battleGameRsp);
                invitationBattleResult.setStatusMessage(getSession().getTraceId());
                gameCache.setPageData(invitationBattleResult);
                FutureCallback futureCallback = loadCallback;
                if (futureCallback != null) {
                    futureCallback.onSuccess(invitationBattleResult);
                }
            }
        }, 2);
    }

    /**
     * pageId is sent as sceneId, and recommendCode as contentId when it is non-empty. The response
     * follows the same normalize, build and weak-callback path as requestGameCategory.
     */
    @Override
    public void requestGameSearch(String pageId, String recommendCode, int pageNo, int layoutType, final WeakReference<FutureCallback<CardPage>> requestCallback, final PageState pageState) {
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder();
        params.putInt("pageNo", pageNo);
        params.putInt("size", layoutType);
        params.putString("sceneId", pageId);
        if (!TextUtils.isEmpty(recommendCode)) {
            params.putString("contentId", recommendCode);
        }
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getPastListUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "getPastList svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                StringBuilder sb = new StringBuilder();
                sb.append("getPastList svr rsp isEnd = ");
                sb.append(pageDto == null ? " null" : pageDto.getEnd());
                Logger2.info("qg_card_list", sb.toString());
                PageDto normalizedDto = CommonCompat.normalizePageDto(pageDto);
                CardPage cardPage = CardFactory.getInstance().createPageRequest(normalizedDto, pageNo, layoutType, retCode, getSession().getTraceId(), pageState);
                if (requestCallback != null && requestCallback.get() != null) {
                    ((FutureCallback) requestCallback.get()).onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                WeakReference weakReference = requestCallback;
                if (weakReference != null) {
                    FutureCallback<CardPage> callback = (FutureCallback) weakReference.get();
                    if (callback != null) {
                        callback.onFailure(new Throwable(error.message));
                    }
                }
            }
        });
    }

    @Override
    public void requestGameBanner(String pageId, int pageNo, int callerType, String callerId, WeakReference<FutureCallback<CardPage>> callbackRef, PageState pageState) {
        // isRefresh is false, so refresh is sent as "0", and exposeCardIds is empty.
        requestGameDetail(pageId, pageNo, callerType, callerId, callbackRef, pageState, false, "");
    }

    @Override
    public void setFilter(int filter, boolean value) {
        // A later call with the same key overwrites the earlier value.
        this.pageFlags.put(filter, value);
    }

    /**
     * isHistory selects the history endpoint instead of the activity area one. Only pageNo and
     * size are sent.
     */
    @Override
    public void requestGamePage(int pageNo, int layoutType, final WeakReference<FutureCallback<CardPage>> requestCallback, final PageState pageState, boolean isHistory) {
        Logger2.info("qg_card_list", "fetchEventAreaCardList  第 = " + pageNo + "页，页大小  = " + layoutType);
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder();
        params.putInt("pageNo", pageNo);
        params.putInt("size", layoutType);
        QgNetworkClientUtil.sendGetRequest(isHistory ? ApiUrls.GameListUrls.getActivityAreaHistoryUrl() : ApiUrls.GameListUrls.getActivityAreaUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                // A null PageDto is logged as an error but still passed to CardFactory, and the
                // resulting CardPage is forwarded to the callback.
                if (pageDto == null) {
                    Logger2.error("qg_card_list", "fetchEventAreaCardList svr rsp pageDto = null retCode = " + retCode + " retMsg =" + retMsg);
                }
                Logger2.info("qg_card_list", "fetchEventAreaCardList svr rsp retCode = " + retCode + " retMsg =" + retMsg + " pageNo = " + pageNo);
                Logger2.info("fetchEventAreaCardList", getSession().getTraceId());
                CardPage cardPage = CardFactory.getInstance().createPageRequest(pageDto, pageNo, layoutType, retCode, getSession().getTraceId(), pageState);
                if (!(requestCallback == null || requestCallback.get() == null)) {
                    ((FutureCallback) requestCallback.get()).onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("qg_card_list", "首页列表请求数据失败:" + error.message);
                if (requestCallback != null && requestCallback.get() != null) {
                    ((FutureCallback) requestCallback.get()).onFailure(new Throwable(error.message));
                }
            }
        });
    }

    @Override
    public void updateGames(List<GameInfo> games) {
        // Saves a batch with the same true flag that updateOnlineCounts uses.
        this.gameCache.saveGameInfos(games, true);
    }

    @Override
    public void removeGame(GameInfo gameInfo) {
        // Passes the game to the one-argument saveGameInfo, the same call the network fetch path
        // makes.
        this.gameCache.saveGameInfo(gameInfo);
    }

    /**
     * Sends the same parameters as requestGameList, but the callback is held weakly and the
     * PageDto is normalized through CommonCompat before the CardPage is built.
     */
    @Override
    public void requestGameTags(int cardType, String key, String extension, int index, int layoutType, final WeakReference<FutureCallback<CardPage>> requestCallback, final PageState pageState) {
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder();
        params.putInt("type", cardType);
        params.putString("contentKey", key);
        params.putInt("pageNo", index);
        params.putInt("size", layoutType);
        if (!TextUtils.isEmpty(extension)) {
            params.putString("contentId", extension);
        }
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), params.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode + " retMsg =" + retMsg);
                StringBuilder sb = new StringBuilder();
                sb.append("fetchContentGameList svr rsp isEnd = ");
                sb.append(pageDto == null ? " null" : pageDto.getEnd());
                Logger2.info("qg_card_list", sb.toString());
                PageDto normalizedDto = CommonCompat.normalizePageDto(pageDto);
                CardPage cardPage = CardFactory.getInstance().createPageRequest(normalizedDto, index, layoutType, retCode, getSession().getTraceId(), pageState);
                if (requestCallback != null && requestCallback.get() != null) {
                    ((FutureCallback) requestCallback.get()).onSuccess(cardPage);
                }
            }

            @Override
            public void onError(ResponseError error) {
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                WeakReference weakReference = requestCallback;
                if (weakReference != null) {
                    FutureCallback<CardPage> callback = (FutureCallback) weakReference.get();
                    if (callback != null) {
                        callback.onFailure(new Throwable(error.message));
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread through the registration made in the constructor. Only a record
     * whose count is exactly 1 removes its package from the cache; a null record or any other
     * count is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationErrorEvent(NameCountRecord nameCountRecord) {
        Logger2.warn("game_list", "onInvitationErrorEvent" + nameCountRecord);
        if (nameCountRecord != null && nameCountRecord.getCount() == 1) {
            this.gameCache.removeExpiredPkg(nameCountRecord.getName());
        }
    }

    /**
     * Concatenates the cache source and the network source, so the request is made only after the
     * cache source completes, which happens on a miss. subscribeOn(io) runs both create blocks on
     * an io thread, while subscribers receive results on the main thread. Example: a cached
     * package emits once from the cache; an uncached one emits the fetched GameInfo and completes,
     * or ends with an error.
     */
    @Override
    public Observable<GameInfo> observeGames(final String name) {
        Observable<GameInfo> cacheFetchObservable = Observable.create(emitter -> {
            loadGameInfoFromCache(name, emitter);
        });
        // The request carries the package name, a fixed platform code, the region and the app
        // version code. It is built once per observeGames call and reused if the returned
        // Observable is subscribed again.
        GameReq gameReq = new GameReq();
        gameReq.setPkgName(name);
        gameReq.setPlatCode("104403/1044/1");
        gameReq.setRegion(AppContext.getRegion());
        gameReq.setClientVersionCode((long) AbilityUtil.getVersionCode());
        Observable<GameInfo> netFetchObservable = Observable.create(emitter -> {
            fetchGameInfoFromNet(gameReq, name, emitter);
        });
        return Observable.concat(cacheFetchObservable, netFetchObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateProgress(String name, int i) {
        // The source tag is set on every call, whether or not a user is present. The count
        // increment is posted only when there is a current user, whose id becomes the uid, with a
        // fixed count of 1 and the given play type i. Both outcomes are only logged.
        GameConfigUtil.setSourceTag(name);
        if (userManager != null && userManager.getUser() != null) {
            Logger2.info("game_list", "增加游戏人数统计，pkgName:" + name + " playType:" + i);
            IncrGameOLCountReq incrGameOLCountReq = new IncrGameOLCountReq();
            incrGameOLCountReq.setPkgName(name);
            incrGameOLCountReq.setCount(1L);
            incrGameOLCountReq.setPlayType(i);
            incrGameOLCountReq.setUid(userManager.getUser().getId());
            QgNetworkClientUtil.sendPostRequestInternal(
                    ApiUrls.GameListUrls.getGameOnlineIncrUrl(),
                    new RequestUrlBuilder.ParamsBuilder().setTag(incrGameOLCountReq).build(),
                    Response.class,
                    new ResponseHandler<Response>() {
                        @Override
                        public void onError(ResponseError responseError) {
                            Logger2.error("APP_PLAY", "increaseUser: error" + responseError.toString());
                        }

                        @Override
                        public void onSuccess(Response t) {
                            Logger2.info("APP_PLAY", "increaseUser: success");
                        }
                    }, 
                    2
            );
        }
    }
}
