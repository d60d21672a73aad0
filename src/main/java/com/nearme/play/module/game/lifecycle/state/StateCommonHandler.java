/*
 * Holds stateless static helpers that turn received lifecycle messages into transitions of the
 * given state machine, packing values into params maps under string keys. The result helpers pick
 * the end state by message kind: one-to-one, multi-player solo, or multi-player team-based. The
 * match-end helper stores match data on the machine first and then asynchronously looks up the
 * game to choose the next state. The preparation helper chooses between play and idle.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.common.model.data.entity.BattleSettlementCamp;
import com.nearme.play.common.model.data.entity.BattleSettlementPlayer;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import game.view.GameDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.instance.ServiceLocator;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class StateCommonHandler {
    /**
     * Winner and loser must both be non-null, because their ids are read for the log and for the
     * params.
     */
    public static void onGameResultMsgReceived(NorbeDorStateMachine statemachine, int gameOverResult, int gameOverReason, String battleId, GamePlayer winner, GamePlayer loser) {
        Logger2.info("GAME_LIFECYCLE", "onGameResultMsgReceived " +
                " gameOverResult:" + gameOverResult
                + ", gameOverReason:" + gameOverReason
                + ", battleId:" + battleId
                + ", winnerId:" + winner.getId()
                + ", loserId:" + loser.getId()
        );
        //没有游戏阵容列表时，用winner和loser各建一个阵营
        if(statemachine.getData().getCamps() == null) {
            // Winner's camp is added first and loser's second, each holding exactly one player;
            // existing camps are left untouched.
            List<GameCamp> gameCamps = new ArrayList<>();
            GameCamp winCamp = new GameCamp();
            winCamp.setGamePlayers(new ArrayList<>());
            winCamp.getGamePlayers().add(winner);
            gameCamps.add(winCamp);
            GameCamp loseCamp = new GameCamp();
            loseCamp.setGamePlayers(new ArrayList<>());
            loseCamp.getGamePlayers().add(loser);
            gameCamps.add(loseCamp);
            statemachine.getData().setCamps(gameCamps);
        }
        // Only the player ids, not the player objects, are passed under these keys.
        Map<String, Object> params = new HashMap<>();
        params.put("BATTLE_ID", battleId);
        params.put("WINNER_ID", winner.getId());
        params.put("LOSER_ID", loser.getId());
        params.put("GAME_OVER_RESULT", gameOverResult);
        params.put("GAME_OVER_REASON", gameOverReason);
        statemachine.changeState(NorbeDorStateEnd.class, params);
    }

    /**
     * Passes the settlement list, type and table id through unchanged and always targets the solo
     * end state.
     */
    public static void onGameResultMultiPlayerSoloMsgReceived(NorbeDorStateMachine statemachine, String pkgName, int gameOverReason, String battleId, List<BattleSettlementPlayer> settlementPlayerList, int settlementType, String tableId) {
        Logger2.info("GAME_LIFECYCLE", "onGameResultMultiPlayerSoloMsgReceived: gameOverReason:" + gameOverReason
                + ", battleId:" + battleId);
        Map<String, Object> params = new HashMap<>();
        params.put("PKG_NAME", pkgName);
        params.put("BATTLE_ID", battleId);
        params.put("GAME_OVER_REASON", gameOverReason);
        params.put("SETTLEMENT_PLAYER_LIST", settlementPlayerList);
        params.put("SETTLEMENT_TYPE", settlementType);
        params.put("TABLE_ID", tableId);
        statemachine.changeState(NorbeDorStateEndMultiPlayerSole.class, params);
    }

    /**
     * Same as the solo helper, but with a camp list and the team-based end state as target.
     */
    public static void onGameResultMultiPlayerTeamBasedMsgReceived(NorbeDorStateMachine statemachine, String pkgName, int gameOverReason, String battleId, List<BattleSettlementCamp> settlementCampList, int settlementType, String tableId) {
        Logger2.info("GAME_LIFECYCLE", "onGameResultMultiPlayerTeamBasedMsgReceived gameOverReason:" + gameOverReason
                + ", battleId:" + battleId);
        Map<String, Object> params = new HashMap<>();
        params.put("PKG_NAME", pkgName);
        params.put("BATTLE_ID", battleId);
        params.put("GAME_OVER_REASON", gameOverReason);
        params.put("SETTLEMENT_CAMP_LIST", settlementCampList);
        params.put("SETTLEMENT_TYPE", settlementType);
        params.put("TABLE_ID", tableId);
        statemachine.changeState(NorbeDorStateEndMultiPlayerTeamBased.class, params);
    }


    /**
     * 匹配结果应答：成功时按游戏资源类型切换状态，否则回到空闲
     */
    @SuppressLint("CheckResult")
    public static void onMatchEndMsgReceived(NorbeDorStateMachine statemachine, MatchResult matchResult) {
        // A non-zero error code goes straight to idle with an empty map and stores no match data.
        if (matchResult.getErrCode() == 0) {
            // Match data is stored synchronously before the game lookup, so it stays set even if
            // the lookup fails and the machine goes idle.
            statemachine.getData().setCamps(matchResult.getGameCamps());
            statemachine.getData().setBattleId(matchResult.getBattleId());
            statemachine.getData().setPkgName(matchResult.getGameInfo().getPkgName());
            statemachine.getData().setBattleInfo(matchResult.getGameRoom());
            statemachine.getData().setFirstEnterGame(matchResult.isFirstEnterGame());
            statemachine.getData().setRoomReady(matchResult.isRoomReady());
            Map<String, Object> params = new HashMap<>();
            // These two keys are what NorbeDorStatePreparation.onEnter reads. IS_FIRST_ENTER
            // must be present.
            params.put("GAME_CAMPS", matchResult.getGameCamps());
            params.put("IS_FIRST_ENTER", matchResult.isFirstEnterGame());
            // The returned Disposable is not kept, which is why the CheckResult lint is
            // suppressed; the lookup cannot be cancelled from here.
            ServiceLocator.getInstance(GameDataSource.class).observeGames(matchResult.getGameInfo().getPkgName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (GameInfo gameInfo) -> {
                                // Resource type 3 selects the instant-game state and any other
                                // type selects the game-server connection state; both receive the
                                // same params.
                                if(gameInfo.getResourceType() == 3) {
                                    statemachine.changeState(NorbeDorStateInstantGame.class, params);
                                } else {
                                    statemachine.changeState(NorbeDorStateConnectGameSvr.class, params);
                                }
                            },
                            (Throwable t) -> {
                                // A lookup error is logged and the machine returns to idle with an
                                // empty map, so no ERROR_CODE is passed.
                                t.printStackTrace();
                                Logger2.error("APP_PLAY", "onMatchEndMsgReceived: " + t);
                                statemachine.changeState(NorbeDorStateIdle.class, new HashMap<>());
                            }
                    );
        } else {
            statemachine.changeState(NorbeDorStateIdle.class, new HashMap<>());
        }
    }

    public static void onPreparationMsgReceived(NorbeDorStateMachine statemachine, boolean success) {
        Logger2.info("GAME_LIFECYCLE", "onPreparationMsgReceived: success:" + success);
        // Success goes to play with null params; failure goes to idle with ERROR_CODE 8.
        if (success) {
            statemachine.changeState(NorbeDorStatePlay.class, null);
        } else {
            Logger2.error("APP_PLAY", "[StateCommonHandler.onPreparationMsgReceived]切换游戏状态失败");
            Map<String, Object> params = new HashMap<>();
            params.put("ERROR_CODE", 8);
            statemachine.changeState(NorbeDorStateIdle.class, params);
        }

    }
}
