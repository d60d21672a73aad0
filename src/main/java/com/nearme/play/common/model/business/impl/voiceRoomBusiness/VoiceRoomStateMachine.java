package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import log.Logger2;

import io.reactivex.disposables.Disposable;

/**
 * Voice room state machine.
 * <p>
 * Holds the current {@link VoiceRoomState} and the shared
 * {@link VoiceRoomStateContext}. Each state parses the room and microphone
 * parameters of incoming events and decides which state to switch to via
 * {@link #changeState(Class, Map)}.
 * <p>
 * States: IDLE, SINGLEIN, BOTHIN, BOTHREADY.
 * <p>
 * Room states: 1 in the room, 3 not in the room, 4 disconnected.
 * Microphone states: 1 enabled, 2 disabled.
 *
 * @see VoiceRoomState
 * @see VoiceRoomStateContext
 *
 */
public class VoiceRoomStateMachine implements Disposable {
    /**
     * The machine starts with no current state until changeState is first called. After dispose,
     * isDisposed reports true.
     */
    private static final String TAG = "VOICEROOMSTATE_MACHINE";
    private VoiceRoomState mCurrentState;
    private boolean mIsDisposed;
    private final VoiceRoomStateContext context;

    public VoiceRoomStateMachine() {
        context = new VoiceRoomStateContext();
    }

    /**
     * Order matters: the old state's onLeave runs before the new state is built, and onEnter runs
     * last. A state's onEnter may call changeState again, so these calls can nest.
     */
    @SuppressWarnings("unchecked")
    public <T extends VoiceRoomState> void changeState(Class<T> state, Map<String, Object> params) {
        Logger2.infoFormat(
                TAG,
                "change state: currState: %s, nextState: %s",
                mCurrentState != null ? mCurrentState.getClass().getName() : "null",
                state != null ? state.getName() : "null");
        if (state == null) {
            return;
        }
        if (mCurrentState != null) {
            mCurrentState.onLeave();
        }
        try {
            // Every state class must declare a constructor that takes the machine, because each
            // transition creates a fresh instance.
            Constructor constructor = state.getDeclaredConstructor(VoiceRoomStateMachine.class);
            mCurrentState = (T) constructor.newInstance(this);
        } catch (NoSuchMethodException e) {
            // If construction fails, the error is only logged, and execution carries on to onEnter
            // on whatever mCurrentState holds at that point.
            Logger2.error("APP_PLAY", "[VoiceRoomStateMachine.changeState1]" + e.toString());
        } catch (IllegalAccessException e) {
            Logger2.error("APP_PLAY", "[VoiceRoomStateMachine.changeState2]" + e.toString());
        } catch (InstantiationException e) {
            Logger2.error("APP_PLAY", "[VoiceRoomStateMachine.changeState3]" + e.toString());
        } catch (InvocationTargetException e) {
            Logger2.error("APP_PLAY", "[VoiceRoomStateMachine.changeState4]" + e.toString());
        }
        // A null params is replaced with an empty map, so onEnter never receives null from this
        // method.
        if (params == null) {
            params = new HashMap<>();
        }
        mCurrentState.onEnter(params);
    }

    @Override
    public void dispose() {
        // Calling this a second time does nothing. The current state's onLeave runs once, and the
        // machine then has no state.
        if (!mIsDisposed) {
            if (null != mCurrentState) {
                mCurrentState.onLeave();
                mCurrentState = null;
            }
            mIsDisposed = true;
        }
    }

    public VoiceRoomStateContext getContext() {
        return context;
    }

    public VoiceRoomState getCurrentState() {
        return mCurrentState;
    }

    @Override
    public boolean isDisposed() {
        return mIsDisposed;
    }
}
