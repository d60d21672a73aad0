/*
 * Builds chat messages locally that the server did not send: a system text from a merchant, and
 * automatic replies in a friend conversation. The system message is packed into an UnReadRecordRsp
 * and handed to FriendChatView.showUnReadRecords, so it travels the same display path as unread
 * records. The automatic reply writes a finished text message and a conversation summary. It then
 * posts a game tip message to the main thread, so the tip is created after the text. One-to-one
 * conversation ids come from buildSingleConversationId, which orders the two ids.
 */
package im.chat.helper;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.im.internel.database.MessageStatus;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import account.AccountManager;
import app.friend.listener.FriendChatView;
import app.im.entity.FriendInfo;
import im.listener.FriendManager;
import app.game.load.GameItemDisplayData;
import im.message.MessageDetails;
import app.instance.ServiceRegistry;
import com.nearme.play.R;
import message.SearchParams;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.utils.ChatMessageMapper;
import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImMessageHelper {
    /**
     * merchantInfo must be non-null; its uid, oid, nick, avatar, gender and account state fill the
     * sender, the friend info and the conversation owner. The content is the text prefixed with
     * "TEXT:", so "hi" becomes "TEXT:hi", and the message type is "-1".
     */
    public static void sendSystemMessage(FriendInfo merchantInfo, String text) {
        UnReadRecordRsp rsp = new UnReadRecordRsp();

        MsgDtoP msgDto = new MsgDtoP();
        msgDto.setMsgId("system_" + System.currentTimeMillis());
        msgDto.setMsgType("-1");
        msgDto.setMsgTime(System.currentTimeMillis());
        msgDto.setContent("TEXT:" + text);
        msgDto.setSenderId(merchantInfo.uid);
        msgDto.setSenderOid(merchantInfo.oid);
        // The message itself carries an empty conversation id, while the real id is set on the
        // ConversationInfo below.
        msgDto.setConversationId("");

        List<MsgDtoP> list = new ArrayList<>();
        list.add(msgDto);

        rsp.setUnReadMsgs(list);

        UserInfoDtoP userInfoDto = new UserInfoDtoP();
        userInfoDto.setUid(merchantInfo.uid);
        userInfoDto.setAvatar(merchantInfo.avatar);
        userInfoDto.setNickName(merchantInfo.nick);
        userInfoDto.setSex(merchantInfo.gender);
        rsp.setFriendInfo(userInfoDto);

        ConversationInfo conversationInfo = new ConversationInfo();
        // Built from the own oid and the merchant oid, ordered by buildSingleConversationId, so
        // the id matches the one either side would build.
        conversationInfo.setId(buildSingleConversationId(AccountManager.getInstance().getOid(), merchantInfo.oid));
        IMFriendInfo imFriendInfo = new IMFriendInfo();
        imFriendInfo.setUid(merchantInfo.uid);
        imFriendInfo.setOid(merchantInfo.oid);
        imFriendInfo.setNickName(merchantInfo.nick);
        imFriendInfo.setAvatar(merchantInfo.avatar);
        imFriendInfo.setSex(merchantInfo.gender);
        imFriendInfo.setUserAccountState(merchantInfo.userAccountState);
        conversationInfo.setOwner(imFriendInfo);

        rsp.setConversationInfo(conversationInfo);

        AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class).showUnReadRecords(rsp);
    }

    /**
     * Shuffles the caller's list in place, then returns the GameInfo of at most three items from
     * its front. For example, five items give three random games and two items give both. A null
     * or empty input returns null, not an empty list.
     */
    public static List<GameInfo> pickRandomGames(List<GameItemDisplayData> all) {
        List<GameInfo> games = new ArrayList<>();
        if (all != null) {
            Collections.shuffle(all);
        }
        if (all != null && all.size() > 0) {
            if (all.size() < 3) {
                for (int i = 0; i < all.size(); i++) {
                    games.add(all.get(i).getGameInfo());
                }
            } else {
                for (int i = 0; i < all.size(); i++) {
                    games.add(all.get(i).getGameInfo());
                    if (games.size() == 3) {
                        break;
                    }
                }
            }
            return games;
        }
        return null;
    }

    /**
     * Creates a game tip message of type "-1" in the given friend conversation, already marked
     * FINISH. It is called only from sendAutoReply, after a delay.
     */
    private static void sendGameReplyMessage(SearchParams currentConversation, FriendChatView imChatManager) {
        MessageDetails gameDetails = ChatMessageMapper.createChatMessage(currentConversation.getKeyword(), currentConversation.getHint(), currentConversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_game_tip), "-1");
        MessageInfo gameMessage = ChatMessageMapper.toDbMessage(gameDetails);
        gameMessage.setStatus(MessageStatus.FINISH);
        imChatManager.createMessage(gameMessage, currentConversation.getKeyword(), currentConversation.getHint(), currentConversation.getRequestId(), gameDetails.getMessageContent(), true);
    }

    /**
     * Puts the smaller id first so both participants get the same id. Both (42, 7) and (7, 42)
     * give "7_42_singleC", and equal ids give "7_7_singleC".
     */
    public static String buildSingleConversationId(long userId, long foid) {
        if (userId > foid) {
            return foid + "_" + userId + "_singleC";
        } else {
            return userId + "_" + foid + "_singleC";
        }
    }

    /**
     * Sends nothing for a null conversation, for a non-friend, or for a friend that FriendManager
     * still reports as new. Otherwise it stores a finished auto-reply text, records a summary
     * whose last message is that text, and schedules the game tip.
     */
    public static void sendAutoReply(SearchParams currentConversation, String msgTag) {
        // 发送文案
        FriendChatView imChatManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);
        FriendManager friendManager = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendManager.class);
        if (currentConversation == null) {
            return;
        }
        if (!imChatManager.isFriend(currentConversation.getKeyword()) || friendManager.isNewFriend(currentConversation.getKeyword())) {
            return;
        }
        // Built as a finished DB message, then passed through toChatMessage and back through
        // toDbMessage. The details object supplies the message id and the sex used in the summary.
        MessageInfo replyMessage = ChatMessageMapper.buildFinishedDbMessage(currentConversation.getKeyword(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_text), "0");
        MessageDetails details = ChatMessageMapper.toChatMessage(replyMessage);
        MessageInfo dbMessage = ChatMessageMapper.toDbMessage(details);
        if (dbMessage != null) {
            // The conversation's timestamp is stored as the message foid, and its tag as the
            // conversation id.
            dbMessage.setFoid(currentConversation.getTimestamp());
            dbMessage.setConversationId(currentConversation.getTag());
            dbMessage.setStatus(MessageStatus.FINISH);
        }

        // The summary's win, loss and unread counts start at zero. The friend name comes from
        // requestId and the avatar from hint.
        MessageSummaryInfo info = new MessageSummaryInfo();
        info.setLastMessageId(details.getMessageId());
        info.setOwnId(AccountManager.getInstance().getUid());
        // String.valueOf turns a null msgTag into the text "null".
        info.setConversationId(String.valueOf(msgTag));
        info.setAvatarUrl(currentConversation.getHint());
        info.setFriendId(currentConversation.getKeyword());
        info.setFoid(currentConversation.getTimestamp());
        info.setFriendName(currentConversation.getRequestId());
        info.setSex(details.getSex());
        info.setLastMsgTime(dbMessage.getTime());
        info.setWinCount(0);
        info.setLostCount(0);
        info.setUnreadMsgCount(0);
        info.setLastMessage(replyMessage.getMsgData());
        imChatManager.createMessage(dbMessage, currentConversation.getKeyword(), currentConversation.getHint(), currentConversation.getRequestId(), BaseApp.getInstance().getResources().getString(R.string.im_auto_reply_text), true);
        // 同步保存会话摘要
        ServiceRegistry.getInstance(MessageRepository.class).saveSummaryAsync(info);
        // The game tip is posted with a delay of 10 rather than created inline, so it is queued
        // behind the text reply created just above. It reuses the same conversation and chat view.
        ThreadUtils.postToMainThreadDelayed(() -> {
            sendGameReplyMessage(currentConversation, imChatManager);
        }, 10);
    }
}
