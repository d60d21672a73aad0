package app.message;

import android.content.Context;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.AccountManager;
import app.cache2.EntityCache;
import app.friend.listener.FriendChatView;
import app.instance.ServiceRegistry;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.utils.ChatMessageMapper;
import im.message.MessageDetails;
import log.Logger2;

/**
 * The IM conversation manager: keeps the conversation summaries per friend, stores messages
 * through MessageRepository and sends them through MessageModule.
 */
public class MessageBusiness implements FriendChatView {
    private static final String TAG = "MESSAGE_BUSINESS";

    private final EntityCache dataSource = new EntityCache();
    private final Map<String, OnlineStatusEnum> onlineStatus = new HashMap<>();
    private final List<String> friendIds = new ArrayList<>();
    private MessageModule messageModule;
    private MessageRepository repository;

    @Override
    public void init(Context context) {
        repository = ServiceRegistry.getInstance(MessageRepository.class);
        messageModule = new MessageModule();
        messageModule.onUnReadRecords(this::showUnReadRecords);
        messageModule.onFriendStatus(this::onFriendStatus);
        messageModule.onSendMsgResult(rsp -> Logger2.info(TAG, "sendMsgResult: " + rsp));
        messageModule.attach(null);
    }

    @Override
    public void release2() {
        release();
    }

    private String getOwnId() {
        return AccountManager.getInstance().getUserId();
    }

    private void onFriendStatus(FriendStatusRsp rsp) {
        if (rsp == null || rsp.getStatusList() == null) {
            return;
        }
        for (CommonResDtoP status : rsp.getStatusList()) {
            OnlineStatusEnum state = OnlineStatusEnum.UNKNOW;
            for (OnlineStatusEnum value : OnlineStatusEnum.values()) {
                if (value.state().equals(status.getCode())) {
                    state = value;
                }
            }
            onlineStatus.put(status.getKey(), state);
            MessageSummaryInfo summary = dataSource.get(status.getKey());
            if (summary != null) {
                summary.setUserOnlineState(state);
            }
        }
    }

    /**
     * Removes one stored message by its id.
     */
    @Override
    public void onRemoved(String messageId) {
        repository.removeMessageInfoByUniqueIdAsync(messageId);
    }

    @Override
    public EntityCache getDataSource() {
        return dataSource;
    }

    /**
     * Stores the friend's unread messages, acknowledges each and counts them on the friend's
     * conversation.
     */
    @Override
    public void showUnReadRecords(UnReadRecordRsp rsp) {
        if (rsp == null || rsp.getUnReadMsgs() == null) {
            return;
        }
        for (MsgDtoP msg : rsp.getUnReadMsgs()) {
            MessageInfo info = ChatMessageMapper.buildFinishedDbMessage(msg.getSenderId(), msg.getContent(), msg.getMsgType());
            if (info != null) {
                info.setMessageId(msg.getMsgId());
                if (msg.getMsgTime() != null) {
                    info.setTime(new Date(msg.getMsgTime()));
                }
                if (msg.getConversationId() != null) {
                    info.setConversationId(msg.getConversationId());
                }
                repository.saveMessageInfoAsync(info);
            }
            MessageSummaryInfo summary = dataSource.get(msg.getSenderId());
            if (summary != null) {
                summary.setUnreadMsgCount(summary.getUnreadMsgCount() + 1);
                if (msg.getContent() != null) {
                    summary.setLastMessage(msg.getContent());
                }
                repository.saveSummaryAsync(summary);
            }
            messageModule.onMsgReceived(msg.getSenderId(), msg);
        }
    }

    /**
     * Takes the queried name and avatar into the friend's conversation summary.
     */
    @Override
    public void onFriendInfoQueried(String header, String uid, QueryUserFriendInfoRsp rsp) {
        MessageSummaryInfo summary = dataSource.get(uid);
        if (summary == null || rsp == null) {
            return;
        }
        if (rsp.getNickName() != null) {
            summary.setFriendName(rsp.getNickName());
        }
        if (rsp.getAvatar() != null) {
            summary.setAvatarUrl(rsp.getAvatar());
        }
        repository.saveSummaryAsync(summary);
    }

    @Override
    public List<MessageSummaryInfo> getFriends() {
        return new ArrayList<>(dataSource.values());
    }

    @Override
    public int getUnreadCount() {
        int count = 0;
        for (MessageSummaryInfo summary : dataSource.values()) {
            count += summary.getUnreadMsgCount();
        }
        return count;
    }

    @Override
    public void addFriend(MessageSummaryInfo info) {
        dataSource.put(info.getFriendId(), info);
        repository.saveSummaryAsync(info);
    }

    @Override
    public Boolean isFriend(String userId) {
        return friendIds.contains(userId);
    }

    /**
     * The friend is gone: drops them from the friend ids and their conversation from the list.
     */
    @Override
    public void showFriendRemoved(String userId) {
        friendIds.remove(userId);
        dataSource.remove(userId);
    }

    @Override
    public OnlineStatusEnum getOnlineStatus(String userWebId) {
        OnlineStatusEnum status = onlineStatus.get(userWebId);
        return status != null ? status : OnlineStatusEnum.UNKNOW;
    }

    @Override
    public void clearList() {
        dataSource.clear();
    }

