/*
 * Bridges friend-messaging calls to the WebSocket client and hands replies to callbacks the caller
 * registered. Each on* setter stores one callback, replacing any earlier one. Each request method
 * builds a proto request and sends it through QgNetworkClientUtil with a request code and the
 * reply code it expects. The reply passes through a handle method to a dispatch method that calls
 * the stored callback via Callbacks.invokeWith1. Acknowledgements go out with code 10109 and await
 * no reply.
 */
package app.message;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.request.FriendStatusReq;
import com.heytap.game.instant.platform.proto.request.IMConversaionReq;
import com.heytap.game.instant.platform.proto.request.SendMsgFromApkClientReq;
import com.heytap.game.instant.platform.proto.request.UnReadFriendReq;
import com.heytap.game.instant.platform.proto.request.UnReadFriendsACKReq;
import com.heytap.game.instant.platform.proto.request.UnReadRecordsACKReq;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMConversaionRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;

import java.util.ArrayList;
import java.util.List;

import app.net.request.QgNetworkClientUtil;

import functional.Action1;
import functional.Action2;
import functional.Callbacks;

import app.friend.listener.FriendDataListener;

import core.ComponentContext;
import core.ComponentHost;

import ability.AbilityUtil;
import log.Logger2;

public class MessageModule implements FriendDataListener, ComponentHost {
    /**
     * Each callback field holds one listener at a time, set by its on* method; a later call
     * replaces the earlier one.
     */
    private Action1<UnReadFriendRsp> unReadFriendCallback;
    private Action1<UnReadRecordRsp> unReadRecordCallback;
    private Action1<SendMsgFromApkClientRsp> sendMsgCallback;
    private Action1<IMConversaionRsp> conversationCallback;
    private Action1<FriendStatusRsp> friendStatusCallback;
    private Action2<Integer, Integer> unreadCountCallback;

    private void dispatchSendMsg(SendMsgFromApkClientRsp msgRsp) {
        Callbacks.invokeWith1(sendMsgCallback, msgRsp);
    }

    private void dispatchUnReadRecord(UnReadRecordRsp recordRsp) {
        // recordRsp must not be null: toString runs before the callback, so a null reply throws
        // here.
        Logger2.info("MessageModule", "unReadRecordRsp: " + recordRsp.toString());
        Callbacks.invokeWith1(unReadRecordCallback, recordRsp);
    }

    /**
     * Each handle method only forwards to its dispatch method; the network lambdas call the handle
     * methods.
     */
    private void handleUnReadRecord(UnReadRecordRsp recordRsp) {
        dispatchUnReadRecord(recordRsp);
    }

    private void handleUnReadFriend(UnReadFriendRsp unReadFriendRsp) {
        dispatchUnReadFriends(unReadFriendRsp);
    }

    private void handleConversation(IMConversaionRsp conversaionRsp) {
        dispatchConversation(conversaionRsp);
    }

    private void handleSendMsg(SendMsgFromApkClientRsp msgRsp) {
        dispatchSendMsg(msgRsp);
    }

    private void handleFriendStatus(FriendStatusRsp statusRsp) {
        dispatchFriendStatus(statusRsp);
    }

    private void dispatchFriendStatus(FriendStatusRsp statusRsp) {
        Callbacks.invokeWith1(friendStatusCallback, statusRsp);
    }

    private void dispatchConversation(IMConversaionRsp conversaionRsp) {
        Callbacks.invokeWith1(conversationCallback, conversaionRsp);
    }

    private void dispatchUnReadFriends(UnReadFriendRsp unReadFriendRsp) {
        Callbacks.invokeWith1(unReadFriendCallback, unReadFriendRsp);

    }

    @Override
    public void onUnReadRecords(Action1<UnReadRecordRsp> callback) {
        this.unReadRecordCallback = callback;
    }

    @Override
    public void onSendMsgResult(Action1<SendMsgFromApkClientRsp> callback) {
        this.sendMsgCallback = callback;
    }

    /**
     * Requests the unread-friend summary (10105, reply 11106); nothing is cleared locally.
     */
    @Override
    public void requestMessageSummary() {
        Logger2.info("APP_PLAY", "MessageModule.requestMessageSummary");
        UnReadFriendReq unReadFriendReq = new UnReadFriendReq();
        unReadFriendReq.setClientV(String.valueOf(AbilityUtil.getVersion()));
        Logger2.info("APP_PLAY", "MessageModule.requestMessageSummary " + AbilityUtil.getVersion());
        // The reply is parsed as UnReadFriendRsp and reaches unReadFriendCallback through
        // handleUnReadFriend.
        QgNetworkClientUtil.sendWebSocketRequest(10105, unReadFriendReq, 11106, UnReadFriendRsp.class, (UnReadFriendRsp rsp) -> handleUnReadFriend(rsp));
    }

