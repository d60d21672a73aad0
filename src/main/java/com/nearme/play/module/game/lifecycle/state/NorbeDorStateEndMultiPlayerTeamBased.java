/*
 * Drives the after-game screen of a team match: on entry it finds the current user's camp in the
 * settlement data, fetches that camp's players, wraps each one with an invite status of 0, and
 * posts one end-game event carrying those players and every camp's score and result. Server
 * callbacks, UI events (19, 20, 22, 10, 11) and a query after each reconnect then change the
 * per-player statuses and the shared mSelfState. The same inputs drive a one-second countdown and
 * a 15-second match timeout, and each change is posted as a StateChangeEvent. Leaving, cancelling
 * and errors move the machine to the idle state, event 10 moves it to the match state, and onLeave
 * stops both timers and detaches every listener.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import app.api.GameCallback;
import app.api.GameSummaryApi;
import app.event.ConnectionStateEvent;
import app.event.NorbeDorEndGameMultiPlayerTeamBasedEvent;
import app.event.MatchErrorEvent;
import app.event.StateChangeEvent;
import app.instance.ServiceLocator;
import app.player2.PlayerSorter;

import account.UserService;

import schedulers.SchedulerProvider;

import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.heytap.game.instant.platform.proto.common.InviteStatusEnum;
import com.heytap.game.instant.platform.proto.common.InviteUserStatusEnum;
import com.nearme.play.common.model.data.entity.BattleSummary;
import com.nearme.play.common.model.data.entity.MatchResult;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModeCampWrap;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.nearme.play.common.model.data.entity.BattleSettlementCamp;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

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

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NorbeDorStateEndMultiPlayerTeamBased extends NorbeDorState {
    /**
     * Seconds the matching timer waits after onStartMatch before it sets state 8.
     */
    private static final int MATCH_TIMEOUT = 15;

    /**
     * Numeric state posted with every StateChangeEvent, reset to 0 on entry; handlers set 1 or 2
     * while counting down, 3 when accepted, 4 or 7 when the countdown ran out, 5 while matching, 6
     * when a player left, 8 on match timeout, 9 on a failed match end and 10 when a room query
     * fails or is not normal.
     */
    private int mSelfState;
    /**
     * Seconds left in the waiting countdown, posted with each state event; it is 0 when the server
     * gave no time left, and null before any countdown and once a running countdown drops below
     * zero.
     */
    private Integer mWaitingCountDown;

    /**
     * Handle of the one running match timeout; disposed and replaced on restart, and nulled when
     * it fires or is stopped.
     */
    private Disposable mMatchingTimeoutTimer;
    private Disposable mWaitingTimer;

    /**
     * Wraps of the current user's camp, current player first; assigned only when the player fetch
     * in onEnter succeeds, and every handler that reads index 0 relies on that order.
     */
    private ArrayList<MultiPlayerTeamBasedModePlayerWrap> multiPlayerTeamBasedModePlayerWraps;
    private String mTableId;
    private String mPkgName;

    private GameSummaryApi mGameSummaryModule;
    private GameCallback mMatchModule;

    /**
     * Set by onStartMatch; onEventCancelMatch does nothing while it is null.
     */
    private String mMatchId;

    private MutableComponentContext mPlatformBusinessSlot;

    public NorbeDorStateEndMultiPlayerTeamBased(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    // Updates the own state from the server's invite status and the remaining countdown
    private void handleSelfState(String inviteStatus, Integer rank) {
        // Index 0 is the current player because onEnter moved them to the front. A rank of 0 or
        // less means no time remains, so the state jumps straight to its expired value (4 or 7)
        // with a countdown of 0; ACCEPT with rank 5 gives state 2 and countdown 5, and six ticks
        // later the timer turns it into 4. Statuses other than the three checked change nothing.
        if (inviteStatus.equals(InviteUserStatusEnum.ACCEPT.getStatus())) {
            if (rank <= 0) {
                mSelfState = 4;
                mWaitingCountDown = 0;
            } else {
                mSelfState = 2;
                multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(1);
                startWaitingTimer(rank);
            }
        } else if (inviteStatus.equals(InviteUserStatusEnum.WAIT.getStatus())) {
            if (rank <= 0) {
                mSelfState = 7;
                mWaitingCountDown = 0;
            } else {
                mSelfState = 1;
                multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(0);
                startWaitingTimer(rank);
            }
        } else if (inviteStatus.equals(InviteUserStatusEnum.ACCEPTED.getStatus())) {
            // ACCEPTED ignores rank and ends any running countdown.
            mSelfState = 3;
            multiPlayerTeamBasedModePlayerWraps.get(0).setInviteStatus(1);
            stopWaitingTimer();
        }
    }

    /**
     * Marks every wrap whose player id matches as accepted (1); with no break, repeated ids are
     * all marked, and the state is posted even if nothing matched.
     */
    private void onAcceptInvite(GamePlayer gamePlayer) {
        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (gamePlayer.getId().equals(multiPlayerTeamBasedModePlayerWrap.getGamePlayer().getId())) {
                multiPlayerTeamBasedModePlayerWrap.setInviteStatus(1);
            }
        }

        postStateEvent();
    }

    /**
     * Marks only the first wrap with this user id as 2, and posts the state even if no id matched.
     */
    private void onCancelMatchNotify(String userId) {
        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (multiPlayerTeamBasedModePlayerWrap.getGamePlayer().getId().equals(userId)) {
                multiPlayerTeamBasedModePlayerWrap.setInviteStatus(2);
                break;
            }
        }

        postStateEvent();
    }

    /**
     * Posts the error for listeners, then returns to idle with the code under ERROR_CODE.
     */
    private void onError(int errorCode) {
        Logger2.info("GAME_LIFECYCLE",
                "multi player team based state error code:" + errorCode);
        EventBusHelper.post(new MatchErrorEvent(errorCode));
        Map<String, Object> data = new HashMap<>();
        data.put("ERROR_CODE", errorCode);
        getStatemachine().changeState(NorbeDorStateIdle.class, data);
    }

    @SuppressLint("CheckResult")
    private void onEventAcceptInvite() {
        // The summary's title carries the room status; when it is NORMAL, its icon URL and rank go
        // to handleSelfState as invite status and countdown seconds. Any other title or a failed
        // request sets state 10 and stops the countdown.
        mGameSummaryModule.fetchGameSummaryInfo(mTableId)
                .subscribe(roomInfo -> {
                    Logger2.info("GAME_LIFECYCLE",
                            "mGameSummaryModule.inviteInMultiPlayerTeamBasedMode() inviteStatus:"
                                    + roomInfo.getTitle());
                    if (roomInfo.getTitle().equals(InviteStatusEnum.NORMAL.getStatus())) {
                        handleSelfState(roomInfo.getIconUrl(),
                                roomInfo.getRank());
                        postStateEvent();
                    } else {
                        mSelfState = 10;
                        stopWaitingTimer();
                        postStateEvent();
                    }

                }, e -> {
                    e.printStackTrace();

                    mSelfState = 10;
                    stopWaitingTimer();

                    postStateEvent();
                });
    }

    private void onEventCancelMatch() {
        // Acts only once onStartMatch has stored a match id: it calls onPair with the package and
        // match id, posts error 4 and returns to idle.
        if (mMatchId != null) {
            mMatchModule.onPair(mPkgName, mMatchId);
            EventBusHelper.post(new MatchErrorEvent(4));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    private void onEventEnterMatch(Map<String, Object> data) {
        // The match state is entered with null data, so the game id is stored on the machine
        // first.
        String pkgName = (String) data.get("GAME_ID");
        getStatemachine().getData().setPkgName(pkgName);

        getStatemachine().changeState(NorbeDorStateMatch.class, null);
    }

    @SuppressLint("CheckResult")
    private void onEventInviteTeammates() {
        // Same handling as onEventAcceptInvite but over fetchRoomInfo, and here a non-normal title
        // or a failure sets state 10 without stopping the countdown.
        mGameSummaryModule.fetchRoomInfo(mTableId)
                .subscribe(roomInfo -> {
                    Logger2.info("GAME_LIFECYCLE",
                            "onEventInviteTeammates inviteStatus:" + roomInfo.getTitle());
                    if (roomInfo.getTitle().equals(InviteStatusEnum.NORMAL.getStatus())) {
                        handleSelfState(roomInfo.getIconUrl(),
                                roomInfo.getRank());
                        postStateEvent();
                    } else {
                        mSelfState = 10;
                        postStateEvent();
                    }

                }, e -> {
                    e.printStackTrace();

                    mSelfState = 10;
                    postStateEvent();
                });
    }

    private void onEventLeaveTable() {
        // Removes this table's summary, then returns to idle with no error code.
        mGameSummaryModule.removeSummary(mTableId);
        getStatemachine().changeState(NorbeDorStateIdle.class, null);
    }

    private void onLeaveTable(GamePlayer gamePlayer) {
        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (gamePlayer.getId().equals(multiPlayerTeamBasedModePlayerWrap.getGamePlayer().getId())) {
                multiPlayerTeamBasedModePlayerWrap.setInviteStatus(2);
            }
        }

        // The own state becomes 6 and the countdown stops no matter which player left.
        mSelfState = 6;
        stopWaitingTimer();
        postStateEvent();
    }

    private void onMatchEndMsgReceived(MatchResult matchResult) {
        // A zero error code hands the result to the shared end-of-match handling; any other code
        // stays in this state and posts state 9.
        if (matchResult.getErrCode() == 0) {
            StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), matchResult);
        } else {
            mSelfState = 9;
            postStateEvent();
        }
    }

    private void onStartMatch(String matchId) {
        // Stored so event 11 can cancel this match; the countdown is replaced by the 15-second
        // match timeout.
        mMatchId = matchId;

        mSelfState = 5;

        // Players still waiting are marked as accepted once matching starts
        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            if (multiPlayerTeamBasedModePlayerWrap.getInviteStatus() == 0) {
                multiPlayerTeamBasedModePlayerWrap.setInviteStatus(1);
            }
        }

        stopWaitingTimer();
        startMatchingTimer();
        postStateEvent();
    }

    private void onTeamBasedInviteNotify(BattleSummary battleSummary) {
        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : multiPlayerTeamBasedModePlayerWraps) {
            // Any wrap whose player id equals the summary's battle id is marked accepted.
            if (battleSummary.getBattleId()
                    .equals(multiPlayerTeamBasedModePlayerWrap.getGamePlayer().getId())) {
                multiPlayerTeamBasedModePlayerWrap.setInviteStatus(1);
            }
        }
        // Only a game-over message equal to ACCEPT sets state 2 and restarts the countdown from
        // the start time cast to int; otherwise nothing is posted.
        if (battleSummary.getGameOverMsg().equals(InviteUserStatusEnum.ACCEPT.getStatus())) {
            mSelfState = 2;
            startWaitingTimer((int) battleSummary.getStartTime());
            postStateEvent();
        }
    }

    private void postStateEvent() {
        // Publishes the current state, the wrap list and the countdown, which may be null.
        StateChangeEvent stateChangeEvent =
                new StateChangeEvent(mSelfState, multiPlayerTeamBasedModePlayerWraps,
                        mWaitingCountDown);
        EventBusHelper.post(stateChangeEvent);
        Logger2.info("GAME_LIFECYCLE",
                "NorbeDorStateEndMultiPlayerTeamBased.postStateEvent: " + stateChangeEvent);
    }

    @SuppressLint("CheckResult")
    private void queryAllPlayersStatus() {
        // Resyncs after a login. A NOT_EXIST battle id ends the query with nothing posted. NORMAL
        // copies each server player's invite status onto the local wrap with the same id, then
        // applies the current user's entry from the invite statuses with the start time as
        // countdown. Any other battle id sets state 10.
        mGameSummaryModule.fetchSummary(mTableId)
                .subscribe(battleInfo -> {
                    if (battleInfo.getBattleId().equals(InviteStatusEnum.NOT_EXIST.getStatus())) {
                        return;
                    }
                    if (battleInfo.getBattleId().equals(InviteStatusEnum.NORMAL.getStatus())) {
                        for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap : battleInfo
                                .getPlayers()) {
                            for (MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayer : multiPlayerTeamBasedModePlayerWraps) {
                                if (multiPlayerTeamBasedModePlayer.getGamePlayer().getId()
                                        .equals(multiPlayerTeamBasedModePlayerWrap.getGamePlayer()
                                                .getId())) {
                                    multiPlayerTeamBasedModePlayer
                                            .setInviteStatus(
                                                    multiPlayerTeamBasedModePlayerWrap.getInviteStatus());
                                    break;
                                }
                            }
                        }

                        String userId = ServiceLocator.getInstance(UserService.class).getUser().getId();
                        for (UserInviteStatus userInviteStatus : battleInfo.getInviteStatuses()) {
                            if (userInviteStatus.getUid().equals(userId)) {
                                handleSelfState(userInviteStatus.getInviteStatus(),
                                        (int) battleInfo.getStartTime());
                                break;
                            }
                        }
                    } else {
                        mSelfState = 10;
                    }

                    postStateEvent();
                }, e -> {
                    // Errors are acted on only when isLeaved() is true: state 10 is posted and the
                    // machine goes idle with ERROR_CODE 22; otherwise the error is dropped.
                    if (isLeaved()) {
                        e.printStackTrace();
                        mSelfState = 10;
                        postStateEvent();
                        Map<String, Object> data = new HashMap<>();
                        data.put("ERROR_CODE", 22);
                        getStatemachine().changeState(NorbeDorStateIdle.class, data);
                    }
                });
    }

    private void startMatchingTimer() {
        // Disposing the old handle first keeps a single timeout running.
        if (mMatchingTimeoutTimer != null) {
            mMatchingTimeoutTimer.dispose();
        }
        Logger2.info("Timer", "start Matching Timer");
        // Observable.timer without a scheduler emits on RxJava's computation scheduler, so this
        // callback is not moved to the main thread, unlike the waiting countdown.
        mMatchingTimeoutTimer =
                Observable.timer(MATCH_TIMEOUT, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                            Logger2.info("Timer", "Matching Timer timeout");
                            // Nulling the handle makes a later stop or restart skip disposing a
                            // finished timer.
                            mMatchingTimeoutTimer = null;

                            mSelfState = 8;
                            postStateEvent();
                        });
    }

    private void startWaitingTimer(Integer rank) {
        // Any running countdown stops first, even when rank is 0 or less and no new one starts.
        stopWaitingTimer();
        if (rank > 0) {
            Logger2.info("Timer", "start Waiting Timer " + rank);
            mWaitingCountDown = rank;
            mWaitingTimer =
                    Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(SchedulerProvider.background())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // The count reaches -1 one tick after 0, so rank 3 times out on
                                // the fourth tick. On timeout state 2 becomes 4 and state 1
                                // becomes 7; any other state is left as it is and nothing is
                                // posted.
                                mWaitingCountDown--;
                                if (mWaitingCountDown < 0) {
                                    Logger2.info("Timer", "Waiting Timer timeout" + rank);
                                    mWaitingCountDown = null;
                                    stopWaitingTimer();
                                    if (mSelfState == 2) {
                                        mSelfState = 4;
                                        postStateEvent();
                                    } else if (mSelfState == 1) {
                                        mSelfState = 7;
                                        postStateEvent();
                                    }
                                }
                            });
        }
    }

    private void stopMatchingTimer() {
        // Both stop methods do nothing when no timer runs, and null the handle so a later start
        // begins fresh.
        if (mMatchingTimeoutTimer != null) {
            mMatchingTimeoutTimer.dispose();
            mMatchingTimeoutTimer = null;
        }
    }

    private void stopWaitingTimer() {
        if (mWaitingTimer != null) {
            Logger2.info("Timer", "stop WaitSelf Accept Timer");
            mWaitingTimer.dispose();
            mWaitingTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent connectionStateEvent) {
        // Each login on the connection refreshes every player's status from the server.
        if (connectionStateEvent.getConnectionState() == ConnectionState.LOGINED) {
            queryAllPlayersStatus();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle end multi player team based state");

        // This makes onConnectionEvent live; it stays registered until onLeave, also when onEnter
        // returns early below.
        EventBusHelper.register(this);

        mSelfState = 0;
        mPlatformBusinessSlot = ServiceLocator.getInstance(MutableComponentContext.class);
        mGameSummaryModule = mPlatformBusinessSlot.getService(GameSummaryApi.class);

        // Invite notices, accepts, departures and match starts from the summary service feed the
        // handlers here; onLeave clears each one.
        mGameSummaryModule.queryPlayerInfo(this::onTeamBasedInviteNotify);

        mGameSummaryModule.queryPlayers(this::onAcceptInvite);


        mGameSummaryModule.queryPlayerList(this::onLeaveTable);

        mGameSummaryModule.queryGameIds(this::onStartMatch);

        mMatchModule = mPlatformBusinessSlot.getService(GameCallback.class);

        // Match results and cancel notices from the match service go to the handlers here.
        mMatchModule.onResult(this::onMatchEndMsgReceived);

        mMatchModule.onGameId(this::onCancelMatchNotify);

        String selfId = ServiceLocator.getInstance(UserService.class).getUser().getId();

        // SETTLEMENT_TYPE is unboxed to int, so the entry must be present; type 2 later adds the
        // own camp's result to the event.
        int settlementType = (int) data.get("SETTLEMENT_TYPE");
        List<BattleSettlementCamp> settlementCamps =
                (List<BattleSettlementCamp>) data.get("SETTLEMENT_CAMP_LIST");
        mTableId = (String) data.get("TABLE_ID");
        mPkgName = (String) data.get("PKG_NAME");

        BattleSettlementCamp selfSettlementCamp = null;
        // Finds the first camp that lists the current user; the inner break leaves the player loop
        // and the outer check then stops the camp loop.
        for (BattleSettlementCamp settlementCamp : settlementCamps) {
            for (GamePlayer player : settlementCamp.getPlayers()) {
                if (player.getId().equals(selfId)) {
                    selfSettlementCamp = settlementCamp;
                    break;
                }
            }
            if (selfSettlementCamp != null) {
                break;
            }
        }

        // Without the own camp nothing is fetched and no end-game event is posted; the listeners
        // above stay installed and the wrap list stays null.
        if (selfSettlementCamp == null) {
            Logger2.error("GAME_LIFECYCLE",
                    "[NorbeDorStateEndMultiPlayerTeamBased.onEnter] cannot find selfSettlementCamp");
            return;
        }

        List<String> playerIds = new ArrayList<>();
        for (GamePlayer player : selfSettlementCamp.getPlayers()) {
            playerIds.add(player.getId());
        }

        Logger2.info("GAME_LIFECYCLE",
                "[NorbeDorStateEndMultiPlayerTeamBased.onEnter] mGameSummaryModule.queryGamePlayersBatch playerIds: "
                        + playerIds);
        // Copied into an effectively final local so the lambda can read it.
        BattleSettlementCamp finalSelfSettlementCamp = selfSettlementCamp;
        mGameSummaryModule.fetchPlayers(playerIds)
                .subscribe(players -> {

                    Logger2.info("GAME_LIFECYCLE",
                            "[NorbeDorStateEndMultiPlayerTeamBased.onEnter] mGameSummaryModule.queryGamePlayersBatch End, list size: "
                                    + players.size());
                    // Putting the current player first is what lets handleSelfState treat index 0
                    // as self.
                    PlayerSorter.moveCurrentPlayerToFront(players);
                    // A fresh list is built each time, and every player starts at invite status 0.
                    multiPlayerTeamBasedModePlayerWraps = new ArrayList<>();

                    for (GamePlayer gamePlayer : players) {
                        MultiPlayerTeamBasedModePlayerWrap multiPlayerTeamBasedModePlayerWrap =
                                new MultiPlayerTeamBasedModePlayerWrap();
                        multiPlayerTeamBasedModePlayerWrap.setGamePlayer(gamePlayer);
                        multiPlayerTeamBasedModePlayerWrap
                                .setInviteStatus(0);
                        multiPlayerTeamBasedModePlayerWraps.add(multiPlayerTeamBasedModePlayerWrap);
                    }

                    Logger2.info("GAME_LIFECYCLE",
                            "[NorbeDorStateEndMultiPlayerTeamBased.onEnter] post event update ui");
                    NorbeDorEndGameMultiPlayerTeamBasedEvent multiPlayerTeamBasedEvent =
                            new NorbeDorEndGameMultiPlayerTeamBasedEvent();
                    multiPlayerTeamBasedEvent.setErrorCode(0);
                    multiPlayerTeamBasedEvent.setPlayerWrapList(multiPlayerTeamBasedModePlayerWraps);
                    multiPlayerTeamBasedEvent.setSettlementType(settlementType);
                    multiPlayerTeamBasedEvent.setTableId(mTableId);
                    multiPlayerTeamBasedEvent.setRoomName(mPkgName);
                    // Only settlement type 2 carries the game-over result, taken from the own
                    // camp.
                    if (settlementType == 2) {
                        multiPlayerTeamBasedEvent
                                .setGameOverResult(finalSelfSettlementCamp.getBattleRet());
                    }

                    ArrayList<MultiPlayerTeamBasedModeCampWrap> multiPlayerTeamBasedModeCampWraps =
                            new ArrayList<>();
                    // One camp wrap per settlement camp, flagged as the own team when its campId
                    // equals the own camp's.
                    for (BattleSettlementCamp settlementCamp : settlementCamps) {
                        MultiPlayerTeamBasedModeCampWrap multiPlayerTeamBasedModeCampWrap =
                                new MultiPlayerTeamBasedModeCampWrap();
                        multiPlayerTeamBasedModeCampWrap.setBattleRet(settlementCamp.getBattleRet());
                        multiPlayerTeamBasedModeCampWrap.setCampId(settlementCamp.getCampId());
                        multiPlayerTeamBasedModeCampWrap.setScore(settlementCamp.getScore());
                        multiPlayerTeamBasedModeCampWrap.setSelfTeam(
                                settlementCamp.getCampId().equals(finalSelfSettlementCamp.getCampId()));
                        multiPlayerTeamBasedModeCampWraps.add(multiPlayerTeamBasedModeCampWrap);
                    }
                    multiPlayerTeamBasedEvent.setCampWrapList(multiPlayerTeamBasedModeCampWraps);
                    EventBusHelper.post(multiPlayerTeamBasedEvent);
                }, e -> {
                    e.printStackTrace();
                    NorbeDorEndGameMultiPlayerTeamBasedEvent
                            multiPlayerTeamBasedEvent =
                            new NorbeDorEndGameMultiPlayerTeamBasedEvent();
                    // A TimeoutException is reported as code 1 and any other failure as 10;
                    // onError(22) then sends the machine to idle.
                    if (e instanceof TimeoutException) {
                        multiPlayerTeamBasedEvent.setErrorCode(1);
                    } else {
                        multiPlayerTeamBasedEvent.setErrorCode(10);
                    }
                    EventBusHelper.post(multiPlayerTeamBasedEvent);
                    onError(22);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onEvent(int event, Map<String, Object> data) {
        // Maps UI events: 19 invite teammates, 20 accept, 22 leave, 10 enter match, 11 cancel;
        // event 11 is acted on but still returns false, like unknown events.
        if (event == 19) {
            onEventInviteTeammates();
            return true;
        } else if (event == 20) {
            onEventAcceptInvite();
            return true;
        } else if (event == 22) {
            onEventLeaveTable();
            return true;
        } else if (event == 10) {
            onEventEnterMatch(data);
            return true;
        } else if (event == 11) {
            onEventCancelMatch();
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle end multi player team based state");
        // Both timers stop first so no callback posts after the state has been left.
        stopWaitingTimer();
        stopMatchingTimer();
        // Passing null detaches the listeners installed in onEnter.
        mGameSummaryModule.queryPlayerInfo(null);
        mGameSummaryModule.queryPlayers(null);
        mGameSummaryModule.queryPlayerList(null);
        mGameSummaryModule.queryGameIds(null);
        mMatchModule.onResult(null);
        mMatchModule.onGameId(null);
        EventBusHelper.unregister(this);
    }
}
