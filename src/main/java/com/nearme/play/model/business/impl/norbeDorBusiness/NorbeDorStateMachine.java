/*
 * Runs one state at a time and switches by class. changeState leaves the current state, builds the
 * next by reflection with the machine as its only argument, and enters it with a parameter map.
 * States share the machine's context and post and subscribe on the default EventBus. Disposing
 * leaves the current state once, and after that isDisposed reports true.
 */
package com.nearme.play.model.business.impl.norbeDorBusiness;

import log.Logger2;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NorbeDorStateMachine implements Disposable {

    private final NorbeDorStateContext context = new NorbeDorStateContext();
    private NorbeDorState mCurrState;

    private boolean mIsDisposed;

    public NorbeDorStateContext getContext() {
        return context;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public NorbeDorState getCurrentState ()
    {
        return mCurrState;
    }

    /**
     * Each call creates a fresh instance, so any field a state keeps lives only until it is left;
     * re-entering the same class starts from zero.
     */
    public <T extends NorbeDorState> void changeState(Class<T> toState, Map<String, Object> extraParams) {

        Logger2.debugFormat("STATE_MACHINE", "change state: currState: %s, nextState: %s",
                mCurrState == null ? "null" : mCurrState.getClass().getName(),
                toState == null ? "null" : toState.getName());

        // A null target is only logged, and the current state stays entered.
        if (toState == null) {
            return;
        }

        // onLeave runs before the new state is built, so the old state can drop its listeners and
        // timers before the next one registers its own.
        if (mCurrState != null) {
            mCurrState.onLeave();
            mCurrState = null;
        }

        try {
            // Requires a constructor taking only the machine; if reflection fails the error is
            // only logged and the machine is left with no current state.
            mCurrState = toState.getDeclaredConstructor(NorbeDorStateMachine.class).newInstance(this);

        } catch (NoSuchMethodException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState1]" + e.toString());
        } catch (IllegalAccessException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState2]" + e.toString());
        } catch (InstantiationException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState3]" + e.toString());
        } catch (InvocationTargetException e) {
            Logger2.e("APP_PLAY", "[NorbeDorStateMachine.changeState4]" + e.toString());
        }
        if (mCurrState == null) {
            return;
        }

        // States receive an empty map rather than null, so onEnter can call get without a null
        // check.
        if (extraParams == null) {
            extraParams = new HashMap<String, Object>();
        }
        mCurrState.onEnter(extraParams);
    }

    @Override
    public void dispose() {
        // A second dispose does nothing, so onLeave is not called twice.
        if (mIsDisposed) {
            return;
        }

        if (mCurrState != null) {
            mCurrState.onLeave();
            mCurrState = null;
        }

        mIsDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        return mIsDisposed;
    }
}
