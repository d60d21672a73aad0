/*
 * Immutable snapshot of an invitation: its id, room, invite code, state and a count. Building one
 * writes a log line under the APP_PLAY tag that names the state.
 */
package app.event;

import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import log.Logger2;

public final class GameInvitationStateEvent {
    private final String invitationId;
    private final String roomId;
    private final String inviteCode;
    private final GameInvitationState invitationState;
    private final int count;

    public GameInvitationStateEvent(String invitationId, String roomId, String inviteCode, GameInvitationState invitationState, int count) {
        this.invitationId = invitationId;
        this.roomId = roomId;
        this.inviteCode = inviteCode;
        this.invitationState = invitationState;
        this.count = count;
        // Calls toString on invitationState, so a null state throws NullPointerException and no
        // event is built; the other arguments may be null.
        Logger2.log("APP_PLAY", "Build GameInvitationStateEvent " + invitationState.toString());
    }

    public String getRoomId() {
        return roomId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public GameInvitationState getInvitationState() {
        return invitationState;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getCount() {
        return count;
    }
}
