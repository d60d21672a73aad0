/*
 * Runs the matchmaking step of the game lifecycle. On entry it announces the match, starts a
 * 10-second timeout, registers callbacks on the match module and then asks it to start matching.
 * The start callback either stores the match id or ends the state. A match-end callback hands off
 * to StateCommonHandler, which picks the next state. Cancel (code 11), forced offline (code 20), a
 * server error or the timeout each move the machine to Idle. mStartTime is shared with the stat
 * helpers, which report the elapsed whole seconds as use_time, so every exit path reports its stat
 * before the state changes.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import com.nearme.play.event.EnterMatchEvent;
import com.nearme.play.event.GameErrorEvent;
import com.nearme.play.event.GameStatus;
import com.nearme.play.stat.AppSetupManager;
import com.nearme.play.stat.StatisticsManager;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameRoomBusiness;
import com.nearme.play.model.business.ModuleProvider;
import com.nearme.play.model.business.impl.match.GameMatchModule;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateContext;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.data.StringUtils;
import com.nearme.play.model.data.entity.GameRoom;
import com.nearme.play.model.data.entity.PlayerInfo;
import log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorbeDorStateMatch extends NorbeDorState {

    /**
     * Seconds before onTimeout fires. The timer starts in onEnter before matching is requested, so
     * the wait for the server's start reply counts toward it.
     */
    private static final int MATCH_TIMEOUT = 10;
    private Disposable mDisposableTimer;
    private ModuleProvider mPlatformBusinessSlot;
    private GameMatchModule mMatchModule;
    /**
     * Set by the first handled cancel. While it is true, further code 11 events return true
     * without calling the match module again; nothing in this class resets it.
     */
    private boolean mIsCanceling = false;
    /**
     * Epoch milliseconds when matching began, or null outside this state; the stat helpers send a
     * null use_time when it is null.
     */
    private Long mStartTime;

    public NorbeDorStateMatch(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle match state");

        String gameId = getStatemachine().getContext().getGameId();
        // Posted on the state machine's own bus, while the cancel and error events below go to
        // EventBus.getDefault().
        getStatemachine().getEventBus().post(new EnterMatchEvent(gameId));

        // onLeave disposes this timer, so it cannot fire after the state has been left.
        startTimer();

        mPlatformBusinessSlot = BusinessManager.getBusiness(ModuleProvider.class);
        mMatchModule = mPlatformBusinessSlot.getModule(GameMatchModule.class);

        //设置匹配结束回调
        mMatchModule.setOnMatchEndListener((String battleId, String gameId1, GameRoom gameRoom, PlayerInfo playerOne, PlayerInfo playerTwo, Boolean isFirstGame) -> onMatchEndMsgReceived(battleId, gameId1, gameRoom, playerOne, playerTwo, isFirstGame));
        //设置取消匹配回调
        mMatchModule.setOnCancelMatchListener((Boolean bb) -> onCancelMatchMsgReceived(bb));
        //设置匹配开始回调
        mMatchModule.setOnStartMatchListener((Integer code, String msg) -> onStartMatchCallbackReceived(code, msg));
        //匹配
        mMatchModule.startMatching(gameId);

        // Registers onUserLoginEvent for GameStatus events; onLeave must unregister it, or a
        // second onEnter would register this instance twice.
        EventBus.getDefault().register(this);

        mStartTime = new Date().getTime();
        statOnMatchStart();
    }

    @Override
    public void onLeave() {
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle match state");
        mStartTime = null;
        // The timer is disposed only if it is still pending, because it may already have fired and
        // caused this very leave.
        mMatchModule.release();
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEvent(int code, Map<String, Object> data) {

        switch(code) {
            case 11:
                NorbeDorStateContext c = getStatemachine().getContext();
                // A cancel that arrives before onStartMatchCallbackReceived has stored a matchId
                // cannot be sent to the server, so it is swallowed; returning true still marks the
                // event as handled.
                if (c.getMatchId() == null ||  mIsCanceling) {
                    return true;
                }

                mIsCanceling = true;
                mMatchModule.cancelMatch(c.getGameId(), c.getMatchId());
                EventBus.getDefault().post(new GameErrorEvent(4));
                // The cancel stat is sent before the state changes, because onLeave clears
                // mStartTime and use_time would otherwise be reported as null.
                statOnMatchCancel();

                getStatemachine().changeState(NorbeDorStateIdle.class, null);
                return true;

            case 20:
                // As with cancel, the fail stat is sent before the change to Idle clears
                // mStartTime.
                statOnMatchFail("forceOffline");
                // Forced offline passes an empty map to Idle, while the cancel path passes null.
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;

            default:
                return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(GameStatus event) {
        // Any status other than 3 posts GameErrorEvent(3) and a "disconnect" fail stat; this
        // handler does not change the state.
        if (event.getStatus() != 3) {
            EventBus.getDefault().post(new GameErrorEvent(3));
            statOnMatchFail("disconnect");
        }
    }

    private void onMatchEndMsgReceived(String battleId, String gameId, GameRoom gameRoom, PlayerInfo playerOne, PlayerInfo playerTwo, boolean isFirstGame) {
        Logger2.info("GAME_LIFECYCLE", "NorbeDorStateMatch.onMatchEndMsgReceived");
        // The id is normalized before StateCommonHandler stores it in the context and uses it to
        // look up game info.
        String normalizedGameId = StringUtils.normalize(gameId);
        StateCommonHandler.onMatchEndMsgReceived(getStatemachine(), battleId, normalizedGameId, gameRoom, playerOne, playerTwo, isFirstGame);

        // stat
        String firstFlag = playerTwo.isFirst() ? "1" : "0";
        AppSetupManager.getInstance().setFirstGameFlag(firstFlag);
        AppSetupManager.getInstance().setOpponentUid(playerTwo.getId());
        statOnMatchSuccess(firstFlag, playerTwo.getId());
    }

    private void onCancelMatchMsgReceived(boolean bb) {
        Logger2.info("APP_PLAY", "State[Match] onCancelMatchMsgReceived " + String.valueOf(bb));
    }

    private void onStartMatchCallbackReceived(Integer code, String msg) {
        Logger2.info("APP_PLAY", "State[Match] onStartMatchCallbackReceived " + msg);
        // Code 0 means matching started and msg carries the match id that a later cancel needs.
        // Any other code ends the state. code is unboxed here, so it must not be null.
        if (code == 0) {
            //设置matchId
            getStatemachine().getContext().setMatchId(msg);
        } else {
            //去掉当前gameId
            if (code == 1) {
                // Code 1 removes the current game from GameRoomBusiness through a one-element list
                // and posts error 11; every other non-zero code posts error 5.
                String gameId = getStatemachine().getContext().getGameId();
                if (gameId != null) {
                    List<String> gameIds = new ArrayList<>();
                    gameIds.add(gameId);
                    BusinessManager.getBusiness(GameRoomBusiness.class).removeGames(gameIds);
                }
                EventBus.getDefault().post(new GameErrorEvent(11));
            } else {
                EventBus.getDefault().post(new GameErrorEvent(5));
            }

            // The fail stat goes out before changeState, because leaving the state clears
            // mStartTime.
            statOnMatchFail("serverErr");
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    private void startTimer() {
        // One-shot timer delivered on the main thread, so onTimeout's state change runs on the
        // same thread as the MAIN-mode subscribers.
        mDisposableTimer = Observable.timer(MATCH_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(tick -> onTimeout());
    }

    private void onTimeout() {
        // Idle receives ERROR_CODE 2, matching the error event posted here.
        getStatemachine().getEventBus().post(new GameErrorEvent(2));

        statOnMatchFail("disconnect");

        Map<String, Object> data = new HashMap<>();
        data.put("ERROR_CODE", 2);
        getStatemachine().changeState(NorbeDorStateIdle.class, data);
    }

    private void statOnMatchStart() {
        mStartTime = new Date().getTime();
        StatisticsManager.getInstance().track("2030", "306", StatisticsManager.createParams(true))
                .put("page_id", AppSetupManager.getInstance().getPageId())
                .put("module_id", AppSetupManager.getInstance().getModuleId())
                .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                .put("p_k", AppSetupManager.getInstance().getPk())
                .report();
    }

    private void statOnMatchCancel() {
        // The difference is truncated to whole seconds: a start at 1,000 ms and a cancel at 13,700
        // ms give 12,700 / 1000 = 12, sent as "12".
        String useTime = mStartTime != null ? Integer.toString((int) ((new Date().getTime() - mStartTime) /1000)) : null;

        StatisticsManager.getInstance().track("2030", "307", StatisticsManager.createParams(true))
                .put("page_id", AppSetupManager.getInstance().getPageId())
                .put("module_id", AppSetupManager.getInstance().getModuleId())
                .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                .put("p_k", AppSetupManager.getInstance().getPk())
                .put("use_time",  useTime)
                .report();
    }

    private void statOnMatchSuccess(String firstFlag, String opponent) {
        String useTime = mStartTime != null ? Integer.toString((int) ((new Date().getTime() - mStartTime) /1000)) : null;

        // Stat 308 adds the first-move flag as opponent and the opponent's id as uid2 to the
        // common fields.
        StatisticsManager.getInstance().track("2030", "308", StatisticsManager.createParams(true))
                .put("page_id", AppSetupManager.getInstance().getPageId())
                .put("module_id", AppSetupManager.getInstance().getModuleId())
                .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                .put("p_k", AppSetupManager.getInstance().getPk())
                .put("use_time", useTime)
                .put("opponent", firstFlag)
                .put("uid2", opponent)
                .report();
    }

    private void statOnMatchFail(String remark) {
        String useTime = mStartTime != null ? Integer.toString((int) ((new Date().getTime() - mStartTime) /1000)) : null;

        // The remark tells the failure paths apart: "forceOffline", "disconnect" or "serverErr".
        StatisticsManager.getInstance().track("2030", "309", StatisticsManager.createParams(true))
                .put("page_id", AppSetupManager.getInstance().getPageId())
                .put("module_id", AppSetupManager.getInstance().getModuleId())
                .put("opt_obj", AppSetupManager.getInstance().getOptObj())
                .put("p_k", AppSetupManager.getInstance().getPk())
                .put("use_time", useTime)
                .put("remark", remark)
                .report();
    }
}
