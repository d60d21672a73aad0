/*
 * Base class for the voice room states. The machine builds each subclass with a reference to
 * itself and calls onEnter with the event parameters. While the state is current, it answers
 * onEvent, and it gets onLeave before the next state replaces it. The shared context lives on the
 * machine, so setParams is how an event's map reaches the fields every state reads.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import java.util.Map;

/**
 * @see VoiceRoomStateMachine
 */
public abstract class VoiceRoomState {

    public enum State {
        IDLE,
        SINGLEIN,
        BOTHIN,
        BOTHREADY
    }

    private VoiceRoomStateMachine mStateMachine;

    public VoiceRoomState(VoiceRoomStateMachine machine) {
        mStateMachine = machine;
    }

    protected VoiceRoomStateMachine getStateMachine() {
        return mStateMachine;
    }

    /**
     *
     * 事件回调，返回事件是否已被处理
     *
     * @param what 要处理的事件
     * @param data 携带数据
     * @return true：已处理  false：未处理
     */
    public boolean onEvent(int what, Map<String, Object> data) {
        // Subclasses that do not override this report every event as unhandled.
        return false;
    }

    public abstract void onEnter(Map<String, Object> data);

    public abstract void onLeave();

    public abstract State getState();

    /**
     * Copies only the keys that are present and leaves other context fields as they were, so a
     * null or empty map changes nothing. Id and token values must be Strings and state values
     * non-null Integers, or the cast or unboxing throws.
     */
    protected void setParams(Map<String, Object> data) {
        if (data != null && data.size() != 0) {
            if (data.containsKey("self_id")) {
                mStateMachine.getContext().setSelfId((String) data.get("self_id"));
            }
            if (data.containsKey("self_room_state")) {
                mStateMachine.getContext().setSelfRoomState(((Integer)data.get("self_room_state")).intValue());
            }
            if (data.containsKey("self_microphone_state")) {
                mStateMachine.getContext().setSelfMicrophoneState(((Integer)data.get("self_microphone_state")).intValue());
            }
            if (data.containsKey("friend_id")) {
                mStateMachine.getContext().setFriendId((String) data.get("friend_id"));
            }
            if (data.containsKey("friend_room_state")) {
                mStateMachine.getContext().setFriendRoomState(((Integer)data.get("friend_room_state")));
            }
            if (data.containsKey("friend_microphone_state")) {
                mStateMachine.getContext().setFriendMicrophoneState((Integer) data.get("friend_microphone_state"));
            }
            if (data.containsKey("unique_token")) {
                mStateMachine.getContext().setUniqueToken((String) data.get("unique_token"));
            }
        }
    }
}
