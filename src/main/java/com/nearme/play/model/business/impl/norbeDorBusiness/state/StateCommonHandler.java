/*
 * Holds shared transitions used by the match, play and preparation states, each taking the state
 * machine as a parameter. A game result is packed into a map and sent to the End state. A match
 * end stores players, battle, game and room in the machine's context, then fetches game info and
 * chooses between the instant-game and game-server-connect states. If the fetch fails it falls
 * back to Idle. The preparation result leads either to Play or to Idle with error 7.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import android.annotation.SuppressLint;

import com.b.b.a.a.a.a.a_2;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.data.entity.GameRoom;
import com.nearme.play.model.data.entity.PlayerInfo;
import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public final class StateCommonHandler {

    public static void onGameResultMsgReceived(NorbeDorStateMachine stateMachine, int gameOverResult, int gameOverReason, String battleId, String winnerId, String loserId) {
        Logger2.info("GAME_LIFECYCLE", "onGameResultMsgReceived: gameOverResult: %d, gameOverReason: %d, battleId: %s, winnerId: %s, loserId: %s)",
                gameOverResult, gameOverReason, battleId, winnerId, loserId);

        // The End state receives the result under these keys; the two int values are boxed as
        // Integer.
        Map<String, Object> data = new HashMap<>();
        data.put("BATTLE_ID", battleId);
        data.put("WINNER_ID", winnerId);
        data.put("LOSER_ID", loserId);
        data.put("GAME_OVER_RESULT", gameOverResult);
        data.put("GAME_OVER_REASON", gameOverReason);

        stateMachine.changeState(NorbeDorStateEnd.class, data);
    }

    @SuppressLint("CheckResult")
    public static void onMatchEndMsgReceived(NorbeDorStateMachine stateMachine, String battleId, String gameId, GameRoom gameRoom, PlayerInfo playerOne, PlayerInfo playerTwo, boolean isFirstGame) {
        Logger2.info("GAME_LIFECYCLE", "onMatchEndMsgReceived: battleId: %s, gameId: %s, roomId: %s, playerOneId: %s, playerTwoId: %s, isFirstGame: %s",
                battleId, gameId, gameRoom.getRoomId(), playerOne.getId(), playerTwo.getId(), isFirstGame);

        // The context is filled before the game info fetch, so later states can read it; Play, for
        // example, reads the room's voice room id.
        stateMachine.getContext().setPlayerOne(playerOne);
        stateMachine.getContext().setPlayerTwo(playerTwo);
        stateMachine.getContext().setBattleId(battleId);
        stateMachine.getContext().setGameId(gameId);
        stateMachine.getContext().setGameRoom(gameRoom);

        // The map is built now and captured by both callbacks below; its IS_FIRST_ENTER entry is
        // the one Preparation unboxes.
        Map<String, Object> data = new HashMap<>();
        data.put("PLAYER_ONE", playerOne);
        data.put("PLAYER_TWO", playerTwo);
        data.put("IS_FIRST_ENTER", isFirstGame);

        BusinessManager.getBusiness(GameInfoBusiness.class).getGameInfo(gameId)
                .a(AndroidSchedulers.mainThread())
                .a(gameInfo -> {
                    // Game type 3 goes to NorbeDorStateInstantGame and every other type goes to
                    // NorbeDorStateConnectGameSvr; the failure callback logs the error and goes to
                    // Idle with an empty map.
                    if (gameInfo.getType() == 3) {
                        stateMachine.changeState(NorbeDorStateInstantGame.class, data);
                    } else {
                        stateMachine.changeState(NorbeDorStateConnectGameSvr.class, data);
                    }
                }, throwable -> {
                    a_2.a(throwable);
                    Logger2.error("APP_PLAY", "onMatchEndMsgReceived: " + throwable.toString());
                    stateMachine.changeState(NorbeDorStateIdle.class, new HashMap<>());
                });
    }

    public static void onPreparationMsgReceived(NorbeDorStateMachine stateMachine, boolean success) {
        Logger2.info("GAME_LIFECYCLE", "onPreparationMsgReceived: success: %s", success);
        // Success goes to Play with null data. Failure goes to Idle with ERROR_CODE 7.
        if (success) {
            stateMachine.changeState(NorbeDorStatePlay.class, null);
        } else {
            Logger2.error("APP_PLAY", "[StateCommonHandler.onPreparationMsgReceived]切换游戏状态失败");
            Map<String, Object> data = new HashMap<>();
            data.put("ERROR_CODE", 7);
            stateMachine.changeState(NorbeDorStateIdle.class, data);
        }
    }
}
