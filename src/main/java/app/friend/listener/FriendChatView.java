package app.friend.listener;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.List;

import app.cache2.MessageSummaryCache;
import core.ComponentLifecycle;
import im.message.MessageDetails;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;

/**
 * Contract for the friend chat screen; it extends ComponentLifecycle, so implementations also
 * follow that lifecycle.
 */
public interface FriendChatView extends ComponentLifecycle {
    /**
     * 图片上传失败（消息已存为 FAIL）
     *
     * @param messageId
     */
    void onImageUploadFailed(String messageId);

    /**
     * 数据源
     *
     * @return
     */
    MessageSummaryCache getDataSource();

    /**
     * 显示未读消息
     *
     * @param rsp
     */
    void showUnReadRecords(UnReadRecordRsp rsp);

    /**
     * 好友信息查询
     *
     * @param appPkg
     * @param webUserId
     * @param rsp
     */
    void onFriendInfoQueried(String appPkg, String webUserId, QueryUserFriendInfoRsp rsp);

    /**
     * 消息列表
     *
     * @return
     */
    List<MessageSummaryInfo> getFriends();

    /**
     * 获取未读数量
     *
     * @return
     */
    int getUnreadCount();

    /**
     * 删除会话
     *
     * @param mInfo
     */
    void deleteConversation(MessageSummaryInfo mInfo);

    /**
     * 好友是否存在
     *
     * @param userId
     * @return
     */
    Boolean isFriend(String userId);

    /**
     * 告知好友被移除
     *
     * @param userId
     */
    void showFriendRemoved(String userId);

    /**
     * 好友状态
     *
     * @param userWebId
     * @return
     */
    OnlineStatusEnum getOnlineStatus(String userWebId);

    /**
     * 向服务器请求未读会话
     */
    void requestMessageSummary();

    /**
     * 备注更新
     *
     * @param friendId
     * @param freindRemark
     */
    void updateRemark(String friendId, String freindRemark);

    /**
     * Loads the stored chat with the friend and posts it to the chat screen.
     */
    void loadMessageDetails(String friendId);

    void onRevokeRequested(String message);

    /**
     * 标记会话已读
     *
     * @param userId
     */
    void markRead(String userId);

    /**
     * 消息
     *
     * @param packageName
     * @param friendId
     * @param sendType
     * @param type
     * @param content
     * @param send_once
     */
    void sendMessage(String packageName, String friendId, String sendType, String type, String content, Long send_once);

    /**
     * Unlike sendMessage, this takes a typed ConversationTypeEnum and an extra comment string.
     */
    void sendTextMessage(String packageName, String friendId, String sendType, ConversationTypeEnum type, String content, Long send_once, String comment);

    void sendCustomMessage(String packageName, String friendId, String sendType, Object type, String content);

    /**
     * Here send_once is a boolean and content is a long, the reverse of the types used in
     * sendMessage; callers must pass arguments by position with care.
     */
    MessageDetails buildMessage(MessageDetails msg, String packageName, String friendId, String sendType, Object type, boolean send_once, long content, String json);

    /**
     * Builds a MessageDetails from a stored MessageInfo rather than filling in an existing
     * MessageDetails.
     */
    MessageDetails createMessage(MessageInfo bean, String packageName, String friendId, String sendType, Object type, boolean content);

    /**
     * 该类型的消息能否发送
     *
     * @param userId
     * @return
     */
    boolean canSend(String userId, String content);

    /**
     * Replaces or refreshes the tracked list of ids; the order and meaning of the ids are set by
     * the implementation.
     */
    void updateIds(List<String> ids);

    void updateNickname(String msgid, String comment);

    void refreshList();

    /**
     * A revoke message (type 21) from the sender; the content names the revoked message.
     */
    void handleMessage(String senderId, String content);

    void release();

}
