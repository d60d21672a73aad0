package app.message;

import android.content.Context;

import com.heytap.game.instant.platform.proto.common.CommonResDtoP;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.oplus.play.feature.im.internel.database.MessageStatus;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import account.AccountBridge;
import account.AccountManager;
import app.cache2.MessageSummaryCache;
import app.friend.listener.FriendChatView;
import app.friend.listener.FriendDataListener;
import app.instance.ServiceLocator;
import app.instance.ServiceRegistry;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.util.ThreadUtils;
import app.utils.ChatMessageMapper;
import core.MutableComponentContext;
import event.ConversationUpdateEvent;
import event.GetMoreMessageEvent;
import event.NewMessageArriveEvent;
import event.NewMessageSummaryInfosEvent;
import event.UpdateMessageArriveEvent;
import im.message.MessageDetails;
import im.summary.SummaryConverter;
import log.Logger2;

/**
 * The IM conversation manager: keeps a summary per friend's conversation, stores messages through
 * MessageRepository, talks to the server through MessageModule and tells the screens through
 * EventBus (summaries, arrived, updated and loaded messages). A game invite's message is registered
 * with AccountBridge under its invite id, and the states the invite takes reach it there.
 */
public class MessageBusiness implements FriendChatView {
    private static final String TAG = "MESSAGE_BUSINESS";

    private final MessageSummaryCache dataSource = new MessageSummaryCache();
    private final Map<String, OnlineStatusEnum> onlineStatus = new HashMap<>();
    private final Set<String> friendIds = Collections.synchronizedSet(new HashSet<>());
    /** The friend of each invite message registered with inviteStates, by message id. */
    private final Map<String, String> inviteFriends = new ConcurrentHashMap<>();
    private AccountBridge inviteStates;
    private MessageModule messageModule;
    private MessageRepository repository;

    @Override
    public void init(Context context) {
        repository = ServiceRegistry.getInstance(MessageRepository.class);
        // MutableComponentContextImpl registers (and attaches) the MessageModule as FriendDataListener.
        messageModule = (MessageModule) AppBusinessFacade.INSTANCE.getDataProvider().getComponent(MutableComponentContext.class).getService(FriendDataListener.class);
        messageModule.onUnReadRecords(this::showUnReadRecords);
        messageModule.onUnReadFriends(this::onUnReadFriends);
        messageModule.onFriendStatus(this::onFriendStatus);
        messageModule.onSendMsgResult(this::onSendMsgResult);
        inviteStates = ServiceLocator.getInstance(AccountBridge.class);
        inviteStates.registerCallback((messageId, state) -> writeInvite(messageId, null, state));
    }

    @Override
    public void release2() {
        release();
    }

    private String getOwnId() {
        return AccountManager.getInstance().getUserId();
    }

    private void postSummary(MessageSummaryInfo summary) {
        List<MessageSummaryInfo> summaries = new ArrayList<>();
        summaries.add(summary);
        EventBusHelper.post(new NewMessageSummaryInfosEvent(summaries));
    }

    private void saveSummary(MessageSummaryInfo summary) {
        summary.setOwnId(getOwnId());
        dataSource.put(summary.getFriendId(), summary);
        repository.saveSummaryAsync(summary);
        postSummary(summary);
    }

