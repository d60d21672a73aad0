/*
 * Holds the ids, room and microphone states, join token and channel-joined flag that every state
 * of one machine reads and writes. The machine creates a single instance, and states reach it
 * through getStateMachine().getContext(). Room states use 1 for in, 3 for not in and 4 for
 * disconnected; microphone states use 1 for on and 2 for off.
 */
package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

/**
 * @see VoiceRoomStateMachine
 *
 */
public class VoiceRoomStateContext {
    // self id
    private String mSelfId;
    // self room state
    private int mSelfRoomState;
    // self microphone state
    private int mSelfMicrophoneState;
    // friend id
    private String mFriendId;
    // friend room state
    private int mFriendRoomState;
    // friend microphone state
    private int mFriendMicrophoneState;
    // unique token
    private String mUniqueToken;
    // has joined channel
    private boolean hasJoinedChannel;

    public String getFriendId() {
        return mFriendId;
    }

    public int getFriendMicrophoneState() {
        return mFriendMicrophoneState;
    }

    public int getFriendRoomState() {
        return mFriendRoomState;
    }

    public String getSelfId() {
        return mSelfId;
    }

    public int getSelfMicrophoneState() {
        return mSelfMicrophoneState;
    }

    public int getSelfRoomState() {
        return mSelfRoomState;
    }

    public String getUniqueToken() {
        return mUniqueToken;
    }

    /**
     * Set by BothReady just before it asks to join the voice room and cleared if the join fails.
     * SingleIn and BothIn also clear it when they leave the room, so it keeps the room from being
     * joined or left twice.
     */
    public boolean hasJoinedChannel() {
        return hasJoinedChannel;
    }

    /**
     * Called when Idle is entered. It puts both sides out of the room with microphones off and
     * empties the ids and token, so a later BothReady entry without a new token does not join.
     */
    public void reset() {
        mSelfId = "";
        mFriendId = "";
        mSelfRoomState = 3;//not in
        mSelfMicrophoneState = 2;//mic off
        mFriendRoomState = 3;//not in
        mFriendMicrophoneState = 2;//mic off
        mUniqueToken = "";
        hasJoinedChannel = false;
    }

    public void setFriendId(String id) {
        mFriendId = id;
    }

    public void setFriendMicrophoneState(int state) {
        mFriendMicrophoneState = state;
    }

    public void setFriendRoomState(int state) {
        mFriendRoomState = state;
    }

    public void setHasJoinedChannel(boolean flag) {
        hasJoinedChannel = flag;
    }

    public void setSelfId(String selfId) {
        mSelfId = selfId;
    }

    public void setSelfMicrophoneState(int state) {
        mSelfMicrophoneState = state;
    }

    public void setSelfRoomState(int state) {
        mSelfRoomState = state;
    }

    public void setUniqueToken(String token) {
        mUniqueToken = token;
    }
}
