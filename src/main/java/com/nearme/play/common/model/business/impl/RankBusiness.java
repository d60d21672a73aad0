/*
 * Connects a RankApi service to the rest of the app. init looks the service up and registers three
 * query callbacks, whose results are posted as RankInfoEvent on the event bus. refresh and
 * updateRank read the current user from UserService before sending anything, and refresh builds
 * its package list from recently played games. The other overrides forward straight to the
 * service, so they need init to have found one.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import app.api.RankApi;
import app.event.RankInfoEvent;
import app.instance.ServiceLocator;
import account.UserService;
import callback3.GameListCallback;
import com.nearme.play.common.model.data.entity.ScoreRecord;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonRankInfoDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import core.MutableComponentContext;
import game.contract.GameRecordPresenter;
import game.view.GameDataSource;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import io.reactivex.Observable;
import log.Logger2;

public class RankBusiness implements GameRecordPresenter {

    private static final String TAG = "RankBusiness";


    /**
     * The raw list is cast to JsonSingleGameRankDto and its entries are changed in place. The same
     * list is then posted, so an entry whose package is unknown locally keeps its server-provided
     * icon and name.
     */
    private static void handleSingleGameRanks(List singleRankGameDtos) {
        Logger2.debug(TAG, "RankNumberBatchCallback");
        GameDataSource service = ServiceLocator.getInstance(GameDataSource.class);
        for (JsonSingleGameRankDto singleGameRank : (List<JsonSingleGameRankDto>) singleRankGameDtos) {
            GameInfo gameInfo = service.getGameByPackage(singleGameRank.getPkgName());
            if (gameInfo != null) {
                // 用本地游戏信息补全图标和名称
                singleGameRank.setIconUrl(gameInfo.getIconUrl());
                singleGameRank.setName(gameInfo.getDisplayName());
                singleGameRank.setDynamicIcon(gameInfo.getDynamicIcon());
                singleGameRank.setExpItemId(gameInfo.getExpItemId());
            }
        }
        EventBusHelper.post(new RankInfoEvent(singleRankGameDtos));
    }

    /**
     * 排行榜初始化数据
     */
    private static void handleRankInfo(JsonRankInfoDto rankInfo) {
        Logger2.debug(TAG, "RankInfoCallback");
        EventBusHelper.post(new RankInfoEvent(rankInfo));
    }

    private static void handleUserInRankInfo(JsonUserInRankInfoDto infoDto) {
        Logger2.debug(TAG, "UserInRankInfoCallback");
        EventBusHelper.post(new RankInfoEvent(infoDto));
    }

    /**
     * Null until init finds a RankApi service, and it stays null if none is registered.
     */
    private RankApi rankModule;

    @Override
    public void saveGameRecord(String pkgName, String signature, int recordId, int duration,
                               String uploadPics, long uploadVideos, String render) {
        rankModule.reportRank(pkgName, signature, recordId, duration,
                uploadPics, uploadVideos, render);
    }

    @Override
    public void init(Context context) {
        MutableComponentContext componentContext =
                ServiceLocator.getInstance(MutableComponentContext.class);
        rankModule = componentContext.getService(RankApi.class);
        // Returning here skips all three registrations, so no rank events come from these
        // callbacks.
        if (rankModule == null) {
            return;
        }
        rankModule.queryRankInfo(RankBusiness::handleRankInfo);
        rankModule.queryUserRank(RankBusiness::handleUserInRankInfo);
        rankModule.queryGameRanks(RankBusiness::handleSingleGameRanks);
    }

    /**
     * 游戏查询
     */
    @Override
    public Observable<ScoreRecord> queryGameInfo(String pkgName) {
        // Called without a null check, so it needs a successful init.
        return rankModule.fetchRankInfo(pkgName);
    }

    /**
     * 排行榜刷新
     */
    @Override
    public void refresh() {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        User user = userService.getUser();

        // Posting an empty list gives listeners an empty ranking before the login prompt. No
        // submission is attempted in this call.
        if (user == null) {
            //未登录
            EventBusHelper.post(new RankInfoEvent(new ArrayList<>()));
            userService.login();
            return;
        }

        String openId = user.getId();
        // Milliseconds since the epoch, taken from Date.getTime.
        Long timestamp = (new Date()).getTime();

        GameListCallback gameListService = ServiceLocator.getInstance(GameListCallback.class);
        List<RecentPlayGameWrap> recentPlayGameWrapList = gameListService.getGameList();
        List<String> pkgNames = new ArrayList<>();
        if (recentPlayGameWrapList != null) {
            for (RecentPlayGameWrap recentPlayGameWrap : recentPlayGameWrapList) {

                // Each wrap must carry a non-null GameInfo, because its fields are read without a
                // check.
                GameInfo gameInfo = recentPlayGameWrap.getGameInfo();

                // playType 为 2 的游戏只保留 battleMode 为空或为 1 的
                if (gameInfo.getPlayType() == 2 && gameInfo.getBattleMode() != null && gameInfo.getBattleMode() != 1) {
                    continue;
                }

                // For example, playType 2 with battleMode 3 is skipped, playType 2 with battleMode
                // 1 is kept, and playType 1 with battleMode 3 is kept.
                pkgNames.add(recentPlayGameWrap.getGameInfo().getPkgName());
            }
        }


        // Covers both no recent games and every game filtered out, posting the same empty event as
        // the logged-out case.
        if (pkgNames.size() == 0) {
            EventBusHelper.post(new RankInfoEvent(new ArrayList<>()));
            Logger2.error(TAG, "pkgNames is null");
        } else {
            // This is the only call site in the class that checks rankModule for null.
            if (rankModule != null) {
                rankModule.submitRank("3", openId, "", timestamp, pkgNames);
            } else {
                Logger2.error(TAG, "mRankModule is null");
            }
        }
    }

    /**
     * 更新排行榜
     */
    @Override
    public void updateRank(String pkg, Integer score) {
        UserService userService = ServiceLocator.getInstance(UserService.class);
        User user = userService.getUser();

        // Like refresh, nothing is sent while logged out.
        if (user == null) {
            Logger2.error(TAG, "user is null");
            return;
        }
        String openId = user.getId();
        String region = user.getLocation();
        // Negative scores are clamped, so -5 becomes 0 while 40 stays 40. score is unboxed here,
        // so a null score throws NullPointerException.
        Integer mScore = Math.max(score, 0);

        rankModule.updateRank(openId, pkg, mScore, region);
    }

    @Override
    public void saveCloudRecord(String pkgName, String signature, String uploadPics,
                                String uploadVideos, long recordId, String render) {
        // The arguments are forwarded unchanged, which also requires init to have set rankModule.
        rankModule.uploadRank(pkgName, signature, uploadPics, uploadVideos, recordId, render);
    }

    @Override
    public void release2() {
    }
}
