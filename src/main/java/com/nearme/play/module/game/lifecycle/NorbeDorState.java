package com.nearme.play.module.game.lifecycle;

import java.util.Map;

/**
 * One state of NorbeDorStateMachine; each instance is built for a single entry and flagged as
 * leaved once the machine moves on.
 */
public abstract class NorbeDorState {
    private final NorbeDorStateMachine mStateMachine;
    private boolean mLeaved;

    public NorbeDorState(NorbeDorStateMachine stateMachine) {
        mStateMachine = stateMachine;
        mLeaved = false;
    }

    protected NorbeDorStateMachine getStatemachine() {
        return mStateMachine;
    }

    public abstract void onEnter(Map<String, Object> params);

    /**
     * Default ignores every event; returning true means the state handled it.
     */
    public boolean onEvent(int event, Map<String, Object> params) {
        return false;
    }

    public abstract void onLeave();

    public boolean isLeaved() {
        return mLeaved;
    }

    /**
     * Set by the state machine right after onLeave, so callbacks still pending can check whether
     * this state is stale.
     */
    public void setLeaved(boolean leaved) {
        mLeaved = leaved;
    }
}
