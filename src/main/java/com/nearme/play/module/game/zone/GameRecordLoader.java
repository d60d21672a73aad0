/*
 * Loads the signed-in user's game-record pages and starts games from record rows.
 * requestRecordPage sends a GET with the user's token and reports each page, or a failure, through
 * RecordResultCallback. On success it stores the response session id in nextPageKey.
 * startGameDownload resolves a GameInfo by package through loadGameInfo, then launchGame reports a
 * click stat carrying that nextPageKey, calls playGame and sets downloadStarted. Callers read
 * downloadStarted and may reset it, so the flag records whether a launch happened since the last
 * reset.
 */
package com.nearme.play.module.game.zone;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import account.UserService;
import game.view.GameDataSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import log.Logger2;
import app.net.request.ApiUrls;
import app.net.request.InstantResponse;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.instance.ServiceLocator;
import app.request.RequestUrlBuilder;
import app.stat2.TaggedValue;
import app.util3.ToastHelper;

public class GameRecordLoader {
    protected GameDataSource gameService;

    private final RecordResultCallback listener;
    protected boolean loadEnabled = true;
    private boolean downloadStarted;
    /**
     * Session id from the latest successful record page; it stays null until the first page
     * arrives, and click stats use it.
     */
    private String nextPageKey;
    private CircleSweepProgressView progressView;
    private Activity activity;

    public GameRecordLoader(Activity activity, RecordResultCallback listener) {
        this.listener = listener;
        this.activity = activity;
        gameService = ServiceLocator.getInstance(GameDataSource.class);
    }

    /**
     * Checks the cached game by package first and answers synchronously. Otherwise it subscribes
     * to observeGames and delivers on the main thread. If the stream errors, a network toast is
     * shown and the callback is never invoked.
     */
    public static void loadGameInfo(String pkg, GameInfoCallback callback) {
        GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(pkg);
        if (gameInfo != null) {
            Logger2.log("game_download", gameInfo.toString());
            callback.onResult(gameInfo);
        } else {
            ServiceLocator.getInstance(GameDataSource.class).observeGames(pkg).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    gameBeans -> notifyGameInfo(callback, gameBeans),
                    throwable -> showErrorToast(throwable)

            );
        }
    }

    private void handleGameInfo(int idx, boolean isStartDownload, GameInfo gameInfo) {
        launchGame(gameInfo, idx, isStartDownload);
    }

    private static void notifyGameInfo(GameInfoCallback callback, GameInfo gameInfo) throws Exception {
        Logger2.log("game_download", gameInfo.toString());
        callback.onResult(gameInfo);
    }

    private static void showErrorToast(Throwable throwable) throws Exception {
        ToastHelper.getInstance(BaseApp.getInstance()).showShortRes(R.string.instant_game_network_error);
        throwable.printStackTrace();
    }

    /**
     * Every launch first reports the click with the current nextPageKey, then starts the game and
     * marks downloadStarted.
     */
    private void launchGame(GameInfo gameInfo, int idx, boolean isStartDownload) {
        GameRecordStatUtil.reportGameClick(gameInfo, nextPageKey, isStartDownload);
        AppBusinessFacade.INSTANCE.getDataProvider()
                .playGame(activity, null, gameInfo, null, null, null);
        downloadStarted = true;
    }

    /**
     * The progress view is kept on the loader; idx and the download flag are captured for use once
     * the game info resolves.
     */
    public void startGameDownload(GameDto gameDto, CircleSweepProgressView progressView, int idx, boolean isStartDownload) {
        this.progressView = progressView;
        loadGameInfo(gameDto.getPkgName(), gameInfo -> handleGameInfo(idx, isStartDownload, gameInfo));
    }

    @SuppressLint("CheckResult")
    public void requestRecordPage(int page, int pageNum) {
        var user = ServiceLocator.getInstance(UserService.class).getUser();
        // Without a signed-in user nothing is sent and the listener is not called, so the caller
        // gets no result at all.
        if (user == null) {
            return;
        }
        // The API counts pages from 0 while callers pass 1-based pages: page 1 with pageNum 20
        // sends pageId 0, pageSize 20.
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().putString("token", user.getPlatformToken())
                .putInt("pageId", page - 1).putInt("pageSize", pageNum);
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameRecordUrls.getGameRecordDetailUrl(), builder.build(), InstantResponse.class, new ResponseHandler<InstantResponse<PageRsp<UserGameRecordRsp>>>() {
            @Override
            public void onError(ResponseError responseError) {
                // On failure the listener gets a TaggedValue with null data and an empty tag, and
                // expired is always false.
                if (listener != null) {
                    listener.onRecordsLoaded(TaggedValue.of(null, ""), false);
                }
            }

            @Override
            public void onSuccess(InstantResponse<PageRsp<UserGameRecordRsp>> response) {
                // The session id is stored before notifying, so the tag passed on and later click
                // stats both use this response's id.
                nextPageKey = getSession().getId();
                if (listener != null) {
                    listener.onRecordsLoaded(TaggedValue.of(response.getData(), nextPageKey), response.isExpired());
                }
            }
        });
    }

    /**
     * True after any launchGame call until a caller clears it with setDownloadStarted.
     */
    public boolean isDownloadStarted() {
        return this.downloadStarted;
    }

    public void setDownloadStarted(boolean downloadStarted) {
        this.downloadStarted = downloadStarted;
    }

    public interface RecordResultCallback {
        void onRecordsLoaded(TaggedValue<PageRsp<UserGameRecordRsp>> records, boolean expired);
    }
}
