/*
 * Contract for a view that follows game invitations. It has callbacks for the invite list loading
 * and for invites being sent, replaced, removed, accepted, declined, updated or cancelled. It also
 * has a validity check per friend and game, and a lookup of stored invitation data by message id.
 */
package game.view;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import java.util.Date;

import app.data.GameInvitationEntity;
import core.ComponentLifecycle;

public interface GameInvitationView extends ComponentLifecycle {

    void onInviteListLoaded();
    void onInviteSent(String friendId);
    void onInviteReplaced(String oldFriendId, String newFriendId, int delay, String newFriendName);
    /**
     * Decides from the friend id, the friend's game id and a delay whether an invite counts as
     * valid; the rule belongs to the implementation.
     */
    boolean isInviteValid(String friendId, String friendGameId, int delay);
    void onInviteRemoved(String fromUID);
    void onInviteAccepted(String fromUID, String orderId);
    void onInviteDeclined(String fromUID);
    void onInviteStatusChanged(String uid, boolean isFriend);
    void onInviteCreated(String gameUid, GameInfo game, String qrCode, GameInvitationState status, Integer count, Date createdDate, boolean withAi);
    void onInviteUpdated(String fromUID, String uid, int deleteTime, String gameUid);
    void onInviteCancelled();

    GameInvitationEntity getInviteInfo(String messageId);

}
