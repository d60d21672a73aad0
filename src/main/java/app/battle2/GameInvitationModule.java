/*
 * Sends game invitation requests over the websocket and turns status responses from the server
 * into listener calls and unread-count updates. When the component is attached, it subscribes to
 * invitation status responses and looks up the game list callback. Each response goes through
 * handleInviteStatus to onInvitationStateChange. That method looks only at the first entry and
 * branches on its result code. The send methods build request objects and send them without
 * waiting for a reply. Register the listener with queryInvitation first, because status updates
 * are passed only to the listener stored at the time.
 */
package app.battle2;

import android.annotation.SuppressLint;

import com.heytap.game.instant.platform.proto.common.InviteMatchRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.InviteMatchRspDtoP;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.heytap.game.instant.platform.proto.request.InviteMatchReq;
import com.heytap.game.instant.platform.proto.request.TriggerRobotInviteReq;
import com.heytap.game.instant.platform.proto.response.InviteMatchStatusRsp;
import com.nearme.play.common.model.business.impl.GameInvitationBusiness;
import com.nearme.play.common.model.data.entity.GameInvitation;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.api.GameInviteApi;

import app.instance.ServiceLocator;

import app.instant.InstantUtils;

import app.net.request.QgNetworkClientUtil;

import app.stat2.StatManager;

import callback3.GameListCallback;

import core.ComponentContext;

import core.ComponentHost;

import functional.Action5;
import functional.Callbacks;

import game.view.GameDataSource;

import im.facade.MessageFacade;

import java.util.Collections;
import java.util.List;

import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GameInvitationModule implements GameInviteApi, ComponentHost {
    /**
     * Holds one listener, set by queryInvitation, that receives invite id, game info, invite
     * message, invite state and location for each successful status entry.
     */
    private Action5<String, GameInfo, String, GameInvitationState, Integer> inviteListener;
    /**
     * This is looked up in attach and used only to refresh the list when the server reports that
     * the game no longer exists.
     */
    private GameListCallback inviteController;
    
    private void handleInviteStatus(InviteMatchStatusRsp rsp) {
        onInvitationStateChange(rsp);
    }

    /**
     * Reports a send-invite-success event that mixes two sources: the vid and package name come
     * from the invitation's own game info, the app id comes from the game info looked up by
     * package name, and the invite message is stored under the uid2 key.
     */
    private static void reportInviteSuccess(GameInvitation invitation, GameInfo gameInfo) throws Exception {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MESSAGE_SEND_INVITE_SUCCESS, StatManager.getEventType(true)).put("opt_obj", Long.toString(invitation.getGameInfo().getVid().longValue())).put("app_id", String.valueOf(gameInfo.getAppid())).put("p_k", invitation.getGameInfo().getPkgName()).put("uid2", invitation.getInviteMessage()).report();
    }

    /**
     * Lookup failures are swallowed here, so a missing game only means that no stat is reported.
     */
    private static void onInviteError(Throwable throwable) throws Exception {}

    @SuppressLint({"CheckResult"})
    private void onInvitationStateChange(InviteMatchStatusRsp response) {
        Logger2.log("BUSINESS_MODULE", "GameInvitationModule.onInvitationStateChangeResponse");
        // An empty list is ignored, so neither the listener nor the unread count changes.
        if (response.getInviteMatchRspDtos().size() > 0) {
            List<InviteMatchRspDtoP> inviteMatchRspDtos = response.getInviteMatchRspDtos();
            // Only the first entry counts, so if a response holds entries [OK, ERROR], just the OK
            // entry is acted on.
            InviteMatchRspDtoP dto = inviteMatchRspDtos.get(0);
            int numOfUnreadMsg = 0;
            if (dto.getCode().equals(InviteMatchRspCodeEnum.OK.getCode())) {
                GameInvitation invitation = GameInvitationBusiness.convertMatchResponse(dto);
                // A null result from the conversion skips both the stat report and the listener
                // call.
                if (invitation != null) {
                    // The success stat is reported only when the local user has accepted. Other
                    // states still reach the listener below.
                    if (invitation.getInviteState() == GameInvitationState.SELF_ACCEPTED) {
                        // The stat report waits for the game lookup and runs on the Android main
                        // thread once the matching game arrives.
                        ServiceLocator.getInstance(GameDataSource.class).observeGames(invitation.getGameInfo().getPkgName()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                gameInfo -> GameInvitationModule.reportInviteSuccess(invitation, gameInfo),
                                throwable -> GameInvitationModule.onInviteError(throwable)
                        );
                    }
                    // The listener is called at once with the invitation fields, without waiting
                    // for the asynchronous game lookup above.
                    Callbacks.invokeWith5(inviteListener, invitation.getInviteId(), invitation.getGameInfo(), invitation.getInviteMessage(), invitation.getInviteState(), dto.getLocation());
                }
            } else {
                // 1 when the game no longer exists, 2 on a generic error, 0 otherwise
                if (dto.getCode().equals(InviteMatchRspCodeEnum.GAME_NOT_EXSIT.getCode())) {
                    numOfUnreadMsg = 1;
                    inviteController.refresh();
                } else if (dto.getCode().equals(InviteMatchRspCodeEnum.ERROR.getCode())) {
                    numOfUnreadMsg = 2;
                }
                // The unread count is set only on non-OK codes. An unlisted code sets it to 0.
                MessageFacade.setUnreadCount(numOfUnreadMsg);
            }
        }
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void changeInviteStatus(ChangeInviteStatusReq request) {
        QgNetworkClientUtil.sendWebSocketMessage(10054, request);
    }

    @Override
    public void queryInvitation(Action5<String, GameInfo, String, GameInvitationState, Integer> c) {
        inviteListener = c;
    }

    @Override
    public void sendInvite(String uid2, String game_id, String battle_id, String robot_id) {
        // The uid2 argument plays no part in the request. Only the platform code, finished battle
        // id, game id and robot id are set.
        TriggerRobotInviteReq request = new TriggerRobotInviteReq();
        request.setPlatCode(InstantUtils.getOldEngineVersionName());
        request.setFinishBattleId(battle_id);
        request.setGameId(game_id);
        request.setRobotId(robot_id);
        QgNetworkClientUtil.sendWebSocketMessage(10056, request);
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void replyInvite(String uid2, String game, int type, String invite_id, Boolean robot_id) {
        InviteMatchReq request = new InviteMatchReq();
        request.setGameId(game);
        // Both lists hold one entry each, so the friend id and its robot flag stay paired at index
        // 0.
        request.setFriendIds(Collections.singletonList(uid2));
        request.setIsRobots(Collections.singletonList(robot_id));
        request.setSituation(type);
        request.setFinishBattleId(invite_id);
        request.setRegion("CN");
        request.setPlatCode(InstantUtils.getOldEngineVersionName());

        QgNetworkClientUtil.sendWebSocketMessage(10053, request);
    }

    @Override
    public void attach(ComponentContext context) {
        final GameInvitationModule self = this;
        // Each status response that arrives later goes to handleInviteStatus through this
        // subscription.
        QgNetworkClientUtil.sendSimpleRequestAsync(11053, InviteMatchStatusRsp.class, (InviteMatchStatusRsp rsp) -> {
            self.handleInviteStatus(rsp);
        });
        inviteController = ServiceLocator.getInstance(GameListCallback.class);
    }
}
