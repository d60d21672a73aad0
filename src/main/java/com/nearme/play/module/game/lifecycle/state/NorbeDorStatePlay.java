/*
 * Runs the in-game phase of the match lifecycle state machine. On entry it gets the room view and
 * the game-result service, sends the package name and camps with retry, registers for event-bus
 * events and starts a 10-second periodic view refresh. A lost connection starts a 10-second
 * countdown that goes idle unless a LOGINED state cancels it, and a failed game-server connection
 * requests the result and arms a 5-second fallback. A BattleRoomInfo finish event reports quit or
 * finish statistics, then hands the result to StateCommonHandler or moves to the pre-game-end
 * state. onLeave disposes all three timers, unregisters and releases both services.
 */
package com.nearme.play.module.game.lifecycle.state;

import com.nearme.play.R;
import com.nearme.play.common.model.data.entity.GameResult;
import com.nearme.play.common.model.data.entity.PairGameResult;
import com.nearme.play.common.model.data.entity.SoloGameResult;
import com.nearme.play.common.model.data.entity.TeamGameResult;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.event.ConnectionStateEvent;
import app.event.GameCampsInfo;
import app.event.MatchErrorEvent;

import app.api.GameCallback;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.host.StatContext;

import app.stat2.StatCache;
import app.stat2.StatManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gameview.GameRoomView;

import app.convert.EventAckManager;

import app.instance.ServiceLocator;
import game.view.GameDataSource;
import game.view.GameInvitationView;
import core.MutableComponentContext;
import app.stat3.StatHelper;
import battle.event.ConnectToGameSvrEvent;
import battle.event.BattleRoomInfo;
import app.instant.CampPlayerUtil;
import account.UserService;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import log.Logger2;

public class NorbeDorStatePlay extends NorbeDorState {

    /**
     * Request game result again time out value if receive a game over msg and did not receive a game result callback
     **/
    private static final int REQUEST_GAME_RESULT_TIME_OUT = 5;

    private  GameRoomView mGameBusiness;

    /**
     * Epoch milliseconds taken in onEnter and cleared in onLeave; while it is null, game_time is
     * reported as null and 0 seconds is recorded.
     */
    private Long mStartTime;

    /**
     * Periodic refresh subscription; non-null between startCheckGameState and stopCheckGameState.
     */
    private Disposable mCheckGameStateTimer;

    private GameCallback mMatchModule;

    /**
     * Pending disconnect countdown; a non-null value means a countdown is running, which
     * onConnectionEvent uses to avoid restarting it.
     */
    private Disposable mDisconnectTimer;

    /**
     * Fallback timer for a requested game result, armed in onConnectToGameSvrEvent.
     */
    private Disposable mDisposableTimer;

