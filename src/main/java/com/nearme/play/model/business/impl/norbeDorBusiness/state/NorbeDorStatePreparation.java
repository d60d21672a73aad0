/*
 * Runs the loading step between matching and play. Entry reads both players from the data map and
 * posts EnterPreparationEvent. It then starts a 35-second timeout and a one-second progress
 * ticker, and registers on EventBus.getDefault() before checking the current loading status.
 * mProgress is shared: the loading status, resource events and onGameReady write it, and the
 * ticker reports it through ConnectionBusiness until it reaches 100. The state moves to Play when
 * the server reports IN_GAME or GAME_READY or a PreparationFinishEvent arrives, and to End on a
 * GameFinishEvent. It goes to Idle on disconnect, code 20 or timeout. Resource errors only post a
 * DownloadEvent; they do not change the state.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import com.nearme.play.event.ConnectGameSvrEvent;
import com.nearme.play.event.DownloadEvent;
import com.nearme.play.event.EnterPreparationEvent;
import com.nearme.play.event.GameErrorEvent;
import com.nearme.play.event.GameFinishEvent;
import com.nearme.play.event.PreparationFinishEvent;
import com.nearme.play.event.ResourceEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ConnectionBusiness;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.model.data.state.GameLifecycleStatus;
import log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorbeDorStatePreparation extends NorbeDorState {

    /**
     * Seconds allowed for preparation before onTimeout sends the machine to Idle with error 6.
     */
    private static final int PREPARATION_TIMEOUT = 35;

    private Disposable mDisposableTimer;
    /**
     * Ticker that reports mProgress every second; it disposes itself and becomes null once it has
     * reported 100.
     */
    private Disposable mFakeUploadTimer;
    private PlayerInfo mPlayerOne;
    private PlayerInfo mPlayerTwo;
    private ConnectionBusiness mGameBusiness;
    /**
     * Load progress from 0 to 100, read by the ticker on each tick.
     */
    private int mProgress;

    public NorbeDorStatePreparation(NorbeDorStateMachine statemachine) {
        super(statemachine);
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("GAME_LIFECYCLE", "enter lifecycle preparation state");

        // data must be non-null and hold these keys. IS_FIRST_ENTER is unboxed, so a missing key
        // throws NullPointerException; StateCommonHandler.onMatchEndMsgReceived builds a matching
        // map.
        mPlayerOne = (PlayerInfo) data.get("PLAYER_ONE");
        mPlayerTwo = (PlayerInfo) data.get("PLAYER_TWO");

        mGameBusiness = BusinessManager.getBusiness(ConnectionBusiness.class);
        boolean isFirstEnter = (boolean) data.get("IS_FIRST_ENTER");
        getStatemachine().getEventBus().post(new EnterPreparationEvent(getStatemachine().getContext().getGameId(), mPlayerOne, mPlayerTwo, isFirstEnter));

        startTimer();
        // startUploadProgress resets mProgress to 0, so it must run before the status check below,
        // or the progress read from the business would be overwritten.
        startUploadProgress();

        EventBus.getDefault().register(this);

        ConnectionBusiness business = BusinessManager.getBusiness(ConnectionBusiness.class);
        int status = business.getLoadingStatus();
        // Status 0 means already loaded, so progress jumps to 100. Statuses 2 through 6 copy the
        // current progress. Any other value, such as 1 or 7, is passed to doError as the error
        // code.
        if (status == 0) {
            onGameReady();
        } else if (status >= 2 && status <= 6) {
            mProgress = business.getLoadingProgress();
        } else {
            doError(status);
        }
    }

    @Override
    public void onLeave() {
        EventBus.getDefault().unregister(this);
        Logger2.info("GAME_LIFECYCLE", "leave lifecycle preparation state");
        // mDisposableTimer is always set in onEnter, so it needs no null check; the ticker may
        // already be null after it reported 100.
        mDisposableTimer.dispose();

        if (mFakeUploadTimer != null && !mFakeUploadTimer.isDisposed()) {
            mFakeUploadTimer.dispose();
            mFakeUploadTimer = null;
        }
    }

    @Override
    public boolean onEvent(int code, Map<String, Object> data) {
        switch (code) {
            case 20:
                Logger2.info("GAME_LIFECYCLE", "preparation state onEvent %d", code);
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;
        }

        return false;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onResEvent(ResourceEvent event) {
        // Type 1 carries progress, type 0 means ready, and for type 2 the progress field carries
        // the error code; other types are ignored.
        if (event.getType() == 1) {
            mProgress = event.getProgress();
        } else if (event.getType() == 0) {
            onGameReady();
        } else if (event.getType() == 2) {
            doError(event.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectGameSvrEvent connectEvent) {
        if (connectEvent.isConnected()) {
            GameLifecycleStatus s = connectEvent.getStatus();
            // A connected event with any other status leaves the state unchanged.
            if (s == GameLifecycleStatus.IN_GAME || s == GameLifecycleStatus.GAME_READY) {
                getStatemachine().changeState(NorbeDorStatePlay.class, null);
            }
        } else {
            getStatemachine().getEventBus().post(new GameErrorEvent(9));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    private void onGameReady() {
        // The next tick reports 100 and then stops the ticker.
        mProgress = 100;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGameFinishEvent(GameFinishEvent event) {
        int gameOverResult = event.getGameOverResult();
        int gameOverReason = event.getGameOverReason();
        String battleId = event.getBattleId();
        String winnerId = event.getWinnerId();
        String loserId = event.getLoserId();
        Logger2.info("APP_PLAY", String.format("State[Play] onGameFinishEvent gameOverResult: %d, gameOverReason %d, battleId %s, winnerId %s, loserId %s",
                gameOverResult, gameOverReason, battleId, winnerId, loserId));
        StateCommonHandler.onGameResultMsgReceived(getStatemachine(), gameOverResult, gameOverReason, battleId, winnerId, loserId);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGamePreparationFinishEvent(PreparationFinishEvent event) {
        // Always passes success, so this event always leads to Play.
        StateCommonHandler.onPreparationMsgReceived(getStatemachine(), true);
    }

    private void doError(int code) {
        String errString = "game res errcode:" + String.valueOf(code);
        Logger2.error("GameResPrepare Error", errString);
        // Posted sticky so a subscriber that registers later still gets the error; the state
        // itself stays in preparation until another event or the timeout.
        EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.TYPE_ERROR, errString));
    }

    private void startTimer() {
        mDisposableTimer = Observable.timer(PREPARATION_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(tick -> onTimeout());
    }

    private void onTimeout() {
        // Idle receives ERROR_CODE 6, matching the posted error.
        getStatemachine().getEventBus().post(new GameErrorEvent(6));

        Map<String, Object> data = new HashMap<>();
        data.put("ERROR_CODE", 6);
        getStatemachine().changeState(NorbeDorStateIdle.class, data);
    }

    // start the timer
    private void startUploadProgress() {
        mProgress = 0;
        int interval = 1;

        // The first tick comes one second after start. With progress at 40 the ticker reports 40
        // each second until progress reaches 100; it reports 100 once and then disposes itself
        // inside the callback.
        mFakeUploadTimer = Observable.interval(interval, interval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    reportProgress(mProgress);
                    if (mProgress >= 100) {
                        mFakeUploadTimer.dispose();
                        mFakeUploadTimer = null;
                    }
                });
    }

    private void reportProgress(int progress) {
        mGameBusiness.updateProgress(progress);
    }
}