    /**
     * The unread conversations the server holds (the reply to requestMessageSummary/refreshList): each
     * becomes the friend's summary, then they are acknowledged.
     */
    private void onUnReadFriends(UnReadFriendRsp rsp) {
        if (rsp == null || rsp.getUnReadConversations() == null) {
            return;
        }
        for (UnReadConversation conversation : rsp.getUnReadConversations()) {
            MessageSummaryInfo summary = SummaryConverter.conversationToSummary(conversation);
            if (summary.getFriendId() != null) {
                saveSummary(summary);
            }
        }
        messageModule.reset();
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
     * The server's answer to a sent message (its id is the msgExtra): the stored message becomes
     * FINISH or FAIL and the chat is told. Read, changed and saved in one task of the store's
     * thread, as writeInvite does, so neither saves over the other's change.
     */
    private void onSendMsgResult(SendMsgFromApkClientRsp rsp) {
        if (rsp == null || rsp.getFriendId() == null) {
            return;
        }
        ThreadUtils.executeSingle(() -> {
            for (MessageInfo info : repository.getMessageInfos(getOwnId(), rsp.getFriendId())) {
                if (info.getUniqueId().equals(rsp.getMsgExtra())) {
                    info.setStatus(MessageStatus.FINISH);
                    info.setMsgErrorType(0);
                    if (rsp.getConversationId() != null) {
                        info.setConversationId(rsp.getConversationId());
                    }
                    MessageDetails details = ChatMessageMapper.toChatMessage(info);
                    if (!rsp.isAckResult()) {
                        ChatMessageMapper.markFailed(info, details, false, rsp.getAckReason());
                    }
                    repository.insertMessageInfo(info);
                    ThreadUtils.runOnMainThread(() -> EventBusHelper.post(new UpdateMessageArriveEvent(details)));
                }
            }
        });
    }

    /**
     * Writes the invite's id (when given) and its state (GameInvitationBusiness's number, through
     * AccountBridge) into the stored invite message and shows it in the open chat.
     */
    private void writeInvite(String messageId, String inviteId, Integer state) {
        String friendId = inviteFriends.get(messageId);
        ThreadUtils.executeSingle(() -> {
            for (MessageInfo info : repository.getMessageInfos(getOwnId(), friendId)) {
                if (info.getUniqueId().equals(messageId)) {
                    if (inviteId != null) {
                        info.setActionId(inviteId);
                    }
                    info.setDisplayState(state);
                    repository.insertMessageInfo(info);
                    MessageDetails details = ChatMessageMapper.toChatMessage(info);
                    ThreadUtils.runOnMainThread(() -> EventBusHelper.post(new UpdateMessageArriveEvent(details)));
                }
            }
        });
    }

    /**
     * The image upload of this message gave up; the message is already stored as FAIL.
     */
    @Override
    public void onImageUploadFailed(String messageId) {
        Logger2.info(TAG, "upload given up: " + messageId);
    }

    @Override
    public MessageSummaryCache getDataSource() {
        return dataSource;
    }

    /**
     * A friend's unread messages: each is stored and acknowledged, the friend's summary counts
     * them and the open chat gets them.
     */
    @Override
    public void showUnReadRecords(UnReadRecordRsp rsp) {
        if (rsp == null || rsp.getUnReadMsgs() == null || rsp.getUnReadMsgs().isEmpty()) {
            return;
        }
        MessageSummaryInfo summary = SummaryConverter.recordToSummary(rsp);
        String friendId = summary.getFriendId() != null ? summary.getFriendId() : rsp.getUnReadMsgs().get(0).getSenderId();
        List<MessageDetails> messages = new ArrayList<>();
        for (MsgDtoP msg : rsp.getUnReadMsgs()) {
            MessageInfo info = SummaryConverter.msgToMessage(msg);
            info.setOwnId(getOwnId());
            info.setFriendId(friendId);
            info.setMsgData(msg.getContent() != null ? msg.getContent() : "");
            if ("10".equals(msg.getMsgType()) || "11".equals(msg.getMsgType())) {
                // an invite's content is "pkg:-:uid:-:CN"
                info.setGameId(info.getMsgData().split(":-:")[0]);
                info.setActionId(msg.getInviteId());
                inviteFriends.put(info.getUniqueId(), friendId);
                info.setDisplayState(inviteStates.checkPermission(msg.getInviteId(), info.getUniqueId()));
            }
            if (msg.getConversationId() != null) {
                info.setConversationId(msg.getConversationId());
            }
            info.setStatus(MessageStatus.FINISH);
            repository.saveMessageInfoAsync(info);
            messages.add(ChatMessageMapper.toChatMessage(info));
            messageModule.onMsgReceived(msg.getSenderId(), msg);
        }
        MessageSummaryInfo old = dataSource.get(friendId);
        summary.setFriendId(friendId);
        summary.setUnreadMsgCount((old != null ? old.getUnreadMsgCount() : 0) + rsp.getUnReadMsgs().size());
        saveSummary(summary);
        EventBusHelper.post(new NewMessageArriveEvent(messages));
    }

    /**
     * Takes the queried name and avatar into the friend's summary; the open chat gets the
     * conversation's id.
     */
    @Override
    public void onFriendInfoQueried(String header, String uid, QueryUserFriendInfoRsp rsp) {
        if (rsp == null) {
            return;
        }
        MessageSummaryInfo summary = dataSource.get(uid);
        if (summary != null) {
            if (rsp.getNickName() != null) {
                summary.setFriendName(rsp.getNickName());
            }
            if (rsp.getAvatar() != null) {
                summary.setAvatarUrl(rsp.getAvatar());
            }
            saveSummary(summary);
            postConversationId(summary);
        }
    }

    /**
     * Tells the open chat the conversation's id, which its messages carry, once the summary has one.
     */
    private void postConversationId(MessageSummaryInfo summary) {
        if (summary.getConversationId() != null && !summary.getConversationId().isEmpty()) {
            EventBusHelper.post(new ConversationUpdateEvent(summary.getConversationId()));
        }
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

    /**
     * Deletes the conversation (the message list's delete item): its summary, its stored
     * messages and the server's copy.
     */
    @Override
    public void deleteConversation(MessageSummaryInfo info) {
        dataSource.remove(info.getFriendId());
        repository.removeSummaryAsync(info);
        repository.removeMessageInfosAsync(getOwnId(), info.getFriendId());
        if (info.getFoid() != 0) {
            messageModule.deleteConversation(info.getFoid());
        }
    }

    @Override
    public Boolean isFriend(String userId) {
        return friendIds.contains(userId);
    }

    /**
     * The friend is gone: they leave the friend ids and their conversation the list.
     */
    @Override
    public void showFriendRemoved(String userId) {
        friendIds.remove(userId);
        MessageSummaryInfo summary = dataSource.get(userId);
        if (summary != null) {
            deleteConversation(summary);
        }
    }

    @Override
    public OnlineStatusEnum getOnlineStatus(String userWebId) {
        OnlineStatusEnum status = onlineStatus.get(userWebId);
        return status != null ? status : OnlineStatusEnum.UNKNOW;
    }

    /**
     * Asks the server for the unread conversations (the message tab shows again).
     */
    @Override
    public void requestMessageSummary() {
        messageModule.requestMessageSummary();
    }

    @Override
    public void updateRemark(String friendId, String remark) {
        MessageSummaryInfo summary = dataSource.get(friendId);
        if (summary != null) {
            summary.setFriendName(remark);
            saveSummary(summary);
            postConversationId(summary);
        }
    }

    /**
     * Loads the stored chat with the friend (IMViewModel.loadMessageDetails) and hands it to the
     * chat screen.
     */
    @Override
    public void loadMessageDetails(String friendId) {
        ThreadUtils.executeSingle(() -> {
            List<MessageDetails> messages = new ArrayList<>();
            // in the order they were sent: a message saved again (INSERT OR REPLACE) moves to the table's end
            List<MessageInfo> infos = repository.getMessageInfos(getOwnId(), friendId);
            infos.sort(Comparator.comparing(MessageInfo::getTime, Comparator.nullsFirst(Comparator.naturalOrder())));
            for (MessageInfo info : infos) {
                messages.add(ChatMessageMapper.toChatMessage(info));
            }
            ThreadUtils.runOnMainThread(() -> EventBusHelper.post(new GetMoreMessageEvent(messages)));
        });
    }

    /**
     * A revoke of this message was asked; the server's type 21 message ends it (handleMessage).
     */
    @Override
    public void onRevokeRequested(String messageId) {
        Logger2.info(TAG, "revoke asked: " + messageId);
    }

    /**
     * Marks the chat with the friend read: its unread count goes to 0.
     */
    @Override
    public void markRead(String friendId) {
        MessageSummaryInfo summary = dataSource.get(friendId);
        if (summary != null && summary.getUnreadMsgCount() != 0) {
            summary.setUnreadMsgCount(0);
            saveSummary(summary);
        }
    }

    /**
     * Deletes the stored message with this id (the chat's delete item); nothing is sent.
     */
    @Override
    public void sendMessage(String messageId, String friendId, String friendName, String avatarUrl, String conversationId, Long fOid) {
        repository.removeMessageInfoByUniqueIdAsync(messageId);
    }

    /**
     * Sends the message; an invite (with its invite id) is registered for the invite's states, and
     * its stored message takes the id and leaves the not-sent state 12.
     */
    @Override
    public void sendTextMessage(String messageId, String friendId, String content, ConversationTypeEnum type, String conversationId, Long fOid, String inviteId) {
        if (inviteId != null) {
            inviteFriends.put(messageId, friendId);
            writeInvite(messageId, inviteId, inviteStates.checkPermission(inviteId, messageId));
        }
        messageModule.sendConversation(messageId, friendId, content, type, conversationId, fOid, inviteId);
    }

    /**
     * Stores a message of the given type (a game invite carries its GameInfo, and is not sent yet:
     * state 12, which the chat sends once the game is ready) and shows it in the chat.
     */
    @Override
    public void sendCustomMessage(String friendId, String friendName, String avatarUrl, Object data, String type) {
        MessageInfo info = ChatMessageMapper.buildDbMessage(friendId, friendName, avatarUrl, data, type);
        if (info != null) {
            info.setStatus(MessageStatus.FINISH);
            if ("10".equals(type)) {
                info.setDisplayState(12);
            }
            repository.saveMessageInfoAsync(info);
            List<MessageDetails> messages = new ArrayList<>();
            messages.add(ChatMessageMapper.toChatMessage(info));
            EventBusHelper.post(new NewMessageArriveEvent(messages));
        }
    }

    /**
     * Stores the chat item in the chat with the friend, makes it the conversation's last message
     * and shows it in the open chat.
     */
    @Override
    public MessageDetails buildMessage(MessageDetails msg, String friendId, String friendName, String avatarUrl, Object content, boolean isSent, long fOid, String conversationId) {
        MessageInfo info = ChatMessageMapper.toDbMessage(msg);
        info.setStatus(msg.getMessageStatus());
        info.setFoid(fOid);
        if (conversationId != null) {
            info.setConversationId(conversationId);
        }
        repository.saveMessageInfoAsync(info);
        updateLastMessage(info, friendId, friendName, avatarUrl, content, fOid, conversationId);
        EventBusHelper.post(new UpdateMessageArriveEvent(msg));
        return msg;
    }

    /**
     * Stores the message and returns it as a chat item.
     */
    @Override
    public MessageDetails createMessage(MessageInfo bean, String friendId, String friendName, String avatarUrl, Object content, boolean isSent) {
        if (bean == null) {
            return null;
        }
        repository.saveMessageInfoAsync(bean);
        updateLastMessage(bean, friendId, friendName, avatarUrl, content, bean.getFoid(), bean.getConversationId());
        return ChatMessageMapper.toChatMessage(bean);
    }

    private void updateLastMessage(MessageInfo info, String friendId, String friendName, String avatarUrl, Object content, long fOid, String conversationId) {
        MessageSummaryInfo summary = dataSource.get(friendId);
        if (summary == null) {
            summary = new MessageSummaryInfo();
            summary.setFriendId(friendId);
            summary.setFriendName(friendName != null ? friendName : "");
            summary.setAvatarUrl(avatarUrl != null ? avatarUrl : "");
            summary.setFoid(fOid);
            summary.setConversationId(conversationId != null ? conversationId : "");
        }
        summary.setLastMessageId(info.getUniqueId());
        summary.setLastMessage(content instanceof String ? (String) content : "");
        summary.setLastMsgTime(info.getTime() != null ? info.getTime() : new Date());
        saveSummary(summary);
    }

    /**
     * Whether a message of this type can go out for the game: the type must be one the server
     * takes (ImSendManager sends the invite only when this holds).
     */
    @Override
    public boolean canSend(String pkgName, String type) {
        for (ConversationTypeEnum value : ConversationTypeEnum.values()) {
            if (value.getType().equals(type)) {
                return pkgName != null;
            }
        }
        return false;
    }

    /**
     * Takes these users as friends and asks the server for their online status.
     */
    @Override
    public void updateIds(List<String> ids) {
        friendIds.addAll(ids);
        messageModule.requestFriendStatus(ids);
    }

    @Override
    public void updateNickname(String friendId, String nickname) {
        updateRemark(friendId, nickname);
    }

    /**
     * Reloads the summaries from the repository and asks the server for the unread
     * conversations (after a connect or a sign-in).
     */
    @Override
    public void refreshList() {
        String ownId = getOwnId();
        if (ownId != null) {
            ThreadUtils.executeSingle(() -> {
                List<MessageSummaryInfo> summaries = repository.observeSummaries(ownId).blockingFirst();
                for (MessageSummaryInfo summary : summaries) {
                    dataSource.put(summary.getFriendId(), summary);
                }
            });
        }
        messageModule.requestMessageSummary();
    }

    /**
     * A revoke (type 21) reached the conversation: the revoked message, whose id is the content,
     * leaves the store.
     */
    @Override
    public void handleMessage(String senderId, String messageId) {
        repository.removeMessageInfoByUniqueIdAsync(messageId);
    }

    /**
     * Forgets the conversations, statuses and friends (sign-out).
     */
    @Override
    public void release() {
        dataSource.clear();
        onlineStatus.clear();
        friendIds.clear();
    }
}
