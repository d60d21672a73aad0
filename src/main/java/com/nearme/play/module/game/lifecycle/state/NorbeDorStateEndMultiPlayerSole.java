/*
 * Runs the end-of-game phase of a multi-player solo match as one state of a state machine. onEnter
 * reads the settlement parameters and fetches the player profiles. It builds one wrapper per
 * player with score and result, then posts one result event. After that, user events, server
 * listeners and re-login events change the own status code mSelfState and the wrappers' states,
 * and postStateEvent rebroadcasts both after each change. onLeave stops the play-again timer,
 * clears every listener set in onEnter and unregisters from the event bus.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import app.api.GameCallback;
import app.api.GameSummaryApi;
import app.event.ConnectionStateEvent;
import app.event.NorbeDorEndGameMultiPlayerSoloEvent;
import app.event.MatchErrorEvent;
import app.event.SoloModePlayersEvent;
import app.instance.ServiceLocator;
import app.player2.PlayerSorter;

import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.common.model.data.entity.BattleSettlementPlayer;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import account.UserService;

import core.MutableComponentContext;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import log.Logger2;

public class NorbeDorStateEndMultiPlayerSole extends NorbeDorState {

    /**
     * Seconds a play-again wait may last before the timer sets self state 3 and rebroadcasts.
     */
    private static final int PLAY_AGAIN_TIMEOUT = 30;

    private MutableComponentContext mPlatformBusinessSlot;
    private GameSummaryApi mGameSummaryModule;
    private GameCallback mMatchModule;

    /**
     * Non-null only while a timeout is pending; both start and stop check it, so at most one timer
     * runs and a repeated start is ignored.
     */
    private Disposable mPlayAgainTimeoutTimer;

    private String mTableId;
    private String mPkgName;
    private String mMatchId;
    /**
     * Blocks a second play-again request while the readiness query is in flight; both the success
     * and error paths clear it.
     */
    private boolean mWaitingPlayAgainRsp = false;
    /**
     * Own status code sent with every state event: 0 on entry, 1 after a positive readiness reply,
     * 2 after a negative one, 3 on timeout, 4 to 7 from server listeners, 10 on query failures.
     */
    private int mSelfState;

    /**
     * One wrapper per settled player, with the current player first; it is filled asynchronously
     * in onEnter, and the callbacks update entries in place.
     */
    private ArrayList<MultiPlayerSoloModePlayerWrap> mMultiPlayerSoloModePlayerWraps;

    public NorbeDorStateEndMultiPlayerSole(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }


    private void startPlayAgainTimer() {
        if (mPlayAgainTimeoutTimer == null) {
            mPlayAgainTimeoutTimer = Observable.timer(PLAY_AGAIN_TIMEOUT, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        Logger2.log("Timer2", "startPlayAgainTimer");
                        // The field is cleared before posting so a later startPlayAgainTimer can
                        // schedule a new wait.
                        mPlayAgainTimeoutTimer = null;
                        // 再来一局等待超时
                        mSelfState = 3;
                        postStateEvent();
                    });
        }
    }

    private void stopPlayAgainTimer() {
        if (mPlayAgainTimeoutTimer != null) {
            Logger2.log("Timer2", "stopPlayAgainTimer");
            // Disposing cancels the pending emission, so state 3 is not posted after a stop.
            mPlayAgainTimeoutTimer.dispose();
            mPlayAgainTimeoutTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        // On a re-login, player states are re-queried only while self state is still 0 or 1; any
        // later state is left as it is.
        if (event.getConnectionState() == ConnectionState.LOGINED) {
            if (mSelfState == 0 || mSelfState == 1) {
                queryAllPlayers();
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onEnter(Map<String, Object> params) {
        Logger2.log("GAME_LIFECYCLE", "enter lifecycle end multi player solo state");
        EventBusHelper.register(this);
        mSelfState = 0;
        mPlatformBusinessSlot = ServiceLocator.getInstance(MutableComponentContext.class);
        mGameSummaryModule = mPlatformBusinessSlot.getService(GameSummaryApi.class);
        mGameSummaryModule.setKickOffListener(this::onKickOffTable);
        mGameSummaryModule.setStartMatchListener(this::onStartMatch);
        mGameSummaryModule.setRematchListener(this::onRematch);
        mGameSummaryModule.setPlayerReadyListener(this::onPlayerReady);
        mMatchModule = mPlatformBusinessSlot.getService(GameCallback.class);
        mMatchModule.setMatchEndListener(this::onMatchEndMsgReceived);
        mMatchModule.setCancelMatchListener(this::onCancelMatchNotify);
        String mSelfId = ServiceLocator.getInstance(UserService.class).getUser().getId();
        String matchtId = (String) params.get("BATTLE_ID");
        // These Integer casts are unboxed, so GAME_OVER_REASON and SETTLEMENT_TYPE must be present
        // in params or a NullPointerException is thrown.
        int mGameOverReason = (Integer) params.get("GAME_OVER_REASON");
        int mSettlementType = (Integer) params.get("SETTLEMENT_TYPE");
        mTableId = (String) params.get("TABLE_ID");
        mPkgName = (String) params.get("PKG_NAME");

        @SuppressWarnings("unchecked")
        List<BattleSettlementPlayer> mSettlementPlayerList = (List<BattleSettlementPlayer>) params.get("SETTLEMENT_PLAYER_LIST");
        // Ids are collected in settlement order for the batch profile fetch.
        List<String> gameIds = new ArrayList<>();
        for (BattleSettlementPlayer player : mSettlementPlayerList) {
            gameIds.add(player.getPlayerId());
        }

        Logger2.log("GAME_LIFECYCLE", "[NorbeDorStateEndMultiPlayerSole.onEnter] mGameSummaryModule.queryGamePlayersBatch playerIds: " + gameIds);
        mGameSummaryModule.fetchPlayers(gameIds).subscribe(gamePlayers -> {
            Logger2.log("GAME_LIFECYCLE", "[NorbeDorStateEndMultiPlayerSole.onEnter] mGameSummaryModule.queryGamePlayersBatch End, list size: " + gamePlayers.size());

            // Puts the current player at index 0; the wrappers keep the order the list has after
            // this call.
            PlayerSorter.moveCurrentPlayerToFront(gamePlayers);
            mMultiPlayerSoloModePlayerWraps = new ArrayList<>();
            for (GamePlayer player : gamePlayers) {
                MultiPlayerSoloModePlayerWrap wrap = new MultiPlayerSoloModePlayerWrap();
                wrap.setGamePlayer(player);
                wrap.setState(0);
                // Score and result come from the settlement entry with the same id; a player with
                // no such entry keeps the wrapper's defaults.
                for (BattleSettlementPlayer sp : mSettlementPlayerList) {
                    if (player.getId().equals(sp.getPlayerId())) {
                        wrap.setScore(sp.getScore());
                        wrap.setGameOverResult(sp.getGameOverResult());
                        break;
                    }
                }
                mMultiPlayerSoloModePlayerWraps.add(wrap);
            }
            Logger2.log("GAME_LIFECYCLE", "[NorbeDorStateEndMultiPlayerSole.onEnter] post event update ui");
            NorbeDorEndGameMultiPlayerSoloEvent event = new NorbeDorEndGameMultiPlayerSoloEvent();
            event.setErrorCode(0);
            event.setPlayerWrapList(mMultiPlayerSoloModePlayerWraps);
            event.setSettlementType(mSettlementType);
            event.setTableId(mTableId);
            event.setRoomName(mPkgName);
            // With settlement type 2 the event carries the own player's game-over result; any
            // other type sends 0.
            if (mSettlementType == 2) {
                for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
                    if (wrap.getGamePlayer().getId().equals(mSelfId)) {
                        event.setGameOverResult(wrap.getGameOverResult());
                        break;
                    }
                }
            } else {
                event.setGameOverResult(0);
            }
            EventBusHelper.post(event);
        }, throwable -> {
            Logger2.log("GAME_LIFECYCLE", "[NorbeDorStateEndMultiPlayerSole.onEnter] queryGamePlayersBatch err " + throwable.toString());
            throwable.printStackTrace();
            // A timeout is reported as error code 1 and any other failure as 10; in both cases
            // onError(22) then sends the machine to idle.
            if (throwable instanceof TimeoutException) {
                NorbeDorEndGameMultiPlayerSoloEvent event = new NorbeDorEndGameMultiPlayerSoloEvent();
                event.setErrorCode(1);
                EventBusHelper.post(event);
            } else {
                NorbeDorEndGameMultiPlayerSoloEvent event = new NorbeDorEndGameMultiPlayerSoloEvent();
                event.setErrorCode(10);
                EventBusHelper.post(event);
            }
            onError(22);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Events 10, 17 and 22 return true; event 11 runs the cancel but breaks to return false,
        // as does any unknown event.
        switch (event) {
            case 10:
                onEventEnterMatch(params);
                return true;
            case 11:
                onEventCancelMatch();
                break;
            case 17:
                onEventPlayAgain();
                return true;
            case 22:
                onEventLeaveTable();
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onLeave() {
        Logger2.log("GAME_LIFECYCLE", "leave lifecycle end multi player solo state");
        // The timer is stopped first so its callback cannot post a timeout after the state is
        // left.
        stopPlayAgainTimer();
        // The cancel-match listener set in onEnter is cleared here too.
        mGameSummaryModule.setKickOffListener(null);
        mGameSummaryModule.setStartMatchListener(null);
        mGameSummaryModule.setPlayerReadyListener(null);
        mGameSummaryModule.setRematchListener(null);
        mMatchModule.setMatchEndListener(null);
        mMatchModule.setCancelMatchListener(null);
        EventBusHelper.unregister(this);
    }

    private void onEventCancelMatch() {
        // Ignored until onStartMatch has stored a match id.
        if (mMatchId == null) {
            return;
        }
        // Calls onPair with the package and match id, posts MatchErrorEvent(4), then returns the
        // machine to idle.
        mMatchModule.onPair(mPkgName, mMatchId);
        EventBusHelper.post(new MatchErrorEvent(4));
        getStatemachine().changeState(NorbeDorStateIdle.class, null);
    }

    private void onEventEnterMatch(Map<String, Object> params) {
        // GAME_ID from params is stored as the package name in the machine's data before the
        // switch to the match state.
        getStatemachine().getData().setPkgName((String) params.get("GAME_ID"));
        getStatemachine().changeState(NorbeDorStateMatch.class, null);
    }

    @SuppressLint("CheckResult")
    private void onEventPlayAgain() {
        if (mWaitingPlayAgainRsp) {
            return;
        }
        mWaitingPlayAgainRsp = true;

        // The timer starts on any reply and is stopped again if the player is not ready, so only a
        // positive reply leaves the 30-second wait running until a rematch, leave or timeout.
        mGameSummaryModule.isPlayerReady(mTableId).subscribe(playerReady -> {
            mWaitingPlayAgainRsp = false;
            startPlayAgainTimer();
            if (playerReady) {
                String uid = ServiceLocator.getInstance(UserService.class).getUser().getId();
                // Marks the own wrapper as 1, the same value onPlayerReady gives other players.
                for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
                    if (wrap.getGamePlayer().getId().equals(uid)) {
                        wrap.setState(1);
                        break;
                    }
                }
                mSelfState = 1;
                postStateEvent();
            } else {
                stopPlayAgainTimer();
                mSelfState = 2;
                postStateEvent();
            }
        }, throwable -> {
            // On failure both the timer and the guard are cleared and self state 10 is posted, so
            // the request can be retried.
            throwable.printStackTrace();
            stopPlayAgainTimer();
            mWaitingPlayAgainRsp = false;
            mSelfState = 10;
            postStateEvent();
        });
    }

    private void onEventLeaveTable() {
        getStatemachine().changeState(NorbeDorStateIdle.class, null);
    }

    /**
     * Each status change ends here, posting the own status code together with the wrapper list.
     */
    private void postStateEvent() {
        EventBusHelper.post(new SoloModePlayersEvent(mSelfState, mMultiPlayerSoloModePlayerWraps));
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        // Error code 0 is handed to StateCommonHandler; any other code only sets self state 6, and
        // this state stays active.
        if (matchResult.getErrCode() == 0) {
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
        } else {
            //error
            mSelfState = 6;
            postStateEvent();
        }
    }

    private void onStartMatch(String matchId) {
        // The stored id is what later lets onEventCancelMatch act.
        mMatchId = matchId;
        mSelfState = 4;
        postStateEvent();
    }

    private void onRematch(String tableId) {
        // Stopping the timer keeps a pending timeout from overwriting state 5 with 3.
        stopPlayAgainTimer();
        mSelfState = 5;
        postStateEvent();
    }

    private void onKickOffTable(String tableId) {
        mSelfState = 7;
        // Every wrapper, the own one included, is reset to 0.
        for (MultiPlayerSoloModePlayerWrap wrap : mMultiPlayerSoloModePlayerWraps) {
            wrap.setState(0);
        }
        postStateEvent();
    }

    private void onPlayerReady(String playerId) {
        String selfid = ServiceLocator.getInstance(UserService.class).getUser().getId();
        // The own id is skipped because onEventPlayAgain sets the own wrapper; there is no break,
        // so every wrapper with that id is updated.
        if (selfid.equals(playerId)) {
            return;
        }
        for (MultiPlayerSoloModePlayerWrap w : mMultiPlayerSoloModePlayerWraps) {
            if (w.getGamePlayer().getId().equals(playerId)) {
                w.setState(1);
            }
        }
        postStateEvent();
    }

    private void onError(int errorCode) {
        Logger2.log("GAME_LIFECYCLE", "multi player solo state error code:" + errorCode);
        // Posts the error code first, then switches to idle with it under ERROR_CODE.
        EventBusHelper.post(new MatchErrorEvent(errorCode));

        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(NorbeDorStateIdle.class, params);
    }

    private void onCancelMatchNotify(String playerId) {
        // Only the first wrapper with that id is marked 2.
        for (MultiPlayerSoloModePlayerWrap w : mMultiPlayerSoloModePlayerWraps) {
            if (w.getGamePlayer().getId().equals(playerId)) {
                w.setState(2);
                break;
            }
        }
        postStateEvent();
    }

    @SuppressLint("CheckResult")
    private void queryAllPlayers() {
        // 断线重连后恢复玩家数据
        mGameSummaryModule.fetchSoloPlayers(mTableId).subscribe(multiPlayerSoloModePlayerWraps -> {
            // A non-empty reply copies each server state onto the local wrapper with the same id,
            // and wrappers missing from the reply keep their state. An empty reply posts state 10
            // but stays in this state.
            if (multiPlayerSoloModePlayerWraps.size() != 0) {
                // When the local list has not been built yet, no states are copied and only the
                // event is posted.
                if (mMultiPlayerSoloModePlayerWraps != null) {
                    for (MultiPlayerSoloModePlayerWrap w1 : multiPlayerSoloModePlayerWraps) {
                        for (MultiPlayerSoloModePlayerWrap w2 : mMultiPlayerSoloModePlayerWraps) {
                            if (w2.getGamePlayer().getId().equals(w1.getGamePlayer().getId())) {
                                w2.setState(w1.getState());
                            }
                        }
                    }
                }
                postStateEvent();
            } else {
                mSelfState = 10;
                postStateEvent();
            }
        }, throwable -> {
            // Errors arriving after the state was left are dropped; otherwise state 10 is posted
            // and onError(22) moves the machine to idle.
            if (!isLeaved()) {
                throwable.printStackTrace();
                mSelfState = 10;
                postStateEvent();

                onError(22);
            }
        });
    }
}