    /**
     * Requests the online status of the given friend ids (10107, reply 11108).
     */
    @Override
    public void requestFriendStatus(List<String> ids) {
        FriendStatusReq req = new FriendStatusReq();
        req.setFriendIds(ids);
        // This method does no check on ids, so a null or empty list reaches the request setter as
        // passed.
        QgNetworkClientUtil.sendWebSocketRequestAsync(10107, req, 11108, FriendStatusRsp.class, (FriendStatusRsp statusRsp) -> handleFriendStatus(statusRsp));
    }

    @Override
    public void onCountUpdated(Action2<Integer, Integer> callback) {
        this.unreadCountCallback = callback;
    }

    @Override
    public void onUnReadFriends(Action1<UnReadFriendRsp> callback) {
        this.unReadFriendCallback = callback;
    }

    @Override
    public void reset() {
        // Sends an empty UnReadFriendsACKReq with code 10109, the same code onMsgReceived uses for
        // its acknowledgement; no reply is awaited.
        QgNetworkClientUtil.sendWebSocketMessage(10109, new UnReadFriendsACKReq());
    }

    @Override
    public void onConversations(Action1<IMConversaionRsp> callback) {
        this.conversationCallback = callback;
    }

    @Override
    public void sendConversation(String msgExtra, String friendId, String msgCont, ConversationTypeEnum type, String conversationId, Long fOid, String inviteId) {
        SendMsgFromApkClientReq msgReq = new SendMsgFromApkClientReq();
        msgReq.setFriendId(friendId);
        // type must not be null, since getType is called on it; fOid is a boxed Long and may be
        // passed as null.
        msgReq.setMsgType(type.getType());
        msgReq.setMsgContent(msgCont);
        msgReq.setMsgExtra(msgExtra);
        msgReq.setConversationId(conversationId);
        msgReq.setfOid(fOid);
        msgReq.setClientV(String.valueOf(AbilityUtil.getVersion()));
        // msgExtra doubles as the message id, so two sends with the same extra share one id.
        msgReq.setMsgId(msgExtra);
        msgReq.setInviteId(inviteId);
        QgNetworkClientUtil.sendWebSocketRequest(10115, msgReq, 11113, SendMsgFromApkClientRsp.class, (SendMsgFromApkClientRsp msgRsp) -> handleSendMsg(msgRsp));
    }

    @Override
    public void onFriendStatus(Action1<FriendStatusRsp> callback) {
        friendStatusCallback = callback;
    }

    @Override
    public void deleteConversation(Long fOid) {
        IMConversaionReq conversaionReq = new IMConversaionReq();
        List<Long> fOids = new ArrayList<>();
        // The single fOid is wrapped in a one-element list; a null fOid is added as a null
        // element.
        fOids.add(fOid);
        // The request id is the current time in milliseconds, so two deletions in the same
        // millisecond carry the same id.
        conversaionReq.setId(String.valueOf(System.currentTimeMillis()));
        conversaionReq.setfOids(fOids);
        QgNetworkClientUtil.sendWebSocketRequest(10136, conversaionReq, 11128, IMConversaionRsp.class, (IMConversaionRsp conversaionRsp) -> handleConversation(conversaionRsp));
    }

    @Override
    public void onMsgReceived(String from, MsgDtoP msg) {
        UnReadRecordsACKReq req = new UnReadRecordsACKReq();
        req.setFriendId(from);
        // The acknowledgement echoes the sender and the message's id and type; msg must not be
        // null.
        req.setMsgId(msg.getMsgId());
        req.setMsgType(msg.getMsgType());
        QgNetworkClientUtil.sendWebSocketMessage(10109, req);
    }

    @Override
    public void attach(ComponentContext componentContext) {
        // Routes each UnReadRecordRsp under code 11107 to unReadRecordCallback via
        // handleUnReadRecord, and so through the toString log in dispatchUnReadRecord.
        QgNetworkClientUtil.sendSimpleRequestAsync(11107, UnReadRecordRsp.class, (UnReadRecordRsp rsp) -> {
            handleUnReadRecord(rsp);
        });
    }
}
