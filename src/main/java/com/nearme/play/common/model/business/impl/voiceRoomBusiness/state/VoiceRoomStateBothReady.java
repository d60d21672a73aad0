/*
 * Runs the state entered once both microphones read 1. Entry joins the voice room with the stored
 * token, and events either send it back to BothIn or SingleIn or track a disconnect. A disconnect
 * marks that side as 4 and starts a 30 second timer. A rejoin event clears that side's flag so the
 * timer does nothing, while an expiry feeds the timeout event back through onEvent. Forced-offline
 * notices come over the event bus, which this state joins on entry and leaves on exit.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness.state;

import android.annotation.SuppressLint;

import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomState;
import com.nearme.play.common.model.business.impl.voiceRoomBusiness.VoiceRoomStateMachine;

import ic.ForceOfflineEvent;
import ic.VoiceRoomEvent;

import iz.AssignmentDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.instance.ServiceLocator;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import log.Logger2;

import rc.VoiceBusiness;

public class VoiceRoomStateBothReady extends VoiceRoomState {

    /**
     * Used for both the friend and the self timers.
     */
    private static final int FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS = 30;

    private VoiceBusiness iVoiceBusiness;

    /**
     * Each flag stays true from a disconnect until the matching rejoin event or timer expiry. The
     * timer callback reads it to decide whether that side is still gone.
     */
    private boolean mFriendDisconnectFlag = false;
    private boolean mSelfDisconnectFlag = false;

    private final CompositeDisposable mTimerDisposables = new CompositeDisposable();

    public VoiceRoomStateBothReady(VoiceRoomStateMachine machine) {
        super(machine);
    }

    @SuppressLint("CheckResult")
    private void handleFriendDisconnectEvent() {
        // Example: the friend drops at 0 s and no rejoin arrives. At 30 s the flag is still true,
        // so event 13 sets the friend to 3 with microphone 2 and moves to SingleIn. SingleIn
        // leaves the channel and stays current while self is still 1.
        mFriendDisconnectFlag = true;
        getStateMachine().getContext().setFriendRoomState(4);
        // The subscription is disposed in onLeave, so the timer cannot fire after this state has
        // been left.
        mTimerDisposables.add(Observable.timer(FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AssignmentDataManager.scheduler())
                .subscribe(aLong -> {
                    // friend did not come back in time
                    if (mFriendDisconnectFlag) {
                        mFriendDisconnectFlag = false;
                        onEvent(13, null);
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void handleSelfDisconnectEvent() {
        // Same pattern for the local user. On expiry, event 10 marks self as out, and SingleIn's
        // entry then goes on to Idle because self is no longer 1.
        mSelfDisconnectFlag = true;
        getStateMachine().getContext().setSelfRoomState(4);
        mTimerDisposables.add(Observable.timer(FRIEND_DISCONNECT_REJOIN_ROOM_TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AssignmentDataManager.scheduler())
                .subscribe(aLong -> {
                    // self did not come back in time
                    if (mSelfDisconnectFlag) {
                        mSelfDisconnectFlag = false;
                        onEvent(10, null);
                    }
                }));
    }

    @Override
    public VoiceRoomState.State getState() {
        return VoiceRoomState.State.BOTHREADY;
    }

    @Override
    public void onEnter(Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "Enter VoiceRoom BothReady state");
        // Parameters are stored before the token is read, so a token carried by the entering event
        // is the one used.
        setParams(data);
        iVoiceBusiness = ServiceLocator.get(VoiceBusiness.class);
        EventBusHelper.register(this);
        if (getStateMachine().getContext().getUniqueToken() != null
                && !getStateMachine().getContext().getUniqueToken().equals("")) {
            // An already joined channel is not joined again, as when coming back from BothIn,
            // which keeps the channel unless both microphones are off.
            if (!getStateMachine().getContext().hasJoinedChannel()) {
                Logger2.info("VOICE_ROOM", "join room start");
                getStateMachine().getContext().setHasJoinedChannel(true);
                iVoiceBusiness.joinRoom(getStateMachine().getContext().getUniqueToken(), new VoiceBusiness.JoinRoomCallback() {
                    @Override
                    public void onFail() {
                        getStateMachine().getContext().setHasJoinedChannel(false);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } else {
            Logger2.error("VOICE_ROOM", "Error in VoiceRoom BothReady state:uniqueToken is NULL");
        }
        // Posted whether or not a join was attempted.
        EventBusHelper.post(new VoiceRoomEvent(5));
        // The flag is set when the join call is made and cleared again if the join fails; it is
        // not set when the token is empty.
    }

    @Override
    public boolean onEvent(int what, Map<String, Object> data) {
        Logger2.info("VOICE_ROOM", "onEvent:eventId=" + what + " params:" + data);
        // Cases 2 and 5 go back to BothIn and cases 3 and 6 to SingleIn, each after posting its
        // own notification. The other cases stay in this state.
        switch (what) {
            case 1:
                // Updates the context and cancels any pending friend timeout, but the event is
                // reported as unhandled.
                setParams(data);
                mFriendDisconnectFlag = false;
                break;
            case 2:
                EventBusHelper.post(new VoiceRoomEvent(2));
                getStateMachine().changeState(VoiceRoomStateBothIn.class, data);
                return true;
            case 3:
                EventBusHelper.post(new VoiceRoomEvent(1));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, data);
                return true;
            case 5:
                EventBusHelper.post(new VoiceRoomEvent(3));
                getStateMachine().changeState(VoiceRoomStateBothIn.class, data);
                return true;
            case 6:
                EventBusHelper.post(new VoiceRoomEvent(4));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, data);
                return true;
            case 8:
                EventBusHelper.post(new VoiceRoomEvent(7));
                handleSelfDisconnectEvent();
                return true;
            case 9:
                // Stores the new values and clears the self flag, so a running self timer finds
                // nothing to do.
                setParams(data);
                mSelfDisconnectFlag = false;
                return true;
            case 10:
                // Reached from the self timer with null data, so the context is set directly and
                // SingleIn receives null.
                getStateMachine().getContext().setSelfRoomState(3);
                getStateMachine().getContext().setSelfMicrophoneState(2);
                EventBusHelper.post(new VoiceRoomEvent(9));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, null);
                return true;
            case 11:
                EventBusHelper.post(new VoiceRoomEvent(6));
                handleFriendDisconnectEvent();
                return true;
            case 12:
                setParams(data);
                mFriendDisconnectFlag = false;
                return true;
            case 13:
                getStateMachine().getContext().setFriendRoomState(3);
                getStateMachine().getContext().setFriendMicrophoneState(2);
                EventBusHelper.post(new VoiceRoomEvent(8));
                getStateMachine().changeState(VoiceRoomStateSingleIn.class, null);
                return true;
            default:
                Logger2.info("VOICE_ROOM", "onEvent:eventId=" + what + " params:" + data);
                break;
        }
        return false;
    }

    @Subscribe
    public void onForceOfflineEvent(final ForceOfflineEvent event) {
        Logger2.info("VOICE_ROOM", "VoiceRoomStateBothReady forceOffline.");
        // Example: self_room_state 3 goes through case 6 to SingleIn. Its entry leaves the channel
        // and, with self not at 1, moves to Idle, which resets the context.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("self_room_state", 3);
        onEvent(6, data);
    }

    @Override
    public void onLeave() {
        Logger2.info("VOICE_ROOM", "Leave VoiceRoom BothReady state");
        // Without unregistering, the bus would keep delivering forced-offline events to this
        // object after the state has changed.
        EventBusHelper.unregister(this);
        mTimerDisposables.clear();
    }
}
