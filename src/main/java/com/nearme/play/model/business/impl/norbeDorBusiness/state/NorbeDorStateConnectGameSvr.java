/*
 * Waits for the game-server connection and decides the next state. On entry it registers on the
 * event bus, subscribes through observeConnect().a, calling connect(null) on each emitted value,
 * and starts a 5-second timer. A successful ConnectGameSvrEvent with LOAD status moves to
 * preparation, passing on the parameters this state was entered with. A failed event, an error
 * from the observe stream or the timer firing posts a GameErrorEvent and returns to idle. onLeave
 * cancels the timer and unregisters.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness.state;

import android.annotation.SuppressLint;

import com.nearme.play.event.ConnectGameSvrEvent;
import com.nearme.play.event.GameErrorEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.ConnectionBusiness;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorState;
import com.nearme.play.model.business.impl.norbeDorBusiness.NorbeDorStateMachine;
import com.nearme.play.model.data.enums.GameLifecycleStatus;
import log.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorbeDorStateConnectGameSvr extends NorbeDorState {

    /**
     * Number of seconds before the attempt counts as failed.
     */
    private static final int CONNECT_TIMEOUT = 5;

    private Map<String, Object> mLastStateParams;
    private Disposable mDisposableTimer;

    public NorbeDorStateConnectGameSvr(NorbeDorStateMachine stateMachine) {
        super(stateMachine);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {

        Logger2.d("GAME_LIFECYCLE", "enter connect game svr state");

        // Kept so they can be handed unchanged to the preparation state.
        mLastStateParams = params;

        // Registered before connecting so a ConnectGameSvrEvent posted afterwards reaches
        // onConnectToGameSvrEvent; onLeave undoes this.
        getStatemachine().getEventBus().register(this);

        ConnectionBusiness connectionBusiness = BusinessManager.get(ConnectionBusiness.class);
        connectionBusiness.observeConnect()
                .a((connected) -> {
                    connectionBusiness.connect(null);
                }, (error) -> {
                    error.printStackTrace();
                    Logger2.e("APP_PLAY", "onEnter: " + error.toString());
                    onError();
                });

        startTimer();
    }

    @Override
    public void onLeave() {
        Logger2.d("GAME_LIFECYCLE", "leave connect game svr state");

        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
        }

        getStatemachine().getEventBus().unregister(this);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        // Event 20 abandons the connection and returns to idle with an empty map; any other event
        // number falls through as unhandled.
        if (event == 20) {
            getStatemachine().changeState(NorbeDorStateIdle.class, new HashMap<>());
            return true;
        }
        return super.onEvent(event, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectToGameSvrEvent(ConnectGameSvrEvent event) {
        if (event.isSuccess()) {
            // A success with any other status is ignored, leaving the timer to end the state.
            if (event.getStatus() == GameLifecycleStatus.LOAD) {
                getStatemachine().changeState(NorbeDorStatePreparation.class, mLastStateParams);
            }
        } else {
            // A failed connection posts error 9 and goes to idle with no parameters, while onError
            // posts 8 and also passes it as ERROR_CODE.
            getStatemachine().getEventBus().post(new GameErrorEvent(9));
            getStatemachine().changeState(NorbeDorStateIdle.class, null);
        }
    }

    // Gives up and returns to idle when the connection is not made in time
    private void startTimer() {
        mDisposableTimer = Observable.timer(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe((tick) -> {
                    onError();
                });
    }

    /**
     * Shared by the timer and the stream's error callback: it posts error 8, then enters idle with
     * ERROR_CODE 8 in the map.
     */
    private void onError() {
        getStatemachine().getEventBus().post(new GameErrorEvent(8));
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("ERROR_CODE", 8);
        getStatemachine().changeState(NorbeDorStateIdle.class, errorMap);
    }
}
