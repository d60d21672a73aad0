/*
 * Fetches a user's recently played games, favourites and a related "also play" list over the
 * network and turns them into card models or list items for the UI. Each request answers through a
 * ResponseHandler callback. The recent-play result is mapped into GameDto resources and stored in
 * recentCardCache, then announced through an event and an adapter refresh. The also-play result
 * goes into recommendCard. Footprint loading stores the page in pageDto and traceId and hands
 * date-grouped items to the listener, so setListener must be called before requestFootprint for
 * results to arrive. A three-slot icon array is shared with java.util.Observable observers, which
 * are notified after loadFavoriteIcons or addFavoriteIcon rewrites it.
 */
package com.nearme.play.module.recentplay;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteListReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoritePageReq;
import com.heytap.instant.game.web.proto.usergame.response.FavoriteListRsp;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameFavoriteInfo;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CardFactory;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.event.CardsUpdatedEvent;
import app.event.ToggleEvent;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.request.RequestUrlBuilder;

import app.stat2.StatManager;

import account.UserSession;

import banner.SessionInfo;

import home.cardlist.PreloadManager;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observers added through the inherited addObserver hear about favourite icon changes.
 * addFavoriteIcon passes the argument "startAnimation" when an icon pushes the others along, and
 * every other notification passes no argument.
 */
public class RecentPlayCardManager extends Observable {

    /**
     * Log tag for most messages here; the footprint and also-play paths log under their own tags.
     */
    private static final String TAG = "qg_recent_play_card";

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * manager.
     */
    private static RecentPlayCardManager instance;

    /**
     * Receives footprint results from refreshFootprintData. While it is null, refreshFootprintData
     * returns without delivering anything.
     */
    private RecentPlayCallback listener;

    /**
     * Card id that resolveCardId uses when the server card id is null or 0. resolveCardId sets it
     * to 0 the first time it is needed while still null.
     */
    public Long fallbackCardId;

    public boolean forceRefresh = false;

    public boolean dirty = false;

    /**
     * Built or updated in place by updateAlsoPlayCard and read through getRecommendCard.
     * clearRecommendCard resets it, and the next update then creates a fresh card.
     */
    private CardDto recommendCard;

    private CardDto recentCardCache;

    /**
     * Last footprint page stored by requestFootprint on success. A failed request leaves it as it
     * was.
     */
    private PageDto pageDto;

    /**
     * Favourite icons filled from the right: empty slots sit at the front. For example, one
     * favourite gives [null, null, a] and two give [null, a, b].
     */
    private final String[] favoriteIcons = new String[3];

    /**
     * True while a footprint request is in flight. It blocks a second requestFootprint and makes
     * refreshFootprintData return early.
     */
    private boolean loading;

    /**
     * Trace id of the latest footprint response. It is passed to the listener alongside the items.
     */
    private String traceId;

    /**
     * Time in milliseconds of the last requestRecentPlayCard call that was not throttled.
     */
    public long lastRequestTime = 0;

    /**
     * Registers with the event bus on construction, so the singleton stays registered for its
     * whole life.
     */
    public RecentPlayCardManager() {
        EventBusHelper.register(this);
    }

    public static synchronized RecentPlayCardManager getInstance() {
        if (instance == null) {
            instance = new RecentPlayCardManager();
        }
        return instance;
    }

    /**
     * Returns the live array held in the field. Callers see later changes and can also write into
     * it.
     */
    public String[] getFavoriteIcons() {
        return favoriteIcons;
    }

    /**
     * Returns without a request or notification when there is no platform token. Otherwise it asks
     * for the first page of three favourites, one per icon slot.
     */
    public void loadFavoriteIcons() {
        if (UserSession.getPlatformToken2() == null) {
            return;
        }

        FavoritePageReq request = new FavoritePageReq();
        request.setToken(UserSession.getPlatformToken2());
        request.setPageNo(0);
        request.setSize(3);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(request);

        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getPageUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        String retCode = response.getCode();
                        String retMsg = response.getMsg();
                        FavoritePageRsp ret = null;
                        // Data of any other type leaves ret null, which clears all three slots
                        // below.
                        if (response.getData() instanceof FavoritePageRsp) {
                            ret = (FavoritePageRsp) response.getData();
                        }

                        Logger2.debug(TAG, "MyCollectionList code=" + retCode + ", msg=" + retMsg + ", ret=" + ret + ", getData = " + response.getData());
                        // Right-aligned fill. Three or more favourites use the first three in
                        // order, two give [null, a, b], one gives [null, null, a], and none or a
                        // missing list gives all nulls.
                        if (ret != null && ret.getFavoriteList() != null) {
                            List<FavoritePageItem> datas = ret.getFavoriteList();
                            int size = datas.size();
                            if (size > 2) {
                                for (int i = 0; i < 3; ++i) {
                                    favoriteIcons[i] = datas.get(i).getIcon();
                                }
                            } else if (size > 1) {
                                favoriteIcons[0] = null;
                                favoriteIcons[1] = datas.get(0).getIcon();
                                favoriteIcons[2] = datas.get(1).getIcon();
                            } else {
                                favoriteIcons[0] = null;
                                favoriteIcons[1] = null;
                                favoriteIcons[2] = size > 0 ? datas.get(0).getIcon() : null;
                            }
                        } else {
                            for (int i = 0; i < 3; ++i) {
                                favoriteIcons[i] = null;
                            }
                        }

                        // java.util.Observable only calls observers after setChanged. Without it,
                        // notifyObservers would do nothing.
                        setChanged();
                        notifyObservers();
                    }

