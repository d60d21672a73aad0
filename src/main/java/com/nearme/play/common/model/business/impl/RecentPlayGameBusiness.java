/*
 * Keeps the signed-in user's recent-play statistics in a map keyed by package name, and answers
 * recent-game queries for other players. refresh reads the old local table; if it is empty the
 * server is asked over the socket service, otherwise v1 rows are converted, saved as JSON and, for
 * play type 1 games, uploaded before the server is queried. Server answers for the user's own uid
 * replace the map; answers for other uids complete the callback stored by loadGames. A five-second
 * timer falls back to the saved JSON, and queryState gates getGameList.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import account.UserService;

import app.api.GamePlayerCallback;

import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.req.UploadReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.UploadRsp;
import com.nearme.play.common.model.data.entity.RecentPlayGameV2;
import com.nearme.play.common.model.data.enumerate.QueryRecentPlayGameState;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGame;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import core.MutableComponentContext;

import app.event.TokenEvent;

import callback3.GameListCallback;

import game.view.GameDataSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.instance.ServiceLocator;
import app.instance.ServiceRegistry;

import log.Logger2;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import recent.RecentPlayRepository;

import app.request.RequestUrlBuilder;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.JsonUtils;

import io.reactivex.schedulers.Schedulers;

public class RecentPlayGameBusiness implements GameListCallback {
    /**
     * Newest lastPlayTime first.
     */
    private static final Comparator<RecentPlayGame> TIME_DESC_COMPARATOR = (o1, o2) -> compareByTime(o1, o2);

    private UserService userManager;
    private GameDataSource gameManager;
    private RecentPlayRepository recentPlayRepository;
    /**
     * Holds the feature-package RecentPlayGame, not the Room entity with the same simple name that
     * upgradeLocalData reads.
     */
    private final Map<String, RecentPlayGame> recentGames = new HashMap<>();
    /**
     * Moves through IDLE, QUERYING, QUERY_TIMEOUT, QUERY_SUCCESS and QUERY_FAIL; only the last two
     * let getGameList return data.
     */
    private QueryRecentPlayGameState queryState;
    private Disposable timeoutDisposable;
    /**
     * Ids only ever accumulate here; getSelectedIds hands out this live list.
     */
    private final List<String> deletedIds = new ArrayList<>();
    /**
     * One callback per uid: a second loadGames for the same uid replaces the earlier callback,
     * which then never fires.
     */
    private final Map<String, FutureCallback<List<RecentPlayGameWrap>>> pendingQueries = new HashMap<>();
    private GamePlayerCallback socketClient;

    @Override
    public void deleteItems(List<String> docIds) {
        Logger2.info("game_list_recent", "开始删除数据库：" + docIds);
        // Null input is ignored; duplicate ids are appended again.
        if (docIds == null) {
            return;
        }
        deletedIds.addAll(docIds);
    }

    @Override
    public void updateStatus(String packageName, int type) {
        Logger2.info("game_list_recent", "updateRecentPlayGame: " + packageName);
        // Statistics are kept only while a user is signed in, because saving needs that user's id.
        if (userManager == null || userManager.getUser() == null) {
            return;
        }
        RecentPlayGame recentPlayGame = recentGames.get(packageName);
        if (recentPlayGame == null) {
            // A first play of a package starts every counter at zero.
            recentPlayGame = new RecentPlayGame();
            recentPlayGame.totalPlayTimes = 0;
            recentPlayGame.winningTimes = 0;
            recentPlayGame.lostTimes = 0;
            recentPlayGame.pkgName = packageName;
            recentGames.put(packageName, recentPlayGame);
        }
        recentPlayGame.totalPlayTimes += 1;
        // Type 1 counts a win and type 2 a loss; any other type adds only to the total. For
        // example, types 0, 0 and 1 leave total 3, wins 1 and losses 0.
        if (type == 1) {
            recentPlayGame.winningTimes += 1;
        } else if (type == 2) {
            recentPlayGame.lostTimes += 1;
        }
        // Epoch milliseconds, compared against the one-day threshold in getGameList.
        recentPlayGame.lastPlayTime = new Date().getTime();

        // Every update rewrites the whole map as one JSON row.
        saveRecentGamesToDb();
        EventBusHelper.post(new TokenEvent("update"));
    }


    @Override
    public void loadGames(String uid, FutureCallback<List<RecentPlayGameWrap>> callback) {
        Logger2.info("game_list_recent", "查询玩家最近在玩游戏, uid:  " + uid);
        // The answer arrives asynchronously through onUserQueryResult, which looks this callback
        // up by uid.
        pendingQueries.put(uid, callback);
        socketClient.onPlayerId(uid);
    }

    @SuppressLint("CheckResult")
    @Override
    public void refresh() {
        Logger2.info("game_list_recent", "查询自己最近在玩游戏");
        // Drops repeat requests while a server query is still in flight.
        if (queryState == QueryRecentPlayGameState.QUERYING) {
            Logger2.info("game_list_recent", "查询自己最近在玩游戏, 正在查询中，返回...");
            return;
        }

        if (userManager == null || userManager.getUser() == null) {
            Logger2.warn("game_list_recent", "查询自己最近在玩游戏, user null");
            return;
        }

        String uid = userManager.getUser().getId();
        // The old table is read on the io scheduler and handled on the main thread. A read error
        // also falls through to a server query.
        recentPlayRepository.queryLocalGames(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocalQueryResult, this::onServerQueryError);
    }

    @Override
    public List<String> getSelectedIds() {
        return deletedIds;
    }

    @Override
    public void init(Context context) {
        userManager = ServiceLocator.getInstance(UserService.class);
        gameManager = ServiceLocator.getInstance(GameDataSource.class);
        recentPlayRepository = ServiceRegistry.getInstance(RecentPlayRepository.class);
        MutableComponentContext componentContext = ServiceLocator.getInstance(MutableComponentContext.class);
        socketClient = componentContext.getService(GamePlayerCallback.class);
        if (socketClient != null) {
            // Every player answer from the socket service arrives at onUserQueryResult, whether
            // for this user or for another uid.
            socketClient.onPlayerMap(this::onUserQueryResult);
        }
        // Starting at IDLE makes getGameList return null until the first query finishes.
        queryState = QueryRecentPlayGameState.IDLE;
    }

    @Override
    public List<RecentPlayGameWrap> getGameList() {
        // Returns null while IDLE, QUERYING or QUERY_TIMEOUT.
        if (queryState != QueryRecentPlayGameState.QUERY_SUCCESS
                && queryState != QueryRecentPlayGameState.QUERY_FAIL)
            return null;

        List<RecentPlayGame> playTime = new ArrayList<>();
        List<RecentPlayGame> history = new ArrayList<>();
        long now = new Date().getTime();
        for (RecentPlayGame p : recentGames.values()) {
            // Fewer than 10 plays and a last play more than 86400000 ms (one day) ago go to
            // history. For example, 3 plays two days ago go to history, while 12 plays two days
            // ago or 3 plays an hour ago stay in playTime.
            if (p.totalPlayTimes < 10 && (now - p.lastPlayTime) > 86400000) {
                history.add(p);
            } else {
                playTime.add(p);
            }
        }

        // Each group is sorted newest first, and all playTime entries come before any history
        // entry.
        Collections.sort(history, TIME_DESC_COMPARATOR);
        Collections.sort(playTime, TIME_DESC_COMPARATOR);

        List<RecentPlayGameWrap> recentPlayGameWraps = new ArrayList<>();
        for (RecentPlayGame recentPlayGame : playTime) {
            // Packages unknown to gameManager are dropped, so the list can be shorter than the
            // map.
            GameInfo gameInfo = gameManager.getGameByPackage(recentPlayGame.pkgName);
            if (gameInfo != null) {
                RecentPlayGameWrap wrap = new RecentPlayGameWrap();
                wrap.setGameInfo(gameInfo);
                wrap.setRecentPlayGame(recentPlayGame);
                recentPlayGameWraps.add(wrap);
            }
        }

        for (RecentPlayGame recentPlayGame : history) {
            GameInfo gameInfo = gameManager.getGameByPackage(recentPlayGame.pkgName);
            if (gameInfo != null) {
                RecentPlayGameWrap wrap = new RecentPlayGameWrap();
                wrap.setGameInfo(gameInfo);
                wrap.setRecentPlayGame(recentPlayGame);
                recentPlayGameWraps.add(wrap);
            }
        }


        // Capped at 10 entries; subList returns a view of the local list.
        if (recentPlayGameWraps.size() <= 10) {
            return recentPlayGameWraps;
        } else {
            return recentPlayGameWraps.subList(0, 10);
        }
    }

    @Override
    public void release2() {

    }

    private void onLocalQueryResult(List<com.nearme.play.common.model.data.entity.RecentPlayGame> recentPlayGames) throws Exception {
        // An empty or null old table means there is nothing to convert, so the server is asked
        // directly.
        if (recentPlayGames == null || recentPlayGames.size() == 0) {
            queryServerRecentGames();
        } else {
            upgradeLocalData(recentPlayGames);
        }
    }

    private void onUserQueryResult(String uid, List<RecentPlayGameWrap> recentPlayGameWraps) {
        Logger2.info("game_list_recent", "查询用户最近在玩的游戏返回， uid:" + uid + ", count:" + (recentPlayGameWraps != null ? recentPlayGameWraps.size() : "null"));
        // Assumes a signed-in user. Answers for the own uid replace the local statistics.
        if (uid.equals(userManager.getUser().getId())) {
            applyServerRecentGames(recentPlayGameWraps);
        } else {
            if (pendingQueries.containsKey(uid)) {
                // Other players' lists are capped at 10 entries, matching getGameList.
                if (recentPlayGameWraps != null && recentPlayGameWraps.size() > 10) {
                    recentPlayGameWraps = recentPlayGameWraps.subList(0, 10);
                }
                pendingQueries.get(uid).onSuccess(recentPlayGameWraps);
                // The entry is removed after delivery, so each loadGames callback fires at most
                // once. Answers for uids with no pending callback are dropped.
                pendingQueries.remove(uid);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void upgradeLocalData(List<com.nearme.play.common.model.data.entity.RecentPlayGame> recentPlayGameV1s) {
        Logger2.info("game_list_recent", "本地有旧的数据，进行数据升级");
        List<String> upgradeGames = new ArrayList<>();
        // The map is rebuilt only from the v1 rows.
        recentGames.clear();
        for (com.nearme.play.common.model.data.entity.RecentPlayGame r : recentPlayGameV1s) {
            RecentPlayGame recentPlayGame = new RecentPlayGame();
            recentPlayGame.pkgName = r.getPkgName();
            recentPlayGame.totalPlayTimes = r.getTotalPlayTimes();
            recentPlayGame.lastPlayTime = r.getLastPlayTime().getTime();
            // Every v1 play is counted as a win, and lostTimes is set to zero.
            recentPlayGame.winningTimes = r.getTotalPlayTimes();
            recentPlayGame.lostTimes = 0;
            recentGames.put(r.getPkgName(), recentPlayGame);
            GameInfo gameInfo = gameManager.getGameByPackage(r.getPkgName());
            // Only play type 1 games known to gameManager are uploaded, each as
            // "pkg:total:lastPlayMillis", for example "a.b:5:123".
            if (gameInfo != null && gameInfo.getPlayType() == 1) {
                upgradeGames.add(r.getPkgName() + ":" + r.getTotalPlayTimes() + ":" + r.getLastPlayTime().getTime());
            }
        }
        // Saved before the upload, so the converted data persists even if the upload fails.
        saveRecentGamesToDb();

        if (upgradeGames.size() > 0) {
            Logger2.info("game_list_recent", "开始上报服务器，更新数据 " + upgradeGames.size());
            UploadReq uploadReq = new UploadReq();
            uploadReq.setUid(userManager.getUser().getId());
            uploadReq.setUploadInfos(upgradeGames);

            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(uploadReq);
            QgNetworkClientUtil.sendPostRequestInternal(ApiUrls.GameListUrls.getUploadUrl(), paramsBuilder.build(), UploadRsp.class, new ResponseHandler<UploadRsp>() {
                @Override
                public void onError(ResponseError responseError) {
                    // After an upload error the v1 rows are still deleted; the converted V2 row
                    // remains.
                    queryState = QueryRecentPlayGameState.QUERY_FAIL;
                    Logger2.info("game_list_recent", "上报服务器v1版本数据发生错误，删除旧的数据库数据 " + responseError.toString());
                    recentPlayRepository.deleteAll();
                }

                @Override
                public void onSuccess(UploadRsp uploadRsp) {
                    // A false result keeps the v1 rows, so the next refresh runs the upgrade
                    // again.
                    if (uploadRsp.isUploadResult()) {
                        Logger2.info("game_list_recent", "更新成功，删除旧的数据库数据");
                        recentPlayRepository.deleteAll();
                        queryState = QueryRecentPlayGameState.QUERYING;
                        queryServerRecentGames();
                    } else {
                        queryState = QueryRecentPlayGameState.QUERY_FAIL;
                        Logger2.info("game_list_recent", "上报服务器v1版本数据失败，继续使用当前数据");
                    }
                }
            }, 2);
        } else {
            // With nothing to upload, the v1 rows are deleted and the server is queried.
            Logger2.info("game_list_recent", "没有需要上传的数据，删除数据库中的所有旧版本数据");
            recentPlayRepository.deleteAll();
            queryState = QueryRecentPlayGameState.QUERYING;
            queryServerRecentGames();
        }
    }

    private void saveRecentGamesToDb() {
        // Requires a signed-in user. One RecentPlayGameV2 per owner id carries the whole map as a
        // JSON list.
        String uid = userManager.getUser().getId();
        String data = JsonUtils.toJson(new ArrayList<>(recentGames.values()));
        RecentPlayGameV2 recentPlayGameV2 = new RecentPlayGameV2();
        recentPlayGameV2.setOwnId(uid);
        recentPlayGameV2.setData(data);
        this.recentPlayRepository.saveEntity(recentPlayGameV2);
    }

    private void queryServerRecentGames() {
        Logger2.info("game_list_recent", "从服务端查询最近在玩的游戏");
        // Without a user nothing is sent, but the timer below still starts, so the timeout
        // fallback runs.
        if (userManager.getUser() != null) {
            String uid = userManager.getUser().getId();
            socketClient.onPlayerId(uid);
        }

        queryState = QueryRecentPlayGameState.QUERYING;
        // If no answer has arrived after five seconds, onTimeoutTick switches to the local copy.
        timeoutDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeoutTick);
    }

    private void applyServerRecentGames(List<RecentPlayGameWrap> recentPlayGameWraps) {
        // Cancels the pending timer so that a later tick cannot trigger the local fallback.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }

        queryState = QueryRecentPlayGameState.QUERY_SUCCESS;

        // The server list replaces the map completely, including any local plays that are not in
        // it.
        recentGames.clear();
        List<GameInfo> newGames = new ArrayList<>();
        for (RecentPlayGameWrap r : recentPlayGameWraps) {
            recentGames.put(r.getRecentPlayGame().pkgName, r.getRecentPlayGame());

            GameInfo oldGame = r.getGameInfo();
            // Games in the answer that gameManager does not know yet are collected and passed to
            // updateGames.
            if (oldGame != null) {
                GameInfo localInfo = gameManager.getGameByPackage(oldGame.getPkgName());
                if (localInfo == null) {
                    newGames.add(oldGame);
                }
            }
        }

        gameManager.updateGames(newGames);
        EventBusHelper.post(new TokenEvent());
    }

    private void onLocalLoadSuccess(RecentPlayGameV2 recentPlayGameV2) throws Exception {
        String data = recentPlayGameV2.getData();

        List<RecentPlayGame> olds = JsonUtils.fromJsonType(data, new TypeToken<List<RecentPlayGame>>() {
        }.getType());
        // A null parse leaves the map empty, because loadLocalRecentGames cleared it, yet the
        // state is still set to success.
        if (olds != null) {
            recentGames.clear();
            for (RecentPlayGame p : olds) {
                recentGames.put(p.pkgName, p);
            }
        }

        Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表成功");
        queryState = QueryRecentPlayGameState.QUERY_SUCCESS;
        EventBusHelper.post(new TokenEvent());
    }

    private void onLocalLoadFail(Throwable throwable) throws Exception {
        Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表失败");
        // Failure still posts the event, and getGameList then returns the current map rather than
        // null.
        queryState = QueryRecentPlayGameState.QUERY_FAIL;
        EventBusHelper.post(new TokenEvent());
    }

    private void onTimeoutTick(Long aLong) throws Exception {
        timeoutDisposable = null;
        // Acts only if the query is still running, leaving any result that arrived in the meantime
        // alone.
        if (queryState == QueryRecentPlayGameState.QUERYING) {
            onQueryTimeout();
        }
    }

    private void onServerQueryError(Throwable throwable) throws Exception {
        queryServerRecentGames();
    }

    @SuppressLint("CheckResult")
    private void loadLocalRecentGames() {
        Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表");
        // With no user the state stays QUERY_TIMEOUT, so getGameList keeps returning null.
        if (userManager.getUser() == null) {
            return;
        }
        String uid = userManager.getUser().getId();
        // Cleared before the asynchronous read, so the map is empty until onLocalLoadSuccess runs.
        recentGames.clear();
        recentPlayRepository.queryLocalEntity(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocalLoadSuccess, this::onLocalLoadFail);
    }

    private void onQueryTimeout() {
        Logger2.info("game_list_recent", "从服务端查询自己最近在玩的游戏列表超时");
        queryState = QueryRecentPlayGameState.QUERY_TIMEOUT;
        loadLocalRecentGames();
    }

    private static int compareByTime(RecentPlayGame o1, RecentPlayGame o2) {
        // Negating turns ascending into descending: for times 100 and 200, Long.compare gives -1,
        // negated to 1, so 200 sorts first. Long.compare only returns -1, 0 or 1, so the negation
        // cannot overflow.
        return -Long.compare(o1.lastPlayTime, o2.lastPlayTime);
    }
}
