/*
 * Resting state of the lifecycle machine: on entry it resets the machine's data, exits the game
 * room view, posts a ReservedEvent and, when the match service exists, routes match results to the
 * shared handler. Event 10 moves to the match state, event 14 to the pre-game-end state, and
 * leaving calls onStart on the match service.
 */
package com.nearme.play.module.game.lifecycle.state;

import app.api.GameCallback;
import app.event.ReservedEvent;
import app.instance.ServiceLocator;

import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import core.MutableComponentContext;

import gameview.GameRoomView;

import java.util.Map;

import log.Logger2;

public class NorbeDorStateIdle extends NorbeDorState {
    private GameCallback mMatchModule;

    public NorbeDorStateIdle(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        Logger2.info("GAME_LIFECYCLE",
                "NorbeDorStateIdle.onMatchEndMsgReceived");
        // Every result goes to the shared handler with no error-code check, unlike the team-based
        // end state.
        StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle idle state");

        // Clears the machine's shared data first, so later events start from its reset values.
        getStatemachine().getData().reset();

        ServiceLocator.getInstance(GameRoomView.class).exit();

        EventBusHelper.post(new ReservedEvent());

        MutableComponentContext platformBusinessSlot =
                ServiceLocator.getInstance(MutableComponentContext.class);

        mMatchModule = platformBusinessSlot.getService(GameCallback.class);

        // The match module may be unavailable
        if (mMatchModule != null) {
            mMatchModule.onResult(this::onMatchEndMsgReceived);
        }
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> data) {
        // Both transitions enter the next state with null data, so the game id or battle id is
        // stored on the machine first.
        if (event == 10) {
            String pkgName = (String) data.get("GAME_ID");
            getStatemachine().getData().setPkgName(pkgName);
            getStatemachine().changeState(NorbeDorStateMatch.class, null);
            return true;
        } else if (event == 14) {
            String battleId = (String) data.get("BATTLE_ID");
            getStatemachine().getData().setBattleId(battleId);
                getStatemachine().changeState(NorbeDorStatePreGameEnd.class, null);

            return true;
        }

        return false;
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle idle state");

        // Uses the service found in onEnter; if it was absent, nothing is called.
        if (mMatchModule != null) {
            mMatchModule.onStart();
        }
    }
}
