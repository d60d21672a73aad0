/*
 * Handles the state where only the local user is in the room. Entry drops the voice channel if it
 * was joined, then routes on at once: to BothIn when both room states are 1, or to Idle when self
 * is not 1. Each changeState in entry is the last step, since the machine has already moved on
 * when it returns.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;

import java.util.Map;

import app.instance.ServiceLocator;

import log.Logger2;

import rc.VoiceBusiness;

public class VoiceRoomStateSingleIn extends VoiceRoomState {

    private VoiceBusiness iVoiceBusiness;

    public VoiceRoomStateSingleIn(VoiceRoomStateMachine machine) {
        super(machine);
    }

    @Override
    public VoiceRoomState.State getState() {
        return VoiceRoomState.State.SINGLEIN;
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "Enter VocieRoom SingleIn state");
        iVoiceBusiness = ServiceLocator.get(VoiceBusiness.class);
        setParams(data);
        if (getStateMachine().getContext().hasJoinedChannel()) {
            getStateMachine().getContext().setHasJoinedChannel(false);
            iVoiceBusiness.leaveRoom();
        }
        // Example: self at 1 and friend at 3 match neither branch, so this state stays current.
        if (getStateMachine().getContext().getFriendRoomState() == 1
                && getStateMachine().getContext().getSelfRoomState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothIn.class, data);
        } else if (getStateMachine().getContext().getSelfRoomState() != 1) {
            getStateMachine().changeState(VoiceRoomStateIdle.class, data);
        }
    }

    @Override
    public boolean onEvent(int what, Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "onEvent:eventId=" + what + " params:" + data);
        if (what == 1) {
            getStateMachine().changeState(VoiceRoomStateBothIn.class, data);
            return true;
        } else if (what == 6) {
            getStateMachine().changeState(VoiceRoomStateIdle.class, data);
            return true;
        } else if (what == 12) {
            // Marks the friend as in the room in the caller's map, which must be non-null and
            // mutable, before BothIn stores it.
            data.put("friend_room_state", 1);
            getStateMachine().changeState(VoiceRoomStateBothIn.class, data);
        } else if (what == 5){
            // Stores the local microphone change without leaving this state.
            setParams(data);
        }
        return false;
    }

    @Override
    public void onLeave() {
        Logger2.info("VOICE_ROOM", "Leave VoiceRoom SingleIn state");
    }
}
