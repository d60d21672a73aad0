/*
 * Handles the state where both users are in the room but not yet both talking. It moves on to
 * BothReady once both microphone states read 1 and back to SingleIn when either side leaves or
 * drops. Microphone changes are written straight into the shared context, and every event then
 * rechecks the pair.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;

import ic.VoiceRoomEvent;

import java.util.Map;

import app.instance.ServiceLocator;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import log.Logger2;

import rc.VoiceBusiness;

public class VoiceRoomStateBothIn extends VoiceRoomState {

    private VoiceBusiness iVoiceBusiness;

    public VoiceRoomStateBothIn(VoiceRoomStateMachine machine) {
        super(machine);
    }

    @Override
    public VoiceRoomState.State getState() {
        return VoiceRoomState.State.BOTHIN;
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "Enter VoiceRoom BothIn state");
        iVoiceBusiness = ServiceLocator.get(VoiceBusiness.class);
        // Entry parameters go into the context first so the check below sees them. With both
        // microphones at 1 it moves on at once, passing null because the context already holds the
        // values.
        setParams(data);
        if (getStateMachine().getContext().getFriendMicrophoneState() == 1
                && getStateMachine().getContext().getSelfMicrophoneState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothReady.class, null);
        }
    }

    @Override
    public boolean onEvent(int what, Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "onEvent:eventId=" + what + " params:" + data);
        // These events hand their map to SingleIn, which leaves the voice channel if it was joined
        // and may fall through to Idle.
        if (what == 6 || what == 3 ||
                what == 8 || what == 11){
            getStateMachine().changeState(VoiceRoomStateSingleIn.class, data);
            return true;
        } else if (what == 2) {
            getStateMachine().getContext().setFriendMicrophoneState(((Integer)data.get("friend_microphone_state")).intValue());
        } else if (what == 5) {
            getStateMachine().getContext().setSelfMicrophoneState(((Integer)data.get("self_microphone_state")).intValue());
        }

        // Example: with the self microphone at 1, event 2 carrying friend_microphone_state 1 gives
        // 1 and 1, so BothReady is entered. Any other event that gets this far also runs this
        // check against the stored values.
        if (getStateMachine().getContext().getFriendMicrophoneState() == 1
                && getStateMachine().getContext().getSelfMicrophoneState() == 1) {
            getStateMachine().changeState(VoiceRoomStateBothReady.class, data);
            return true;
        } else if (getStateMachine().getContext().getFriendMicrophoneState() == 2 &&
                getStateMachine().getContext().getSelfMicrophoneState() == 2) {
            // both microphones off: leave the voice channel
            if (getStateMachine().getContext().hasJoinedChannel()) {
                // Clearing the flag before leaving keeps SingleIn's entry from calling leaveRoom a
                // second time.
                getStateMachine().getContext().setHasJoinedChannel(false);
                iVoiceBusiness.leaveRoom();
                EventBusHelper.post(new VoiceRoomEvent(10));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLeave() {
        Logger2.info("VOICE_ROOM", "Leave VoiceRoom BothIn state");
    }

}
