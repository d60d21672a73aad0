/*
 * Starting and resting state. Entering it resets the shared context, and only events 4, 9 and 1
 * are consumed here.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;

import java.util.Map;

import log.Logger2;

public class VoiceRoomStateIdle extends VoiceRoomState {

    public VoiceRoomStateIdle(VoiceRoomStateMachine machine) {
        super(machine);
    }

    @Override
    public VoiceRoomState.State getState() {
        return VoiceRoomState.State.IDLE;
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "Enter VoiceRoom IDLE state");
        getStateMachine().getContext().reset();
    }

    @Override
    public boolean onEvent(int what, Map<String, Object> data) {
        if (what == 4) {
            // SingleIn comes straight back here unless the map sets self_room_state to 1.
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, data);
            return true;
        } else if (what == 9) {
            // Writes into the caller's map, so the map must be non-null and mutable. Self is
            // marked as in the room before SingleIn reads it.
            data.put("self_room_state", 1);
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, data);
            return true;
        } else if (what == 1) {
            Logger2.warn("VOICE_ROOM","VoiceRoomState IDLE receive FRIEND_ENTER event.");
            // Consumed so that a friend entering while self is out is logged rather than reported
            // as unhandled.
            return true;
        }
        return false;
    }

    @Override
    public void onLeave() {
        Logger2.info("VOICE_ROOM", "Leave VoiceRoom IDLE state");
    }
}