    public NorbeDorStatePlay(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    /**
     * Builds a GameCampsInfo from the state machine's package name and camps and sends it through
     * EventAckManager's retrying send. onEnter calls it once, before registering on the event bus.
     */
    private void SetupGame(){
        String pkgName = getStatemachine().getData().getPkgName();
        List<GameCamp> camps = getStatemachine().getData().getCamps();
        Logger2.debug("Gamedebug","SetupGame:"+System.currentTimeMillis());
        EventAckManager.sendEventWithRetry(new GameCampsInfo(pkgName,camps));
    }

    private void startCheckGameState() {
        // Cancels any earlier refresh first, so repeated calls never leave two intervals running.
        stopCheckGameState();
        // Ticks every 10 seconds on an io thread and calls refreshView on the main thread until
        // stopCheckGameState disposes it.
        mCheckGameStateTimer = Observable.interval(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong ->mGameBusiness.refreshView());
    }

    private void startReconnectTimer() {
        // One-shot 10-second countdown with no stop before it; the caller's null check on
        // mDisconnectTimer keeps a second countdown from starting.
        mDisconnectTimer = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Cleared before changing state, so the stopReconnectTimer call in onLeave
                    // finds nothing to dispose.
                    mDisconnectTimer = null;
                    EventBusHelper.post(new MatchErrorEvent(19));
                    getStatemachine().changeState(NorbeDorStateIdle.class, null);
                    ToastHelper.show(R.string.play_connection_abnormal);
                });
    }

    private void startRequestGameResultTimer() {
        // Replaces any earlier fallback timer, so a second failed connection restarts the 5-second
        // wait.
        stopRequestGameResultTimer();
        mDisposableTimer = Observable
                .timer(REQUEST_GAME_RESULT_TIME_OUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(aLong -> {
                    Logger2.warn("GAME_LIFECYCLE", "in game:request game result timeout! finish game");
                    // Cleared first so onLeave, triggered by the state change below, does not
                    // dispose the timer that is running.
                    mDisposableTimer = null;
                    EventBusHelper.post(new MatchErrorEvent(12));
                    getStatemachine().changeState(NorbeDorStateIdle.class , null);

                });
    }

    private void stopCheckGameState() {
        if (mCheckGameStateTimer != null) {
            mCheckGameStateTimer.dispose();
            mCheckGameStateTimer = null;
        }
    }

    private void stopReconnectTimer() {
        if (mDisconnectTimer != null) {
            mDisconnectTimer.dispose();
            mDisconnectTimer = null;
        }
    }

    private void stopRequestGameResultTimer() {
        if (mDisposableTimer != null) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }


    /**
     * Routes a result by its battle game mode: 1 to the pair handler, 3 to the solo handler, 2 to
     * the team handler. Each cast relies on the mode matching the result subclass, and results
     * with any other mode are ignored.
     */
    private void onGameResultCallback(GameResult result) {

        if (result.getBattleGameMode() == 1){
            PairGameResult pairGameResult = (PairGameResult) result;
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(),
                    pairGameResult.getGameOverResult(),pairGameResult.getGameOverReason(),pairGameResult.getBattleId(),
                    pairGameResult.getWinner(),
                    pairGameResult.getLoser());

        } else if (result.getBattleGameMode() == 3){
            SoloGameResult soloGameResult = (SoloGameResult) result;
            StateCommonHandler.onGameResultMultiPlayerSoloMsgReceived(getStatemachine(),
                    soloGameResult.getPkgName(),soloGameResult.getGameOverReason(),soloGameResult.getBattleId(),
                    soloGameResult.getGamePlayers(),soloGameResult.getSettlementType(),soloGameResult.getTableId());

        } else if (result.getBattleGameMode() == 2){
            TeamGameResult teamGameResult = (TeamGameResult) result;
            StateCommonHandler.onGameResultMultiPlayerTeamBasedMsgReceived(getStatemachine(),
                    teamGameResult.getPkgName(),teamGameResult.getGameOverReason(),teamGameResult.getBattleId(),
                    teamGameResult.getSettlementCamps(),teamGameResult.getSettlementType(),teamGameResult.getTableId());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent event) {
        if(!event.isSuccess()){
            Logger2.info("GAME_LIFECYCLE", "game is finished unexpected, to request game result;" + event);
            //request game result as soon as possible!
            mMatchModule.setGameResultCallback(this::onGameResultCallback);
            GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(getStatemachine().getData().getPkgName());
            // A null battle mode is handled like mode 1 and requests a single result; every other
            // mode requests the multiplayer result.
            if(gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1){
                mMatchModule.requestGameResult(getStatemachine().getData().getBattleId());
            }else{
                mMatchModule.requestMultiPlayerGameResult(getStatemachine().getData().getBattleId());
            }
            startRequestGameResultTimer();
        }else {
            Logger2.info("GAME_LIFECYCLE", "in game reconnect success" + event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent connectionEvent) {
        if (connectionEvent.getConnectionState() == ConnectionState.DISCONNECT) {
            Logger2.warn("GAME_LIFECYCLE", "game is disconnect");
            // Repeated DISCONNECT events keep the first countdown rather than restarting the 10
            // seconds.
            if (mDisconnectTimer == null) {
                startReconnectTimer();
            }
        } else if (connectionEvent.getConnectionState() == ConnectionState.LOGINED) {
            Logger2.info("GAME_LIFECYCLE", "game is reconnect");
            stopReconnectTimer();
        }

    }

    @Override
    public void onEnter(Map<String, Object> params) {
        Logger2.debug("GAME_LIFECYCLE", "enter lifecycle play state");
        // Both services are looked up before SetupGame and before registering, because timers and
        // event handlers use them.
        mGameBusiness = ServiceLocator.getInstance(GameRoomView.class);
        mMatchModule =  ServiceLocator.getInstance(MutableComponentContext.class).getService(GameCallback.class);
        SetupGame();
        EventBusHelper.register(this);
        ServiceLocator.getInstance(GameInvitationView.class).onInviteCancelled();
        //记录进入游戏的时间，用于统计game_time
        mStartTime = new Date().getTime();
        startCheckGameState();
    }

    @Override
    public boolean onEvent(int evt, Map<String, Object> params) {
        Logger2.debug("GAME_LIFECYCLE", "play state onEvent=" + evt);
        if (evt == 12){
            // For event 12 the room view is released first; only battle modes 3 and 2 then post an
            // error and go idle, while other modes stay in this state.
            mGameBusiness.release();
            GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(getStatemachine().getData().getPkgName());
            if(gameInfo.getBattleMode() != null){
                if(gameInfo.getBattleMode() == 3
                        || gameInfo.getBattleMode() == 2){
                    EventBusHelper.post(new MatchErrorEvent(23));
                    getStatemachine().changeState(NorbeDorStateIdle.class, null);
                }
                return true;
            }
             return true;
        } else if (evt == 100) {
             EventBusHelper.post(new MatchErrorEvent(15));
             // Event 100 posts an error and goes idle with an empty parameter map.
             getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
             return true;
        } else if (evt == 16) {
             GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(getStatemachine().getData().getPkgName());
            String state = getStatemachine().getData().getBattleInfo().getId() + getStatemachine().getData().getBattleInfo().getToken();
            if(gameInfo.getBattleMode() != null && gameInfo.getBattleMode() == 2){
                GameCamp camp = CampPlayerUtil.findCampOfPlayer(getStatemachine().getData().getCamps(),
                        ServiceLocator.getInstance(UserService.class).getUser().getId());
                String campid = "";
                if (camp != null){
                    campid = String.valueOf(camp.getCampId());
                }
            }
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(BattleRoomInfo gameFinishEvent) {

        String gaming_time = null;
        if(mStartTime != null){
            // Elapsed whole seconds since onEnter; entering at 1,000,000 ms and finishing at
            // 1,125,400 ms gives "125".
            gaming_time = Integer.toString((int)((new Date().getTime() - mStartTime)/1000));
        }

        String[] sourceInfo=StatHelper.getSourceInfo(ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(getStatemachine().getData().getPkgName()));
        String gameMode=sourceInfo[0];
        String gameModeId=sourceInfo[1];
        // isLocked returns a Boolean; null counts as not locked and takes the finish-report
        // branch.
        if(mGameBusiness.isLocked() != null && mGameBusiness.isLocked()){
            // In the locked case, ready is reset and a quit event is reported without updating
            // game time.
            mGameBusiness.setReady(null);
            //退出游戏统计
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.GAME_QUIT, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", StatCache.getInstance().getOptObj())
                    .put("app_id", StatCache.getInstance().getAppId())
                    .put("p_k", StatCache.getInstance().getPKey())
                    .put("opponent", StatCache.getInstance().getPkg())
                    .put("uid2", StatCache.getInstance().getUid2())
                    .put("game_time", gaming_time)
                    .put("source_key", gameMode)
                    .put("ods_id", gameModeId)
                    .put("trace_id", StatContext.getTraceId())
                    .report();
        }else {
            //游戏结束统计
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.GAME_FINISH, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("opt_obj", StatCache.getInstance().getOptObj())
                    .put("app_id", StatCache.getInstance().getAppId())
                    .put("p_k", StatCache.getInstance().getPKey())
                    .put("opponent", StatCache.getInstance().getPkg())
                    .put("uid2", StatCache.getInstance().getUid2())
                    .put("game_time", gaming_time)
                    .put("remark", gameFinishEvent.getMaxSeats() == 5 ?"1" : "2")
                    .put("play_type", "2")
                    .put("source_key", gameMode)
                    .put("ods_id", gameModeId)
                    .put("trace_id", StatContext.getTraceId())
                    .report();
            // Records the play time against the cached package key, using 0 when no start time was
            // set.
            AppBusinessFacade.INSTANCE.updateGameTime(StatCache.getInstance().getPKey(), gaming_time == null ? 0 : Integer.parseInt(gaming_time));
        }
        Logger2.debug("check_traceId","GamLife");
        // The trace id is cleared after either report, so later events do not carry this game's
        // id.
        StatContext.clearTraceId();

        // For state 1 the result arrives in the event's generic fields: seat count holds the
        // result, max seats the reason, title the battle id, subtitle and extra the winner and
        // loser ids, which are resolved to players among the current camps.
        if (gameFinishEvent.getState() == 1) {
            int gameOverResult = gameFinishEvent.getSeatCount();
            int gameOverReason = gameFinishEvent.getMaxSeats();
            String battleId = gameFinishEvent.getTitle();
            String winnerId = gameFinishEvent.getSubtitle();
            String loserId = gameFinishEvent.getExtra();
            Logger2.debug("GAME_LIFECYCLE", String.format(Locale.CHINA, "State[Play] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s", gameOverResult, gameOverReason, battleId, winnerId, loserId));

            GamePlayer winner = CampPlayerUtil.findPlayerById(getStatemachine().getData().getCamps(), winnerId);
            GamePlayer loser = CampPlayerUtil.findPlayerById(getStatemachine().getData().getCamps(), loserId);
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winner, loser);

        } else {
            // Otherwise the battle id is stored from the title and the pre-game-end state fetches
            // the result itself.
            getStatemachine().getData().setBattleId(gameFinishEvent.getTitle());
            getStatemachine().changeState(NorbeDorStatePreGameEnd.class, null);
        }
    }

    @Override
    public void onLeave() {
        Logger2.debug("GAME_LIFECYCLE", "leave lifecycle play state");
        // Disposing every timer here stops a late timer from posting errors or changing state
        // after this state is no longer current.
        stopCheckGameState();
        mGameBusiness.exit();
        EventBusHelper.unregister(this);
        mStartTime = null;
        mMatchModule.release();
        stopRequestGameResultTimer();
        stopReconnectTimer();
    }


}
