/*
 * Runs the in-game step after preparation succeeds. On entry it looks up the connection and voice
 * businesses, posts a sticky GameSetupEvent for the current game, registers on the state machine's
 * bus and records the start time. Codes 12, 16 and 20 start the game, join the voice room or drop
 * to Idle. A GameFinishEvent reports a finish stat with game_time in seconds and then goes to the
 * End state through StateCommonHandler. A lost game-server connection goes to Idle. onLeave
 * releases the connection, leaves the voice room and unregisters.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import com.nearme.play.event.ConnectGameSvrEvent;
import com.nearme.play.event.GameErrorEvent;
import com.nearme.play.event.GameFinishEvent;
import com.nearme.play.event.GameSetupEvent;
import com.nearme.play.stat.AppSetupManager;
import com.nearme.play.stat.StatisticsManager;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ConnectionBusiness;
import com.nearme.play.model.business.VoiceBusiness;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import log.Logger2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorbeDorStatePlay extends NorbeDorState {

    private ConnectionBusiness mGameBusiness;
    private VoiceBusiness mVoiceBusiness;
    /**
     * Epoch milliseconds at entry; onGameFinishEvent turns it into game_time, and it is null once
     * the state is left.
     */
    private Long mStartTime;

    public NorbeDorStatePlay(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle play state");

        mGameBusiness = BusinessManager.getBusiness(ConnectionBusiness.class);
        mVoiceBusiness = BusinessManager.getBusiness(VoiceBusiness.class);

        // 发送GameSetupEvent
        SetupGame();

        // Subscribers here listen on the state machine's bus, not EventBus.getDefault(), so they
        // receive only what is posted to that bus.
        getStatemachine().getEventBus().register(this);

        mStartTime = new Date().getTime();
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle play state");
        // Leaving releases the game connection and the voice room on every exit path: finish,
        // disconnect and code 20.
        mGameBusiness.release();
        mVoiceBusiness.leave();
        getStatemachine().getEventBus().unregister(this);
        mStartTime = null;
    }

    @Override
    public boolean onEvent(int code, Map<String, Object> data) {
        switch (code) {
            case 12:
                Logger2.info("GAME_LIFECYCLE", "play state onEvent %d", code);
                // Code 12 asks the connection business to start the game; the state stays Play.
                mGameBusiness.startGame();
                return true;

            case 20:
                Logger2.info("GAME_LIFECYCLE", "play state onEvent %d", code);
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;

            case 16:
                Logger2.info("GAME_LIFECYCLE", "play state onEvent %d", code);
                // join room
                if (!"release".equals("cp")) {
                    // Reads the room stored in the context by
                    // StateCommonHandler.onMatchEndMsgReceived; if that room is null this line
                    // throws.
                    mVoiceBusiness.joinVoiceRoom(getStatemachine().getContext().getGameRoom().getVoiceRoomId());
                }
                return true;
        }

        return false;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(GameFinishEvent event) {
        // Whole seconds since entry: entering at 0 ms and finishing at 95,400 ms sends "95".
        String useTime = mStartTime != null ? Integer.toString((int) ((new Date().getTime() - mStartTime) /1000)) : null;
        // isSelfFirst returns a Boolean, so it is null-checked before unboxing; true reports stat
        // 313 and sets the flag to null, otherwise stat 314 is reported.
        if (mGameBusiness.isSelfFirst() != null && mGameBusiness.isSelfFirst()) {
            // stat
            mGameBusiness.setSelfFirst(null);
            StatisticsManager.getInstance().track("2030", "313", StatisticsManager.createParams(true))
                    .put("page_id", AppSetupManager.getInstance().getPageId())
                    .put("module_id", AppSetupManager.getInstance().getModuleId())
                    .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                    .put("p_k", AppSetupManager.getInstance().getPk())
                    .put("opponent", AppSetupManager.getInstance().getOpponent())
                    .put("uid2", AppSetupManager.getInstance().getUid2())
                    .put("game_time", useTime)
                    .report();
        } else {
            StatisticsManager.getInstance().track("2030", "314", StatisticsManager.createParams(true))
                    .put("page_id", AppSetupManager.getInstance().getPageId())
                    .put("module_id", AppSetupManager.getInstance().getModuleId())
                    .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                    .put("p_k", AppSetupManager.getInstance().getPk())
                    .put("opponent", AppSetupManager.getInstance().getOpponent())
                    .put("uid2", AppSetupManager.getInstance().getUid2())
                    .put("game_time", useTime)
                    .put("remark", event.getGameOverReason() == 5 ? "1" : "2")
                    .report();
        }

        int gameOverResult = event.getGameOverResult();
        int gameOverReason = event.getGameOverReason();
        String battleId = event.getBattleId();
        String winnerId = event.getWinnerId();
        String loserId = event.getLoserId();
        Logger2.info("APP_PLAY", String.format("State[Play] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s",
                gameOverResult, gameOverReason, battleId, winnerId, loserId));
        // The stat is sent first, while mStartTime is still set, since the change to End leaves
        // this state.
        StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winnerId, loserId);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectGameSvrEvent event) {
        // A lost connection posts error 9 and goes to Idle with null data; a connected event is
        // ignored here.
        if (!event.isConnected()) {
            getStatemachine().getEventBus().post(new GameErrorEvent(9));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    private void SetupGame() {
        String gameId = getStatemachine().getContext().getGameId();
        this.getStatemachine().getEventBus().postSticky(new GameSetupEvent(gameId));
    }
}