    @Override
    public void updateRemark(String friendId, String remark) {
        MessageSummaryInfo summary = dataSource.get(friendId);
        if (summary != null) {
            summary.setFriendName(remark);
            repository.saveSummaryAsync(summary);
        }
    }

    @Override
    public void showError(String message) {
        Logger2.error(TAG, "showError: " + message);
    }

    @Override
    public void showLoading(String messageId) {
        Logger2.info(TAG, "showLoading: " + messageId);
    }

    /**
     * Removes the conversation with the friend: its summary, its stored messages and, when it has
     * an id on the server, the server's copy.
     */
    @Override
    public void removeConversation(String userId) {
        MessageSummaryInfo summary = dataSource.get(userId);
        dataSource.remove(userId);
        repository.removeMessageInfosAsync(getOwnId(), userId);
        if (summary != null) {
            repository.removeSummaryAsync(summary);
            if (summary.getFoid() != 0) {
                messageModule.deleteConversation(summary.getFoid());
            }
        }
    }

    /**
     * Sends the stored message with this id: its content and type are read from the repository.
     */
    @Override
    public void sendMessage(String messageId, String friendId, String friendName, String avatarUrl, String conversationId, Long fOid) {
        new Thread(() -> {
            for (MessageInfo info : repository.getMessageInfos(getOwnId(), friendId)) {
                if (info.getUniqueId().equals(messageId)) {
                    ConversationTypeEnum type = "1".equals(info.getType()) ? ConversationTypeEnum.MSG_IMG : ConversationTypeEnum.COMMON;
                    messageModule.sendConversation(messageId, friendId, info.getMsgData(), type, conversationId, fOid, null);
                }
            }
        }).start();
    }

    @Override
    public void sendTextMessage(String messageId, String friendId, String content, ConversationTypeEnum type, String conversationId, Long fOid, String inviteId) {
        messageModule.sendConversation(messageId, friendId, content, type, conversationId, fOid, inviteId);
    }

    /**
     * Stores a message of the given type (a game invite carries the GameInfo) for the friend.
     */
    @Override
    public void sendCustomMessage(String friendId, String friendName, String avatarUrl, Object data, String type) {
        MessageInfo info = ChatMessageMapper.buildDbMessage(friendId, friendName, avatarUrl, data, type);
        if (info != null) {
            repository.saveMessageInfoAsync(info);
        }
    }

    /**
     * Stores the message in the chat with the friend: sent by the user when isSent, else received
     * from the friend.
     */
    @Override
    public MessageDetails buildMessage(MessageDetails msg, String friendId, String friendName, String avatarUrl, Object content, boolean isSent, long fOid, String conversationId) {
        MessageInfo info = isSent
                ? ChatMessageMapper.buildDbMessage(friendId, friendName, avatarUrl, content, "0")
                : ChatMessageMapper.buildFinishedDbMessage(friendId, content, "0");
        if (info != null) {
            if (msg != null && msg.getMessageId() != null) {
                info.setUniqueId(msg.getMessageId());
            }
            info.setFoid(fOid);
            if (conversationId != null) {
                info.setConversationId(conversationId);
            }
            repository.saveMessageInfoAsync(info);
        }
        return msg;
    }

    /**
     * Stores the given message and returns it as a chat item.
     */
    @Override
    public MessageDetails createMessage(MessageInfo bean, String friendId, String friendName, String avatarUrl, Object content, boolean isSent) {
        if (bean == null) {
            return null;
        }
        repository.saveMessageInfoAsync(bean);
        MessageSummaryInfo summary = dataSource.get(friendId);
        if (summary != null && content instanceof String) {
            summary.setLastMessage((String) content);
            summary.setLastMsgTime(bean.getTime());
        }
        return ChatMessageMapper.toChatMessage(bean);
    }

    /**
     * Whether a message of this type can go out for the game: the type must be one the server
     * takes (ImSendManager sends the invite only when this holds).
     */
    @Override
    public boolean isBlocked(String pkgName, String type) {
        for (ConversationTypeEnum value : ConversationTypeEnum.values()) {
            if (value.getType().equals(type)) {
                return pkgName != null;
            }
        }
        return false;
    }

    /**
     * Takes the current friend ids and asks the server for their online status.
     */
    @Override
    public void updateIds(List<String> ids) {
        friendIds.clear();
        friendIds.addAll(ids);
        messageModule.removeAll(ids);
    }

    @Override
    public void updateNickname(String friendId, String nickname) {
        updateRemark(friendId, nickname);
    }

    /**
     * Reloads the conversation summaries from the repository and asks for unread friends.
     */
    @Override
    public void refreshList() {
        String ownId = getOwnId();
        if (ownId != null) {
            repository.observeSummaries(ownId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(summaries -> {
                        for (MessageSummaryInfo summary : summaries) {
                            dataSource.put(summary.getFriendId(), summary);
                        }
                    });
        }
        messageModule.clearAll();
    }

    /**
     * A message of type 21 (a recalled message): the recalled message is removed from the store.
     */
    public void handleMessage(String senderId, String messageId) {
        onRemoved(messageId);
    }

    @Override
    public void release() {
        dataSource.clear();
        onlineStatus.clear();
        friendIds.clear();
    }
}
