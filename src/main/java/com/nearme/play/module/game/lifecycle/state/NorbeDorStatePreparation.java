/*
 * Runs the preparation step of the game lifecycle state machine, between a successful match and
 * play. onEnter records the start time, posts the match camps, and starts a 35-second timeout and
 * a once-per-second progress reporter that pushes mProgress to the room view. It then registers
 * for EventBus events from resource loading, game-server connection, preparation finish and game
 * finish, which move the machine on to play, end, pre-game-end or idle. mProgress is shared by the
 * resource handler, the player-count check and the reporter, and is read and written only on the
 * main thread. onLeave unregisters and disposes both timers, so onEnter must have run first.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.text.TextUtils;

import battle.event.BattleRoomInfo;
import battle.event.BattleSessionInfo;
import battle.event.ConnectToGameSvrEvent;
import app.instant.CampPlayerUtil;
import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.gamescene.GameEngineHolder;

import app.event.GameCampsEvent;
import app.event.MarkerEvent;
import app.event.MatchErrorEvent;

import game.view.GameDataSource;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.instance.ServiceLocator;

import log.Logger2;

import message.MessageHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import app.stat3.StatHelper;

import app.game.load.GameResEvent;

import gameview.GameRoomView;

import io.reactivex.schedulers.Schedulers;

import app.stat2.StatCache;
import app.stat2.StatManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NorbeDorStatePreparation extends NorbeDorState {
    /**
     * 超时时间
     */
    private final static int PREPARATION_TIMEOUT = 35;
    private GameRoomView mGameBusiness;
    /**
     * Subscription for the one-shot timeout, assigned in startTimer and disposed unconditionally
     * in onLeave.
     */
    private Disposable mDisposableTimer;
    /**
     * Subscription for the progress reporter; it is set to null when the reporter stops itself at
     * 100 or when onLeave disposes it.
     */
    private Disposable mFakeUploadTimer;
    /**
     * Progress value shown by the reporter; resource events copy their code into it without
     * clamping, and the reporter stops at the first tick where it is 100 or more.
     */
    private int mProgress;
    private List<GameCamp> mGameCamps;
    /**
     * Entry time in epoch milliseconds, null outside this state; a null value makes the
     * preparation-finish handler report a null use_time.
     */
    private Long preparationStartedTime;

    public NorbeDorStatePreparation(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    /**
     * Only logs the code; the state is not changed, so the timeout still decides when preparation
     * gives up.
     */
    private void doError(int err) {
        Logger2.error("GameResPrepare Error", "game res errcode:" + err);
    }

    /**
     * Setting 100 makes the next reporter tick show full progress and then stop the reporter.
     */
    private void onGameReady() {
        mProgress = 100;
    }

    /**
     * Posts error event 7 before the transition, passes the same code as ERROR_CODE to the idle
     * state, and then shows a toast from a string resource id.
     */
    private void onTimeout() {
        EventBusHelper.post(new MatchErrorEvent(7));
        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", 7);
        getStatemachine().changeState(NorbeDorStateIdle.class, params);
        ToastHelper.show(2131822287);
    }

    private void reportProgress(int progress) {
        Logger2.info("GAME_LIFECYCLE", "本地上传进度：" + progress);
        mGameBusiness.setRoomState(progress);
    }

    private void startTimer() {
        // Fires once, PREPARATION_TIMEOUT seconds after entry, and delivers onTimeout on the main
        // thread.
        mDisposableTimer = Observable.timer(PREPARATION_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(aLong -> onTimeout());
    }

    private void startUploadProgress() {
        mProgress = 0;
        // The first tick comes after 1 s and then one comes every second; for example, if the game
        // becomes ready at 2.5 s, the 3 s tick reports 100 and disposes the reporter.
        mFakeUploadTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    reportProgress(mProgress);
                    if (mProgress >= 100) {
                        // Disposing from inside its own callback stops further ticks; the null
                        // lets onLeave skip it.
                        mFakeUploadTimer.dispose();
                        mFakeUploadTimer = null;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent connectToGameSvrEvent) {
        if (connectToGameSvrEvent.isSuccess()) {
            GameTableState tableState = connectToGameSvrEvent.getTableState();
            // A successful connection with any other table state leaves the machine here, waiting
            // for further events or the timeout.
            if (tableState == GameTableState.IN_GAME || tableState == GameTableState.GAME_READY) {
                getStatemachine().changeState(NorbeDorStatePlay.class, null);
            }
        } else {
            Logger2.info("GAME_LIFECYCLE", "[NorbeDorStatePreparation] onConnectToGameSvrEvent.Error Code:GAME_ALREADY_FINISHED");
            // A failed connection posts error 12 and returns to idle with no params.
            EventBusHelper.post(new MatchErrorEvent(12));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    @Override
    public void onEnter(Map<String, Object> extras) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle preparation state");

        preparationStartedTime = new Date().getTime();

        // Unchecked cast of the camps list that the match handler put under this key.
        mGameCamps = (List<GameCamp>) extras.get("GAME_CAMPS");
        mGameBusiness = ServiceLocator.getInstance(GameRoomView.class);

        // Unboxing to boolean, so a null value here throws.
        boolean isFirstEnterGame = (Boolean)extras.get("IS_FIRST_ENTER");
        EventBusHelper.post(new GameCampsEvent(getStatemachine().getData().getBattleId(), mGameCamps, isFirstEnterGame));


        MessageHelper.markMessageRead();
        // Both timers are created before EventBus registration, so any handler that changes state
        // finds them already set when onLeave disposes them.
        startTimer();
        startUploadProgress();
        EventBusHelper.register(this);
        GameRoomView gameRoomView = ServiceLocator.getInstance(GameRoomView.class);
        // Max players decides the starting progress: 0 marks the game ready at once, 2 to 6 takes
        // the room's current state as progress, and any other count (1, 7, negative) is only
        // logged as an error.
        int playerCount = gameRoomView.getMaxPlayers();
        if (playerCount == 0) {
            onGameReady();
        } else if (playerCount >= 2 && playerCount <= 6) {
            mProgress = gameRoomView.getState();
        } else {
            doError(playerCount);
        }
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Event 100 aborts preparation with error 9 and an empty params map; returning false for
        // other events leaves them unhandled here.
        switch (event) {
            case 100:
                Logger2.info("GAME_LIFECYCLE", "preparation state onEvent=" + event);
                EventBusHelper.post(new MatchErrorEvent(9));
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;
            default:
                return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(BattleRoomInfo battleRoomInfo) {
        // State 1 carries a game result: seat count, max seats, title, subtitle and extra are read
        // as result, reason, battle id, winner id and loser id.
        if (battleRoomInfo.getState() == 1) {
            int gameOverResult = battleRoomInfo.getSeatCount();
            int gameOverReason = battleRoomInfo.getMaxSeats();
            String battleId = battleRoomInfo.getTitle();
            String winnerId = battleRoomInfo.getSubtitle();
            String loserId = battleRoomInfo.getExtra();
            Logger2.info("GAME_LIFECYCLE", String.format(Locale.CHINA,
                    "State[Preparation] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s",
                    gameOverResult, gameOverReason, battleId, winnerId, loserId));
            // Both players are looked up in the machine's stored camps by id and handed to the
            // common result handler, which reads their ids.
            GamePlayer winner = CampPlayerUtil.findPlayerById(getStatemachine().getData().getCamps(), winnerId);
            GamePlayer loser = CampPlayerUtil.findPlayerById(getStatemachine().getData().getCamps(), loserId);
            StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winner, loser);
        } else {
            // Any other state ends preparation: with no engine name it goes idle and posts a
            // MarkerEvent; otherwise it stores the title as the battle id and moves to
            // pre-game-end.
            if (TextUtils.isEmpty(GameEngineHolder.getEngineName())) {
                getStatemachine().changeState(NorbeDorStateIdle.class, null);
                EventBusHelper.post(new MarkerEvent());
            } else {
                getStatemachine().getData().setBattleId(battleRoomInfo.getTitle());
                getStatemachine().changeState(NorbeDorStatePreGameEnd.class, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamePreparationFinishEvent(BattleSessionInfo battleSessionInfo) {
        String useTime = null;
        if (preparationStartedTime != null) {
            // Elapsed whole seconds, truncated; for example, entry at 1,000 ms and finish at
            // 13,500 ms gives 12500 / 1000 = "12".
            useTime = Integer.toString((int) (((new Date().getTime() - preparationStartedTime)) / 1000));
        }
        // The session token is used as the package name to find the game for the source info.
        String packageName = battleSessionInfo.getToken();
        String[] sourceInfo = StatHelper.getSourceInfo(ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(packageName));
        String sourceKey = sourceInfo[0];
        String odsId = sourceInfo[1];
        // Sends the prepare-finish stat with page, module and app context taken from StatCache
        // plus the measured time and source fields.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_PREPARE_FINISH, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("use_time", useTime)
                .put("source_key", sourceKey)
                .put("ods_id", odsId)
                .send();

        // This handler always reports success, so the machine moves to play.
        StateCommonHandler.onPreparationMsgReceived(getStatemachine(), true);
    }

    @Override
    public void onLeave() {
        // Unregistering first stops event handlers from running while the timers are torn down.
        EventBusHelper.unregister(this);
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle preparation state");
        mDisposableTimer.dispose();
        if (mFakeUploadTimer != null && !mFakeUploadTimer.isDisposed()) {
            mFakeUploadTimer.dispose();
            mFakeUploadTimer = null;
        }
        // Cleared so the next entry starts its own measurement.
        preparationStartedTime = null;
    }

    /** 1 加载进度，0 成功，2 失败 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResEvent(GameResEvent event) {
        // Statuses other than the three handled ones are ignored; a status 1 code is copied
        // straight into progress.
        if (event.getStatus() == 1) {
            mProgress = event.getCode();
        } else if (event.getStatus() == 0) {
            onGameReady();
        } else if (event.getStatus() == 2) {
            doError(event.getCode());
        }
    }
}
