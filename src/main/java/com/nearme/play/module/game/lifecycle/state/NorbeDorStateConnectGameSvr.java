/*
 * Waits for the game server connection. onEnter registers for EventBus events, asks GameRoomView
 * to set up and then fetch status, and starts a timeout timer. A successful ConnectToGameSvrEvent
 * in LOAD table state moves to NorbeDorStatePreparation, passing on the params this state was
 * entered with. A failed connect event, a setup error, the timeout or event 100 posts a
 * MatchErrorEvent and returns to NorbeDorStateIdle. onLeave disposes the timer and unregisters
 * from EventBus.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import app.event.MatchErrorEvent;

import battle.event.ConnectToGameSvrEvent;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.module.game.lifecycle.NorbeDorState;
import com.nearme.play.module.game.lifecycle.NorbeDorStateMachine;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import gameview.GameRoomView;

import app.instance.ServiceLocator;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import log.Logger2;

public class NorbeDorStateConnectGameSvr extends NorbeDorState {
    /**
     * Seconds until the first timer tick, which is treated as a connection timeout.
     */
    private final static int CONNECT_TIMEOUT = 5;
    private Disposable mDisposableTimer;
    private Map<String, Object> mLastStateParams;
    public NorbeDorStateConnectGameSvr(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    /**
     * Posts error 10 and passes the same value as ERROR_CODE in the params handed to the idle
     * state.
     */
    private void onError() {
        EventBusHelper.post(new MatchErrorEvent(10));
        Map<String, Object> params = new HashMap<>();
        params.put("ERROR_CODE", 10);
        getStatemachine().changeState(NorbeDorStateIdle.class, params);
    }

    private void startTimer() {
        // interval would tick every 5 seconds, but the first tick calls onError; its changeState
        // runs onLeave on this state, which disposes the timer.
        mDisposableTimer = Observable.interval(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> onError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectToGameSvrEvent event) {
        if(event.isSuccess()) {
            // A success with any other table state changes nothing and leaves the timeout running.
            if(event.getTableState() == GameTableState.LOAD) {
                getStatemachine().changeState(NorbeDorStatePreparation.class, mLastStateParams);
            }
        } else {
            Logger2.i("GAME_LIFECYCLE","[NorbeDorStateConnectGameSvt] onConnectToGameSvrEvent.Error Code:GAME_ALREADY_FINISHED");
            EventBusHelper.post(new MatchErrorEvent(12));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> lastStateParams) {
        Logger2.i("GAME_LIFECYCLE", "enter connect game svr state");
        // Kept so a later move to the preparation state forwards the params this state was entered
        // with.
        mLastStateParams = lastStateParams;
        EventBusHelper.register(this);
        GameRoomView gameRoomView = ServiceLocator.getInstance(GameRoomView.class);
        gameRoomView.setup()
                .subscribe(aBoolean -> gameRoomView.fetchStatus(null),
                        throwable -> {
                            throwable.printStackTrace();
                            Logger2.e("GAME_LIFECYCLE", "onEnter [NorbeDorStateConnectGameSvr.error]: "+throwable);
                            onError();
                        });
        startTimer();
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Returning true marks the event as handled; any other event returns false.
        switch (event) {
            case 100:
                EventBusHelper.post(new MatchErrorEvent(11));
                getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
                return true;
        }
        return false;
    }

    @Override
    public void onLeave() {
        Logger2.i("GAME_LIFECYCLE", "leave connect game svr state");
        if(mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
        }
        EventBusHelper.unregister(this);
    }
}
