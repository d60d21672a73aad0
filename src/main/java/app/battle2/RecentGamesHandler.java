/*
 * Fetches a player's recently played games over the websocket and passes them, as app models, to a
 * callback keyed by player ID. onPlayerId schedules the request through
 * ThreadUtils.executeNetRequest. The reply arrives in handleRecentGames, which builds the list and
 * invokes whichever callback onPlayerMap has stored at that moment.
 */
package app.battle2;

import com.heytap.game.instant.platform.proto.common.PlayRecentlyRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.RecentGame;
import com.heytap.game.instant.platform.proto.request.PlayRecentlyReq;
import com.heytap.game.instant.platform.proto.response.PlayRecentlyRsp;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGame;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;

import app.api.GamePlayerCallback;

import java.util.ArrayList;
import java.util.List;

import app.net.request.QgNetworkClientUtil;

import app.util.ThreadUtils;

import functional.Action2;
import functional.Callbacks;

import core.ComponentContext;
import core.ComponentHost;

import app.convert.ProtoConverter;

import app.instant.InstantUtils;

import log.Logger2;

public class RecentGamesHandler implements GamePlayerCallback, ComponentHost {

    private ComponentContext connection;

    /**
     * Receives the player ID from the reply together with the game list, or null in place of the
     * list when the server's code is not OK.
     */
    private Action2<String, List<RecentPlayGameWrap>> recentGamesCache;

    private void requestRecentGames(String uid) {
        PlayRecentlyReq req = new PlayRecentlyReq();
        // Asks for the first page of 15 games, starting at offset 0, in the CN region, with the
        // engine version name as the platform code.
        req.setStart(0);
        req.setSize(15);
        req.setUid(uid);
        req.setPlatCode(InstantUtils.getOldEngineVersionName());
        req.setRegion("CN");

        QgNetworkClientUtil.sendWebSocketRequestAsync(
                10111,
                req,
                11057,
                PlayRecentlyRsp.class, (PlayRecentlyRsp rsp) -> this.handleRecentGames(rsp));
    }

    private void handleRecentGames(PlayRecentlyRsp playRecentlyRsp) {
        // A null reply, or one without a uid, is logged and dropped without invoking the callback,
        // since the callback needs the uid as its key.
        if (playRecentlyRsp == null) {
            Logger2.error("game_list_recent", "PlayRecentlyRsp is null.");
            return;
        }

        String uid = playRecentlyRsp.getUid();
        if (uid == null) {
            Logger2.error("game_list_recent", "PlayRecentlyRsp.uid is null.");
            return;
        }

        Logger2.info("game_list_recent", "请求到了最近游戏：" + playRecentlyRsp);

        if (playRecentlyRsp.getCode().equals(PlayRecentlyRspCodeEnum.OK.getCode())) {
            List<RecentPlayGameWrap> recentGames = new ArrayList<>();
            // A null game list still counts as success and yields an empty list. For each
            // RecentGame, its game ID becomes the package name, and its last battle time, count,
            // win count and lose count become the play statistics. The game itself is converted to
            // GameInfo.
            if (playRecentlyRsp.getRecentGames() != null) {
                for (RecentGame recentGame : playRecentlyRsp.getRecentGames()) {
                    RecentPlayGameWrap recentPlayGameWrap = new RecentPlayGameWrap();
                    RecentPlayGame recentPlayGame = new RecentPlayGame();
                    recentPlayGame.pkgName = recentGame.getGame().getGameID();
                    recentPlayGame.lastPlayTime = recentGame.getLastBattleTime();
                    recentPlayGame.totalPlayTimes = recentGame.getCount();
                    recentPlayGame.winningTimes = recentGame.getWinCount();
                    recentPlayGame.lostTimes = recentGame.getLoseCount();
                    recentPlayGameWrap.setGameInfo(ProtoConverter.toGameInfo(recentGame.getGame()));
                    recentPlayGameWrap.setRecentPlayGame(recentPlayGame);
                    recentGames.add(recentPlayGameWrap);
                }
            }
            Callbacks.invokeWith2(recentGamesCache, uid, recentGames);
        } else {
            // A non-OK code passes null rather than an empty list, which separates a failed fetch
            // from a player with no games.
            Callbacks.invokeWith2(recentGamesCache, uid, null);
        }


    }

    @Override
    public void onPlayerId(String uid) {
        ThreadUtils.executeNetRequest(() -> this.requestRecentGames(uid));
    }

    @Override
    public void onPlayerMap(Action2<String, List<RecentPlayGameWrap>> map) {
        this.recentGamesCache = map;
    }

    @Override
    public void attach(ComponentContext connection) {
        this.connection = connection;
    }

}
