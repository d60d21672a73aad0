/*
 * Runs the game lifecycle one state at a time. It owns the shared NorbeDorData and a preference
 * store, and changeState swaps the current NorbeDorState. A switch first runs the old state's
 * onLeave and flags it as leaved, then builds the new state by reflection and calls its onEnter
 * with a non-null map. States call changeState on their own machine, often from inside onEnter or
 * event callbacks, so a nested switch can replace a state whose method is still running. dispose
 * leaves the current state once and marks the machine disposed.
 */
package com.nearme.play.module.game.lifecycle;

import android.content.Context;

import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import log.Logger2;

public class NorbeDorStateMachine implements Disposable {
    private final NorbeDorData data = new NorbeDorData();
    private final IPreference preference;
    private NorbeDorState currentState;
    private final Context context;
    private boolean disposed;

    public NorbeDorStateMachine(Context context) {
        this.context = context;
        preference = PreferenceProvider.getPreference("sp_gl_state_machine");
    }

    public <T extends NorbeDorState> void changeState(Class<T> state, Map<String, Object> params) {
        Logger2.i("STATE_MACHINE", "change state: currState:" + (currentState != null ? currentState.getClass().getName() : "null") + ", nextState:" + (state != null ? state.getName() : "null"));
        // A null target only logs and returns, so the current state stays entered.
        if (state == null) {
            return;
        }
        // The old state is left before the new one is built, so its timers and subscriptions stop
        // even if building the new state then fails.
        if(currentState != null) {
            currentState.onLeave();
            currentState.setLeaved(true);
            currentState = null;
        }
        // every state is built through its (NorbeDorStateMachine) constructor
        try {
            // Reflection needs a constructor taking exactly NorbeDorStateMachine; a state
            // without one only logs here.
            Constructor<T> ctr = state.getDeclaredConstructor(NorbeDorStateMachine.class);
            // InvocationTargetException wraps any exception thrown by the state's own constructor.
            currentState = ctr.newInstance(NorbeDorStateMachine.this);
        } catch (NoSuchMethodException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState1]" +e );
        } catch (IllegalAccessException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState2]" +e );
        } catch (InstantiationException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState3]" +e );
        } catch (InvocationTargetException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState4]" +e );
        }
        // Because the map is never null, each onEnter can call params.get directly; a missing key
        // still gives null.
        if (params == null) {
            params = new HashMap<>();
        }
        // If construction failed above, currentState is null and no state is entered.
        if (currentState != null) {
            currentState.onEnter(params);
        }
    }

    public NorbeDorData getData() {
        return data;
    }

    public NorbeDorState getCurrentState() {
        return currentState;
    }

    public IPreference getPreference() {
        return preference;
    }

    @Override
    public void dispose() {
        // Runs once; a second dispose does nothing.
        if(!disposed) {
            if(currentState != null) {
                currentState.onLeave();
                currentState.setLeaved(true);
                currentState = null;
            }
            // The flag is set even when no state was current.
            disposed = true;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
