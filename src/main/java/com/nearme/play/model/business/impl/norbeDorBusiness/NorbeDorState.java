/*
 * Base for the states of the state machine. Each state keeps the machine that created it, reacts
 * to entry with a parameter map and to leaving, and may claim numbered events. delayDo schedules a
 * one-shot callback on the main thread. Its subscription is not kept, so the callback cannot be
 * cancelled when the state is left.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class NorbeDorState {

    private NorbeDorStateMachine mStateMachine;

    public NorbeDorState(NorbeDorStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    protected NorbeDorStateMachine getStatemachine() {
        return mStateMachine;
    }

    public abstract void onEnter(Map<String, Object> params);

    public abstract void onLeave();

    /**
     * By default no event is handled; subclasses return true only for the event numbers they act
     * on.
     */
    public boolean onEvent(int event, Map<String, Object> params) {
        return false;
    }

    /**
     * Runs the given action on the main thread after the given number of seconds.
     */
    @SuppressLint("CheckResult")
    protected void delayDo(int delay, final Consumer<Void> todo) {
        Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((tick) -> {
                    todo.accept(null);
                });
    }

}
