/*
 * Invitation operations: send an invitation with app, open, battle ids and picture URL, reply with
 * a result code and message, change status by request, and query invitations through a
 * five-argument action.
 */
package app.api;

import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import functional.Action5;

public interface GameInviteApi {

    void sendInvite(String miniAppId, String openId,
                    String battleId, String picUrl);

    void queryInvitation(Action5<String, GameInfo, String, GameInvitationState, Integer> action);

    void replyInvite(String openId, String encryptAccount,
                     int result, String message, Boolean notifyIm);

    void changeInviteStatus(ChangeInviteStatusReq result);
}
