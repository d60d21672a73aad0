/*
 * Final state of a match. On entry it reads the result and reason from the parameters and hooks
 * the summary and match-end callbacks. It then clears cached game info and fetches it again for
 * the context's game id. When the fetch answers, it saves the room and posts a sticky
 * GameOverEvent with the opponent, game code, result, reason and the summary message from the
 * connection extras. Events then lead to idle (13 or 20) or a new match (10), and a summary reason
 * about the opponent is relayed as a GameStateEvent.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import android.annotation.SuppressLint;

import com.nearme.play.event.GameOverEvent;
import com.nearme.play.event.GameStateEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ConnectionBusiness;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.business.GameRoomBusiness;
import com.nearme.play.model.business.ModuleProvider;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.business.impl.module.GameMatchModule;
import com.nearme.play.model.business.impl.module.GameSummaryModule;
import com.nearme.play.model.data.entity.GameRoom;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.model.data.enums.GameSummaryReason;
import log.Logger2;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NorbeDorStateEnd extends NorbeDorState {

    private GameSummaryModule mGameSummaryModule;
    private GameMatchModule mMatchModule;
    /**
     * Counts entries and exits; a fetch callback compares the value it captured with this one to
     * detect that the state was left in the meantime.
     */
    private int mEnterSeq;

    public NorbeDorStateEnd(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.d("GAME_LIFECYCLE", "enter lifecycle end state");

        String gameId = getStatemachine().getContext().getGameId();
        // Example: entry makes it 1 and the callback captures 1. If onLeave runs first, it becomes
        // 2, so the late result is dropped instead of posting a GameOverEvent after the state is
        // gone.
        final int enterSeq = ++mEnterSeq;
        // Both keys must be present with int values; a missing key unboxes null and throws.
        int gameOverResult = (int) params.get("GAME_OVER_RESULT");
        int reason = (int) params.get("GAME_OVER_REASON");

        ModuleProvider moduleProvider = BusinessManager.get(ModuleProvider.class);
        mGameSummaryModule = moduleProvider.getModule(GameSummaryModule.class);
        mGameSummaryModule.registerCallback((gameSummaryReason) -> onGameSummaryCallback(gameSummaryReason));
        mMatchModule = moduleProvider.getModule(GameMatchModule.class);
        mMatchModule.registerMatchEndCallback(
                (battleId, gameId1, gameRoom, playerOne, playerTwo, isSurrender)
                        -> onMatchEndMsgReceived(battleId, gameId1, gameRoom, playerOne, playerTwo, isSurrender));
        // Read once on entry, so the message posted is the one present at this moment.
        String gameSummaryMsg = BusinessManager.get(ConnectionBusiness.class)
                .getExtra("GAME_SUMMARY_MSG");
        BusinessManager.get(GameInfoBusiness.class).clear();
        BusinessManager.get(GameInfoBusiness.class).getGameInfo(gameId).a(AndroidSchedulers.mainThread())
                .a((gameInfo) -> {
                    if (enterSeq != mEnterSeq) {
                        return;
                    }
                    BusinessManager.get(GameRoomBusiness.class).saveGameRoom(gameInfo.getGameRoom());
                    getStatemachine().getEventBus().postSticky(new GameOverEvent(getStatemachine().getContext()
                            .getPlayerTwo(), gameId, gameInfo.getGameCode(), 0, gameOverResult, reason, gameSummaryMsg));
                }, (error) -> {
                    Logger2.e("GAME_LIFECYCLE", "onEnter: " + error.toString());
                    error.printStackTrace();
                });
    }

    @Override
    public void onLeave() {
        Logger2.d("GAME_LIFECYCLE", "leave lifecycle end state");
        mEnterSeq++;
        // Stops both callbacks so summary or match-end messages no longer reach this state once it
        // is left.
        mGameSummaryModule.unregister();
        mMatchModule.unregister();
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Events 13 and 20 go to idle, 13 with no map and 20 with an empty one. Event 10 takes the
        // new game id from GAME_ID and starts matching. Other numbers are unhandled.
        if (event == 13) {
            Logger2.d("GAME_LIFECYCLE", "end state onEvent %d", event);
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
            return true;
        } else if (event == 10) {
            Logger2.d("GAME_LIFECYCLE", "end state onEvent %d", event);

            // Set before changeState because the context is shared and survives the transition, so
            // the match state can read it.
            getStatemachine().getContext().setGameId((String) params.get("GAME_ID"));

            getStatemachine().changeState(NorbeDorStateMatch.class, null);
            return true;
        }else if (event == 20) {
            Logger2.d("GAME_LIFECYCLE", "end state onEvent %d", event);
            getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
            return true;
        }
        return super.onEvent(event, params);
    }

    private void onGameSummaryCallback(GameSummaryReason reason) {
        // Any other summary reason is dropped here.
        if (reason.equals(GameSummaryReason.OpponentChangeGame)
                || reason.equals(GameSummaryReason.OpponentLeave)) {
            Logger2.d("GAME_LIFECYCLE", "post event: GameSummaryStateEvent");
            EventBus.getDefault().post(new GameStateEvent(reason));
        }
    }

    private void onMatchEndMsgReceived(String battleId, String gameId, GameRoom gameRoom,
                                       PlayerInfo playerOne,
                                       PlayerInfo playerTwo, boolean isSurrender) {
        Logger2.d("GAME_LIFECYCLE", "NorbeDorStateEnd.onMatchEndMsgReceived");

        // Each player's avatar URL goes to Picasso before the shared handler runs; a null player
        // throws here.
        Picasso.get().a(playerOne.getAvatarUrl());
        Picasso.get().a(playerTwo.getAvatarUrl());

        //处理通用的matchEnd逻辑
        StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), battleId, gameId, gameRoom, playerOne, playerTwo, isSurrender);
    }

}
