/*
 * Lists the states a game invitation can reach: the opponent's answer, the user's own answer, both
 * players ready, or an error. Each state is paired with a fixed string label that state() returns.
 */
package com.oplus.play.middleware.comp.common.module.battle;

/**
 * 游戏邀请状态.
 */
public enum GameInvitationState {

    /** OpponentAccepted. */
    OPPONENT_ACCEPTED("OpponentAccepted"),
    /** OpponentRejected. */
    OPPONENT_REJECTED("OpponentRejected"),
    /** OpponentNotResponse. */
    OPPONENT_NOT_RESPONSE("OpponentNotResponse"),
    /** OpponentCanceled. */
    OPPONENT_CANCELED("OpponentCanceled"),
    /** SelfAccepted. */
    SELF_ACCEPTED("SelfAccepted"),
    /** SelfRejected. */
    SELF_REJECTED("SelfRejected"),
    /** SelfCanceled. */
    SELF_CANCELED("SelfCanceled"),
    /** SelfNotResponse. */
    SELF_NOT_RESPONSE("SelfNotResponse"),
    /** BothReady. */
    BOTH_READY("BothReady"),
    /** Error. */
    ERROR("Error");
    /**
     * Label text; each one is the constant's name written in camel case.
     */
    private final String state;

    GameInvitationState(String state) {
        this.state = state;
    }

    public String state() {
        return state;
    }
}
