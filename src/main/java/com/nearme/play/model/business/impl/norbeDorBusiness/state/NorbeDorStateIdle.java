/*
 * Resting state between games. Entry wipes the shared context, resets the connection business and
 * listens for match-end messages, which go to the common handler. Event 10 stores the game id and
 * starts matching. Event 14 stores the battle id and moves to the instant-game end state. All
 * other events are unhandled, and leaving removes the match-end callback.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ConnectionBusiness;
import com.nearme.play.model.business.ModuleProvider;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.business.impl.module.GameMatchModule;
import com.nearme.play.model.data.entity.GameRoom;
import com.nearme.play.model.data.entity.PlayerInfo;
import log.Logger2;

import java.util.Map;

public class NorbeDorStateIdle extends NorbeDorState {
    private GameMatchModule mMatchModule;

    public NorbeDorStateIdle(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.d("GAME_LIFECYCLE", "enter lifecycle idle state");
        // As a result, every path back to idle starts the next game with no ids, room or players
        // left over.
        getStatemachine().getContext().clean();
        BusinessManager.get(ConnectionBusiness.class).reset();

        // Kept in a field because onLeave must unregister this same module.
        mMatchModule = BusinessManager.get(ModuleProvider.class).getModule(GameMatchModule.class);
        mMatchModule.registerMatchEndCallback((battleId, gameId, gameRoom, playerOne, playerTwo, isSurrender)
                -> onMatchEndMsgReceived(battleId, gameId, gameRoom, playerOne, playerTwo, isSurrender));
    }

    @Override
    public void onLeave() {
        Logger2.d("GAME_LIFECYCLE", "leave lifecycle idle state");
        mMatchModule.unregister();
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {

        if (event == 10) {//进入match
            // Stored before the transition so the match state finds it in the context.
            getStatemachine().getContext().setGameId((String) params.get("GAME_ID"));
            getStatemachine().changeState(NorbeDorStateMatch.class, null);
            return true;
        } else if (event == 14) {
            // The instant-game end state reads this battle id to fetch the result.
            getStatemachine().getContext().setBattleId((String) params.get("BATTLE_ID"));
            getStatemachine().changeState(NorbeDorStateInstantGameEnd.class, null);
            return true;
        }
        return super.onEvent(event, params);
    }

    private void onMatchEndMsgReceived(String battleId, String gameId, GameRoom gameRoom,
                                       PlayerInfo playerOne,
                                       PlayerInfo playerTwo,
                                       boolean isSurrender) {

        Logger2.d("GAME_LIFECYCLE", "NorbeDorStateIdle.onMatchEndMsgReceived");

        //处理通用的matchEnd逻辑
        StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), battleId, gameId, gameRoom, playerOne, playerTwo, isSurrender);
    }
}