                    @Override
                    public void onError(ResponseError respError) {
                        // On a failed request the icons stay as they were and no observer is
                        // notified.
                        Logger2.error(TAG, "MyCollectionList error" + respError);
                    }
                });
    }

    /**
     * Returns the card last stored by setRecentCardCache, or null. The prefix only labels the log
     * line.
     */
    public CardDto getCachedRecentCard(String prefix) {
        try {
            CardDto recentCard = recentCardCache;
            Logger2.debug(TAG, prefix + " get Recent Play Cache " + recentCard);
            return recentCard;
        } catch (Exception e) {
            Logger2.error(TAG, " get Cache exception = " + e);
        }
        return null;
    }

    /**
     * 判断是否需要刷新卡片数据
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Called after the recent-play cache changes. It posts a ToggleEvent and then forces a full
     * data refresh of the preloaded home list adapter.
     */
    public void notifyCardChanged() {
        EventBusHelper.post(new ToggleEvent());
        PreloadManager.getInstance(App.getInstance2()).getPresenter().getAdapter().notifyDataSetChanged();
    }

    /**
     * Delivers items built from the stored pageDto to the listener. It returns silently while
     * loading or without a listener. An empty or missing page, or a first card that is not a
     * GameCardDto, delivers onLoaded(null, traceId).
     */
    public void refreshFootprintData() {
        if (loading || listener == null) {
            Logger2.debug("qg_foot_print", "refreshGameFootprintData " + loading);
            return;
        }
        if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().isEmpty()) {
            Logger2.debug("qg_foot_print", "refreshGameFootprintData pageDto == null");
            listener.onLoaded(null, traceId);
            return;
        }
        // Only the first card of the page is read; any further cards are ignored.
        Object cardDto = pageDto.getCardDtos().get(0);
        GameCardDto gameCardDto = null;
        if (cardDto instanceof GameCardDto) {
            gameCardDto = (GameCardDto) cardDto;
        }
        if (gameCardDto != null) {
            List<CardItem> list = buildFootprintItems(gameCardDto);
            listener.onLoaded(list, traceId);
        } else {
            Logger2.debug("qg_foot_print", "requestGamesFootPrint gameCardDto == null");
            listener.onLoaded(null, traceId);
        }
    }

    /**
     * The argument named from is sent as playDuration and playPercentage is sent as outChanel. A
     * null token is sent as an empty string. A usable response ends in updateAlsoPlayCard.
     */
    public void requestAlsoPlayGames(String contentId, String from, String playPercentage, String gameProperty) {
        String platToken = UserSession.getPlatformToken2();
        // 手动构造param url
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("platToken", platToken == null ? "" : platToken);
        builder.putString("gameId", contentId);
        builder.putString("playDuration", from);
        builder.putString("outChanel", playPercentage);
        builder.putString("gameProperty", gameProperty);

        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getOutChannelCardUrl(),
                builder.build(), Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        String retCode = response.getCode();
                        String retMsg = response.getMsg();
                        // The trace id comes from the handler's session at response time and is
                        // stamped on every mapped game.
                        String traceId = getSession().getTraceId();
                        if (response.getData() == null) {
                            Logger2.debug("TagRecentPlayCardManager", "onSuccess loadAlsoPlayGames svr rsp ret Code = " + retCode + " ret_Msg =" + retMsg);
                            return;
                        }

                        PageDto gamePageDto = (PageDto) response.getData();
                        if (gamePageDto != null && gamePageDto.getCardDtos() != null && gamePageDto.getCardDtos().size() != 0) {
                            Object cardDto = gamePageDto.getCardDtos().get(0);
                            if (cardDto instanceof GameCardDto) {
                                // Only the first card is used. It rebuilds recommendCard and may
                                // post CardsUpdatedEvent.
                                updateAlsoPlayCard((GameCardDto) cardDto, traceId);
                            } else {
                                Logger2.debug("TagRecentPlayCardManager", "onSuccess loadAlsoPlayGames not game dta");
                            }
                        } else {
                            Logger2.debug("TagRecentPlayCardManager", "onSuccess loadAlsoPlayGames data null, svr rsp ret Code = " + retCode + " ret_Msg =" + retMsg);
                            return;
                        }
                    }

                    @Override
                    public void onError(ResponseError respError) {
                        Logger2.debug("TagRecentPlayCardManager", "loadAlsoPlayGames onFailure  : " + respError);
                    }
                });
    }

    /**
     * Allows one footprint request at a time. It asks for up to 30 games with contentKey 1, no
     * intervention fields and no contentId, and both outcomes end in refreshFootprintData.
     */
    public void requestFootprint() {
        if (loading) {
            return;
        }
        loading = true;
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(),
                buildRequest(1, 30, UserSession.getPlatformToken2(), false, null).build(),
                Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // Must be cleared before refreshFootprintData, which returns at once while
                        // loading is true.
                        loading = false;
                        Logger2.debug("qg_foot_print", "requestGamesFootPrint rsp code=" + response.getCode());
                        // Replaced even when the body is null, so a success with no body delivers
                        // onLoaded(null) to the listener.
                        pageDto = (PageDto) response.getData();
                        traceId = getSession().getTraceId();
                        refreshFootprintData();
                    }

                    @Override
                    public void onError(ResponseError respError) {
                        loading = false;
                        Logger2.error("qg_foot_print", "requestRecentPlayCard fail :" + respError.message);
                        // pageDto is not touched here, so the listener receives items from the
                        // previous successful page, or null if there was none.
                        traceId = getSession().getTraceId();
                        refreshFootprintData();
                    }
                });
    }

    /**
     * Throttled to one call per 5000 ms. For example, calls at 10000, 13000 and 15000 ms send at
     * 10000 and 15000 and drop 13000. The timestamp is stored before the response arrives, so a
     * failed request still blocks calls for the next 5 seconds.
     */
    public void requestRecentPlayCard(String title) {
        long now = System.currentTimeMillis();
        if (now - lastRequestTime < 5000) {
            Logger2.debug(TAG, " requestRecentPlayCard aborted by short dur time ");
            return;
        }
        lastRequestTime = now;
        int contentKey = AppConfigState.getInstance().getMode();
        // A mode above 1 asks for 15 games; any other mode asks for 1.
        int size = contentKey > 1 ? 15 : 1;
        // The title argument fills buildRequest's platToken position, so it becomes the token
        // field of the ext JSON. The login state selects the intervention fields, and the nickname
        // becomes contentId when it is not empty.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), buildRequest(AppConfigState.getInstance().getMode(), size, title, SessionInfo.getInstance().isLoggedIn(), SessionInfo.getInstance().getNickname()).build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                String traceId = getSession().getTraceId();
                Logger2.debug(TAG, "requestRecentPlayCard svr rsp retCode = " + retCode + " retMsg =" + retMsg);

                // Any exception while reading the page is caught here, and its stack is logged one
                // frame per line.
                try {
                    GameCardDto gameCardDto;
                    PageDto pageDto = (PageDto) response.getData();
                    if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().size() == 0) {
                        return;
                    }
                    Logger2.debug(TAG, pageDto.getCardDtos().get(0).toString());
                    Object dto = pageDto.getCardDtos().get(0);
                    if (dto instanceof GameCardDto) {
                        gameCardDto = (GameCardDto) dto;
                    } else {
                        Logger2.error(TAG, "requestRecentPlayCard not GameCardDto " + dto);
                        return;
                    }
                    // Rebuilds the cached recent-play card and refreshes the UI.
                    updateRecentPlayCard(gameCardDto, traceId);
                } catch (Exception e) {
                    StackTraceElement[] trace = e.getStackTrace();
                    for (StackTraceElement traceElement : trace) {
                        Logger2.error(TAG, "requestRecentPlayCard exception = " + traceElement.toString());
                    }
                }
            }

            @Override
            public void onError(ResponseError respError) {
                Logger2.error(TAG, "requestRecentPlayCard fail :" + respError.message);
            }
        });
    }

    /**
     * zip waits for one list from each source and pairs them through markFavorites. The result
     * reaches the callback on the main thread. loadRecentPlayCards has already called onLoaded
     * with the unmarked items and a trace id. notifySuccess then calls onLoaded again with the
     * same list objects, now flagged, and an empty trace id.
     */
    public void requestRecentlyPlayedGames(RecentPlayCallback callback) {
        Logger2.debug(TAG, "----------->requestRecentlyPlayedGames！！！");
        io.reactivex.Observable.zip(
                io.reactivex.Observable.<List>create(emitter -> loadRecentPlayCards(callback, emitter)),
                io.reactivex.Observable.<List>create(emitter -> loadFavoriteList(emitter)),
                (cardItems, likedGames) -> markFavorites(cardItems, likedGames))
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> notifySuccess(callback, r), t -> notifyError(callback, t));
    }

    /**
     * Requests up to 30 recent games for the current mode, with intervention fields and contentId
     * chosen by login state. Each game is wrapped as a GameItem marked not favourite. The list
     * goes to the callback directly and is also emitted for the zip.
     */
    private void loadRecentPlayCards(RecentPlayCallback callback, ObservableEmitter emitter) throws Exception {
        int contentKey = AppConfigState.getInstance().getMode();
        RequestUrlBuilder param = buildRequest(contentKey, 30,
                UserSession.getPlatformToken2(), SessionInfo.getInstance().isLoggedIn(), SessionInfo.getInstance().getNickname()).build();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getListGameUrl(), param,
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError respError) {
                        Logger2.error(TAG, "requestRecentPlayCard fail :" + respError.message);
                        if (callback != null) {
                            // This path reports the failure directly and leaves the emitter
                            // without a value or an end, so the zip emits nothing for this call.
                            callback.onFailed2();
                        }
                    }

                    @Override
                    public void onSuccess(Response response) {
                        String retCode = response.getCode();
                        Logger2.debug(TAG, " code=" + retCode);
                        PageDto pageDto = (PageDto) response.getData();
                        if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().size() == 0) {
                            if (callback != null) {
                                Logger2.debug(TAG, "pageDto == null");
                                // A missing or empty page reports null directly and returns
                                // without touching the emitter.
                                callback.onLoaded(null, getSession().getTraceId());
                            }
                            return;
                        }

                        Object dto = pageDto.getCardDtos().get(0);
                        GameCardDto gameCardDto = null;
                        if (dto instanceof GameCardDto) {
                            gameCardDto = (GameCardDto) dto;
                        }

                        if (gameCardDto != null) {
                            List<CardItem> items = new ArrayList<>();
                            List<com.heytap.instant.game.web.proto.card.GameDto> gameList = gameCardDto.getGames();
                            // Capped at 30 to match the requested page size, and fewer when the
                            // server returns fewer.
                            for (int i = 0; i < Math.min(30, gameList.size()); i++) {
                                CardItem.GameItem gameItem = new CardItem.GameItem(gameList.get(i), false);
                                items.add(gameItem);
                            }

                            if (callback != null) {
                                callback.onLoaded(items, getSession().getTraceId());
                            }
                            // The emitted list is the same object given to the callback, so
                            // markFavorites later flips flags on those same items.
                            emitter.onNext(items);
                            emitter.onComplete();
                        } else {
                            if (callback != null) {
                                Logger2.debug(TAG, "gameCardDto == null");
                                callback.onLoaded(null, getSession().getTraceId());
                            }
                            return;
                        }
                    }
                });
    }

    /**
     * Loads every favourite of the user for markFavorites. A failed request or a response with no
     * body ends in an error, which reaches the callback through the zip; a null list completes
     * without a value, which stops the zip from emitting.
     */
    private void loadFavoriteList(ObservableEmitter emitter) throws Exception {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        FavoriteListReq request = new FavoriteListReq();
        request.setToken(UserSession.getPlatformToken2());
        builder.setTag(request);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getAllUrl(), builder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError respError) {
                        Logger2.error(TAG, "url_liked_games fail :" + respError.message);
                        emitter.onError(new Exception("url_liked_games fail :" + respError.message));
                    }

                    @Override
                    public void onSuccess(Response response) {
                        FavoriteListRsp favoriteListRsp = (FavoriteListRsp) response.getData();
                        if (favoriteListRsp != null) {
                            List<UserGameFavoriteInfo> likedGames = favoriteListRsp.getFavoriteList();
                            if (likedGames != null) {
                                emitter.onNext(likedGames);
                            }
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("url_liked_games fail :" + response.getCode()));
                        }
                    }
                });
    }

    /**
     * Sets the favourite flag on each item whose package name matches a liked game; the cost is
     * items times likes. Every item must be a CardItem.GameItem, or the cast fails and the zip
     * calls notifyError.
     */
    private static List markFavorites(List cardItems, List likedGames) throws Exception {
        // With no liked games the items pass through unchanged. After a match the inner loop keeps
        // going, so a duplicated like only sets the flag again.
        if (likedGames.size() > 0) {
            for (Object cardItem : cardItems) {
                CardItem.GameItem gameItem = (CardItem.GameItem) cardItem;
                for (Object itemLiked : likedGames) {
                    UserGameFavoriteInfo likedGame = (UserGameFavoriteInfo) itemLiked;
                    if (likedGame.getPackageName().equals(gameItem.getGame().getPkgName())) {
                        gameItem.setFavorite(true);
                    }
                }
            }
        }
        return cardItems;
    }

    /**
     * Runs on the main thread because of observeOn. It passes an empty trace id, unlike the direct
     * onLoaded call in loadRecentPlayCards.
     */
    private static void notifySuccess(RecentPlayCallback callback, List card) throws Exception {
        if (callback != null) {
            callback.onLoaded(card, "");
        }
    }

    /**
     * Reached when either source signals an error or markFavorites throws. The throwable is only
     * logged, and the callback gets onFailed2.
     */
    private static void notifyError(RecentPlayCallback callback, Throwable t) throws Exception {
        Logger2.error(TAG, t.toString());
        if (callback != null) {
            callback.onFailed2();
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Replaces any earlier listener. Only refreshFootprintData reads it.
     */
    public void setListener(RecentPlayCallback callback) {
        listener = callback;
    }

    public void setFallbackCardId(Long fallbackCardId) {
        this.fallbackCardId = fallbackCardId;
    }

    /**
     * Java monitors are reentrant, so calling the synchronized clearRecentCardCache here, while
     * holding the same lock, does not block.
     */
    public synchronized void setRecentCardCache(CardDto cache) {
        try {
            clearRecentCardCache();
            recentCardCache = cache;
        } catch (Exception e) {
            Logger2.error(TAG, " set Cache exception = " + e);
        }
    }


    /**
     * onLoaded with null items means the page had no usable card. onFailed2 means the request
     * failed.
     */
    public interface RecentPlayCallback {
        void onLoaded(List<CardItem> items, String traceId);

        void onFailed2();
    }

    /**
     * Fills the highest empty slot first; TextUtils.isEmpty counts "" as empty too. For example,
     * [null, null, a] plus b gives [null, b, a] with a plain notification. A full [x, y, z] plus w
     * gives [w, x, y], drops z and notifies with "startAnimation".
     */
    public void addFavoriteIcon(String icon) {
        for (int i = 2; i >= 0; i--) {
            if (TextUtils.isEmpty(favoriteIcons[i])) {
                favoriteIcons[i] = icon;
                setChanged();
                notifyObservers();
                return;
            }
        }

        favoriteIcons[2] = favoriteIcons[1];
        favoriteIcons[1] = favoriteIcons[0];
        favoriteIcons[0] = icon;

        setChanged();
        notifyObservers("startAnimation");
    }

    /**
     * Only a success code matching Response.success() adds the icon locally. The callback is
     * called only on failure, with the server code or "" after a network error. Both outcomes
     * report a dialog click with is_success 1 or 0.
     */
    public void addFavorite(String gameName, String appId, String icon, FavoriteCallback callback) {

        FavoriteAddReq request = new FavoriteAddReq();
        request.setToken(UserSession.getPlatformToken2());
        request.setAppId(appId);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(request);

        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getAddUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger2.error(TAG, "addLikedGame" + response.getMsg());
                        String code = response.getCode();
                        String msg = response.getMsg();
                        // The code is compared by value with the code of a fresh
                        // Response.success().
                        if (code.equals(Response.success().getCode())) {
                            addFavoriteIcon(icon);
                        } else {
                            if (callback != null) {
                                Logger2.error(TAG, "addLikedGame error" + msg);
                                callback.onFailed(code);
                            }
                        }
                        reportDialogClick("收藏", gameName, code.equals(Response.success().getCode()) ? 1 : 0);
                    }

                    @Override
                    public void onError(ResponseError respError) {
                        Logger2.error(TAG, "addLikedGame error" + respError);
                        reportDialogClick("收藏", gameName, 0);
                        if (callback != null) {
                            callback.onFailed("");
                        }
                    }
                });
    }

    /**
     * The next updateAlsoPlayCard then builds a new card with its own server code and page id.
     */
    public void clearRecommendCard() {
        this.recommendCard = null;
    }

    public synchronized void clearRecentCardCache() {
        try {
            recentCardCache = null;
        } catch (Exception e) {
            Logger2.error(TAG, " clear Cache exception = " + e);
        }
    }

    /**
     * On success it reloads the icons from the server only when the removed icon is currently
     * shown, so the slots refill right-aligned. Every failure calls the callback with "". Both
     * outcomes report a dialog click with is_success 1 or 0.
     */
    public void removeFavorite(String gameName, String appId, String icon, FavoriteCallback callback) {

        FavoriteDelReq request = new FavoriteDelReq();
        request.setToken(UserSession.getPlatformToken2());
        request.setAppId(appId);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(request);

        QgNetworkClientUtil.sendPostRequest(ApiUrls.FavoriteUrls.getDelUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        Logger2.error(TAG, "delLikedGame" + response.getMsg());
                        String code = response.getCode();
                        response.getMsg();
                        if (code.equals(Response.success().getCode())) {
                            for (String s : favoriteIcons) {
                                if (!TextUtils.isEmpty(s) && s.equals(icon)) {
                                    Logger2.debug(TAG, "getLikedList");
                                    loadFavoriteIcons();
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed("");
                            }
                        }
                        reportDialogClick("取消收藏", gameName, code.equals(Response.success().getCode()) ? 1 : 0);
                    }

                    @Override
                    public void onError(ResponseError respError) {
                        Logger2.error(TAG, "delLikedGame error" + respError);
                        if (callback != null) {
                            callback.onFailed("");
                        }
                        reportDialogClick("取消收藏", gameName, 0);
                    }
                });
    }

    /**
     * Sends one statistics event with fixed page, module, type and action values. Only the button
     * text, the game name and the success flag change between calls.
     */
    private void reportDialogClick(String buttonContent, String gameName, int isSuccess) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT, StatManager.getEventType(true))
                .putParam("page_id", "401").putParam("module_id", "40").putParam("type", "15").putParam("content_type", "app")
                .putParam("action", "4").putParam("button_content", buttonContent).putParam("content_id", gameName)
                .putParam("is_success", String.valueOf(isSuccess))
                .report();
    }

    /**
     * Package-private, so only classes in this package can pass one to addFavorite or
     * removeFavorite.
     */
    interface FavoriteCallback {
        void onFailed(String code);
    }

    /**
     * Returns the live card built by updateAlsoPlayCard, or null before the first update or after
     * clearRecommendCard.
     */
    public CardDto getRecommendCard() {
        return recommendCard;
    }

    /**
     * Uses the card's expItemId. When that is empty it falls back to the experiment id of the
     * cached recent-play card, and the result may still be null. Either target may be null and is
     * then skipped.
     */
    public static void applyExperimentId(GameCardDto cardDto, GameDto gameDto, CardDto card) {
        String experiment_id = cardDto.getExpItemId();
        if (TextUtils.isEmpty(experiment_id)) {
            CardDto cardRecentPlay = RecentPlayCardManager.getInstance().getCachedRecentCard("");
            if (cardRecentPlay != null) {
                experiment_id = cardRecentPlay.getExperimentId();
            }
        }
        if (gameDto != null) {
            gameDto.setExperimentId(experiment_id);
        }
        if (card != null) {
            card.setExperimentId(experiment_id);
        }
    }

    /**
     * The type is fixed and pageNo is always 0. For example, requestFootprint gets contentKey 1,
     * size 30, and an ext holding only the token. contentId is added only for a non-empty
     * nickname.
     */
    public RequestUrlBuilder.ParamsBuilder buildRequest(int contentKey, int pageSize,
                                                        String platToken, boolean isIntervention, String nickName) {
        String type = "25";

        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder();
        builder.putString("type", type);
        builder.putInt("contentKey", contentKey);
        builder.putInt("pageNo", 0);
        builder.putInt("size", pageSize);
        builder.putString("ext", buildExtJson(platToken, isIntervention));
        if (!TextUtils.isEmpty(nickName)) {
            builder.putString("contentId", nickName);
        }
        return builder;
    }

    /**
     * Android's JSONObject.put with a null value leaves the key out, so a null token gives "{}". A
     * JSONException is printed, and null is returned as the ext value.
     */
    private String buildExtJson(String platToken, boolean isIntervention) {
        JSONObject obj = new JSONObject();
        String extJson = null;
        try {
            obj.put("token", platToken);
            if (isIntervention) {
                // The value written is read again from SessionInfo rather than taken from the
                // parameter.
                obj.put("isIntervention", SessionInfo.getInstance().isLoggedIn());
                obj.put("gameContentType", SessionInfo.getInstance().getCount());
                obj.put("content", SessionInfo.getInstance().getToken());
                obj.put("positions", SessionInfo.getInstance().getUsername());
            }

            extJson = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extJson;
    }


    /**
     * Maps every game to a GameDto tagged with page, card, trace and delivery data, then keeps at
     * most the card game limit. The result is written into recommendCard, reusing the existing
     * card. It posts CardsUpdatedEvent only when the server returned at least one game.
     */
    private void updateAlsoPlayCard(GameCardDto gameCardDto, String traceId) {
        // Changes the incoming dto as well as the card built from it.
        gameCardDto.setCode(1005);
        List<com.heytap.instant.game.web.proto.card.GameDto> gameDtos = gameCardDto.getGames();
        List<ResourceDto> list = new ArrayList();
        List<Integer> secondaryTypes = ensureShowTypeList(gameCardDto);
        int originSize = gameDtos.size();
        for (int j = 0; j < originSize; j++) {
            com.heytap.instant.game.web.proto.card.GameDto dt = gameDtos.get(j);
            GameDto gi = GameDtoMapper.convertGameDto(gameCardDto, dt);
            // A null isRecommend is treated as false.
            gi.setRecommend(dt.isRecommend() != null && dt.isRecommend());
            applyExperimentId(gameCardDto, gi, null);
            gi.setPageId(TabManager.Companion.getInstance().getCurrentPageId());
            gi.setCardId(resolveCardId(gameCardDto));
            gi.setPageIndex(0);
            gi.setOdsId(dt.getOdsId());
            gi.setSvrCardCode(1005);
            gi.setTraceId(traceId);
            // Games without a delivery id get "0".
            String deliveryId = "0";
            if (dt.getDeliveryId() != null) {
                deliveryId = dt.getDeliveryId();
            }
            gi.setDeliveryId(deliveryId);
            // Every mapped game receives the same list instance from ensureShowTypeList, not a
            // copy per game.
            gi.setGameShowTypeList(secondaryTypes);
            list.add(gi);
        }

        List<ResourceDto> finalList;
        // For example, a limit of 8 with 12 games keeps the first 8. subList is a view backed by
        // list.
        if (list.size() > AppBusinessFacade.INSTANCE.getDataProvider().getCardGameLimit()) {
            finalList = list.subList(0, AppBusinessFacade.INSTANCE.getDataProvider().getCardGameLimit());
        } else {
            finalList = list;
        }

        // A reused card keeps the server code and page id it was created with. Card id, resources
        // and titles are replaced on every update.
        CardDto card = recommendCard;
        if (card == null) {
            card = new CardDto();
            card.setSvrCode(1005);
            card.setPageId(TabManager.Companion.getInstance().getCurrentPageId());
        }
        card.setCardId(resolveCardId(gameCardDto));
        card.setResourceDtoList(finalList);
        card.setHeaderMainTitle(gameCardDto.getTitle());
        card.setHeaderSubTitle(gameCardDto.getSubTitle());
        recommendCard = card;
        // An empty game list still replaces the resources with an empty list but posts no event.
        if (originSize > 0) {
            EventBusHelper.post(new CardsUpdatedEvent(true));
        }
    }


    /**
     * Maps games the same way as updateAlsoPlayCard but stores the card in recentCardCache. An
     * existing cached card is updated in place and marked changed; otherwise a new card is built
     * with the recent-play title string. Both paths then call notifyCardChanged.
     */
    private void updateRecentPlayCard(Object gameCardDtoObj, String traceId) {
        GameCardDto gameCardDto = (GameCardDto)gameCardDtoObj;
        gameCardDto.setCode(1005);
        List<com.heytap.instant.game.web.proto.card.GameDto> gameDtos = gameCardDto.getGames();
        List<ResourceDto> list = new ArrayList();
        List<Integer> secondaryTypes = ensureShowTypeList(gameCardDto);
        for (int j = 0; j < gameDtos.size(); j++) {
            com.heytap.instant.game.web.proto.card.GameDto dt = gameDtos.get(j);
            GameDto gi = GameDtoMapper.convertGameDto(gameCardDto, dt);
            gi.setRecommend(dt.isRecommend() != null && dt.isRecommend());
            applyExperimentId(gameCardDto, gi, null);
            gi.setPageId(TabManager.Companion.getInstance().getCurrentPageId());
            gi.setCardId(resolveCardId(gameCardDto));
            gi.setPageIndex(0);
            gi.setOdsId(dt.getOdsId());
            gi.setSvrCardCode(1005);
            gi.setTraceId(traceId);
            String deliveryId = "0";
            if (dt.getDeliveryId() != null) {
                deliveryId = dt.getDeliveryId();
            }
            gi.setDeliveryId(deliveryId);
            gi.setGameShowTypeList(secondaryTypes);
            list.add(gi);
        }

        List<ResourceDto> finalList;
        if (list.size() > AppBusinessFacade.INSTANCE.getDataProvider().getCardGameLimit()) {
            finalList = list.subList(0, AppBusinessFacade.INSTANCE.getDataProvider().getCardGameLimit());
        } else {
            finalList = list;
        }

        CardDto card = recentCardCache;
        if (card != null) {
            card.setCardId(resolveCardId(gameCardDto));
            card.setResourceDtoList(finalList);
            // The card being stored is the one already cached, so the cache ends up holding the
            // same object.
            setRecentCardCache(card);
            card.setChanged(true);
        } else {
            CardDto qgRecentPlayCard = new CardDto();
            qgRecentPlayCard.setCardId(resolveCardId(gameCardDto));
            qgRecentPlayCard.setSvrCode(1005);
            // The card code comes from the card factory's service version, not from the server.
            qgRecentPlayCard.setCode(CardFactory.getInstance().getCardServiceVersion());
            qgRecentPlayCard.setHeaderMainTitle(AppBusinessFacade.INSTANCE.getDataProvider().getStringByName("common_tips_recent_play"));
            qgRecentPlayCard.setBodyMarginTop(0L);
            qgRecentPlayCard.setResourceDtoList(finalList);
            setRecentCardCache(qgRecentPlayCard);
        }
        notifyCardChanged();
    }

    /**
     * Groups up to 30 games by the month-day label of their update time. LinkedHashMap keeps days
     * in the order they first appear in the server list. For example, A today, B on day X, C today
     * and D without a time give [today title, A, C, label X with a suffix, B,
     * qg_foot_prints_title_yesterday title, D].
     */
    private List<CardItem> buildFootprintItems(GameCardDto gameCardDto) {
        List<CardItem> items = new ArrayList<>();
        List<CardItem.GameItem> gameItems = new ArrayList<>();
        Map<String, List<CardItem.GameItem>> map = new LinkedHashMap<>();
        List<com.heytap.instant.game.web.proto.card.GameDto> gameList = gameCardDto.getGames();
        long todayTime = System.currentTimeMillis();
        for (int i = 0; i < Math.min(30, gameList.size()); i++) {
            // Only a positive update time puts a game in a day group. Others are collected for the
            // final section.
            if (gameList.get(i).getUserGaming() != null &&
                gameList.get(i).getUserGaming().getUpdateTime() != null &&
                gameList.get(i).getUserGaming().getUpdateTime() > 0) {
                if (map.containsKey(DateFormatUtil.format(gameList.get(i).getUserGaming().getUpdateTime(), "MM月dd日"))) {
                    map.get(DateFormatUtil.format(gameList.get(i).getUserGaming().getUpdateTime(), "MM月dd日")).add(new CardItem.GameItem(gameList.get(i), false));
                } else {
                    List<CardItem.GameItem> listDate = new ArrayList<>();
                    listDate.add(new CardItem.GameItem(gameList.get(i), false));
                    map.put(DateFormatUtil.format(gameList.get(i).getUserGaming().getUpdateTime(), "MM月dd日"), listDate);
                }
            } else {
                CardItem.GameItem gameItem = new CardItem.GameItem(gameList.get(i), false);
                gameItems.add(gameItem);
            }
        }
        if (map.size() > 0) {
            for (Map.Entry<String, List<CardItem.GameItem>> entry : map.entrySet()) {
                // Today is found by comparing formatted month-day labels, and that group is shown
                // under the today title string.
                if (DateFormatUtil.format(todayTime, "MM月dd日").equals(entry.getKey())) {
                    items.add(new CardItem.TitleItem(App.getInstance2().getString(R.string.qg_foot_prints_title_today)));
                } else {
                    items.add(new CardItem.TitleItem(entry.getKey() + "在玩"));
                }
                items.addAll(entry.getValue());
            }
        }
        if (gameItems.size() > 0) {
            items.add(new CardItem.TitleItem(App.getInstance2().getString(R.string.qg_foot_prints_title_yesterday)));
            items.addAll(gameItems);
        }
        return items;
    }

    /**
     * Uses the server card id unless it is null or 0. Otherwise it uses fallbackCardId, which
     * becomes 0 on first use if still null. For example, a server id of 0 with no fallback set
     * returns 0.
     */
    private long resolveCardId(GameCardDto gameCardDto) {
        Long source = gameCardDto.getCardId();
        if (source != null && source != 0) {
            return source;
        }
        if (fallbackCardId == null) {
            fallbackCardId = 0L;
        }
        return fallbackCardId;
    }

    /**
     * When the dto has no show-type list it installs [0, 0] on the dto itself. Later calls with
     * the same dto then return that same list.
     */
    public static List<Integer> ensureShowTypeList(GameCardDto gameCardDto) {
        List<Integer> gameShowTypeList;
        if (gameCardDto.getGameShowTypeList() == null) {
            gameShowTypeList = new ArrayList<>();
            gameShowTypeList.add(0);
            gameShowTypeList.add(0);
            gameCardDto.setGameShowTypeList(gameShowTypeList);
        } else {
            gameShowTypeList = gameCardDto.getGameShowTypeList();
        }

        return gameShowTypeList;
    }
}
