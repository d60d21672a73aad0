/*
 * Contract for the friend-chat data source. Callers register one consumer per kind of server reply
 * (unread records, unread friends, conversations, friend status, send results, counts) and drive
 * requests: friend status for a list of ids, conversation deletion, message summaries and sending.
 * Received messages come in through onMsgReceived together with their app package.
 */
package app.friend.listener;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMConversaionRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;

import java.util.List;

import functional.Action1;
import functional.Action2;

public interface FriendDataListener {
    void onUnReadRecords(Action1<UnReadRecordRsp> consumer);
    void reset();

    void onUnReadFriends(Action1<UnReadFriendRsp> consumer);

    /**
     * Pushes a single received message, tagged with its app package, into the source.
     */
    void onMsgReceived(String appPkg, MsgDtoP msgItem);

    void onConversations(Action1<IMConversaionRsp> consumer);

    void onFriendStatus(Action1<FriendStatusRsp> consumer);

    void onCountUpdated(Action2<Integer, Integer> i);

    void onSendMsgResult(Action1<SendMsgFromApkClientRsp> consumer);

    void requestFriendStatus(List<String> ids);

    void deleteConversation(Long id);

    void requestMessageSummary();

    void sendConversation(String packageName, String friendId, String sendType, ConversationTypeEnum type, String content, Long send_once, String comment);
}
