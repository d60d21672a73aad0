/*
 * Converts between stored MessageInfo rows and MessageDetails view objects, builds new rows for
 * sending or receiving, and maps send failures to error codes. Rows carry a string type such as
 * "0", "1" or "10", while MessageDetails carries an integer message type plus an owner code: 1000
 * self, 2000 friend, 3000 for the voice-apply and "-1" rows, 4000 for "31" rows. toChatMessage
 * pulls a friend cache, game data and invitation data from services on AppBusinessFacade, and
 * reads the current user from AccountManager. createChatMessage feeds buildDbMessage into
 * toChatMessage, and markFailed uses resolveFailureStatus to stamp the same failure on both
 * representations.
 */
package app.utils;

import app.cache2.UserScopedCache;
import app.data.GameInvitationEntity;
import app.friend.listener.FriendChatView;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;
import app.util.NetworkMonitor;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.im.internel.database.MessageStatus;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import game.view.GameDataSource;
import game.view.GameInvitationView;

import im.message.MessageDetails;

import java.util.Date;
import java.util.Objects;

import res.StringRes;

import account.AccountManager;

/**
 * 聊天消息领域对象映射与消息状态纯函数工具。
 *
 * <p>
 * 说明：
 * 该类负责 MessageInfo 与 MessageDetails 的双向转换，以及消息类型判定、失败状态映射和消息构造。
 * </p>
 */
public class ChatMessageMapper {

    /**
     * Returns null when the row is null or no FriendChatView service is registered. Every other
     * field is filled in, with the stored status applied last.
     */
    public static MessageDetails toChatMessage(MessageInfo dbMessage) {
        FriendChatView friendChatView = AppBusinessFacade.INSTANCE.getDataProvider().getService(FriendChatView.class);
        if (dbMessage == null || friendChatView == null) {
            return null;
        }
        UserScopedCache messageCache = friendChatView.getDataSource();
        GameInvitationView gameInvitationView = AppBusinessFacade.INSTANCE.getDataProvider().getService(GameInvitationView.class);
        GameDataSource gameDataSource = AppBusinessFacade.INSTANCE.getDataProvider().getService(GameDataSource.class);
        MessageDetails chatMessage = new MessageDetails();
        chatMessage.setFriendId(dbMessage.getFriendId());
        chatMessage.setMessageId(dbMessage.getUniqueId());
        chatMessage.setTime(dbMessage.getTime());
        chatMessage.setSex(AccountManager.getInstance().getSex());

        chatMessage.setMessageContent(dbMessage.getMsgData());
        chatMessage.setActionId(dbMessage.getActionId());
        chatMessage.setRemoteMessageId(dbMessage.getMessageId());
        // A null display state becomes 0. For game invites, a state of 12 adds a "not sent"
        // download description further down.
        int state = 0;
        if (dbMessage.getDisplayState() != null) {
            state = dbMessage.getDisplayState();
        }
        chatMessage.setGameSummaryType(state);
        chatMessage.setGameResultAvatarUrl(AccountManager.getInstance().getAvatarUrl());

        // 所有者 1000 表示当前用户发送的消息，2000 表示好友发送的消息
        if (Objects.equals(AccountManager.getInstance().getUserId(), dbMessage.getSenderId())) {
            chatMessage.setOwner(1000);
            chatMessage.setPlayerAvatarUrl(AccountManager.getInstance().getAvatarUrl());
        } else {
            chatMessage.setOwner(2000);
            // A friend's avatar comes from the cache entry keyed by friendId, cast to
            // MessageSummaryInfo. A missing entry gives an empty URL.
            MessageSummaryInfo messageSummaryInfo = (MessageSummaryInfo) messageCache.get(dbMessage.getFriendId());
            chatMessage.setPlayerAvatarUrl(messageSummaryInfo != null ? messageSummaryInfo.getAvatarUrl() : "");
        }

        // Row types "10" and "11" both become message type 3, a game card. A null row type throws
        // a NullPointerException here.
        if (dbMessage.getType().equals("10") || dbMessage.getType().equals("11")) {
            GameInfo gameInfo = gameDataSource.getGameByPackage(dbMessage.getGameId());
            // When the package is not found, icon, game id and name are set to empty strings so
            // the card still renders.
            if (gameInfo != null) {
                chatMessage.setIconUrl(gameInfo.getIconUrl());
                chatMessage.setGameId(gameInfo.getPkgName());
                chatMessage.setGameName(gameInfo.getDisplayName());
            } else {
                chatMessage.setIconUrl("");
                chatMessage.setGameId("");
                chatMessage.setGameName("");
            }
            if (state == 12) {
                chatMessage.setDownloadDescription("未发送成功");
            }
            // The invitation is looked up by actionId; its local expiry time is copied only when
            // an invitation exists.
            GameInvitationEntity gameInvitationEntity = gameInvitationView.getInviteInfo(dbMessage.getActionId());
            if (gameInvitationEntity != null) {
                chatMessage.setInvitationExpireTime(gameInvitationEntity.getLocalExpireTime());
            }
            chatMessage.setMessageType(3);
        } else {
            if (dbMessage.getType().equals("0")) {
                chatMessage.setMessageType(1);
            } else if (dbMessage.getType().equals("1")) {
                chatMessage.setMessageType(2);
                // A picture sent by the current user keeps its local path and the "w=..&h=.." size
                // string. A received picture stores msgData as a remote URL instead.
                if (chatMessage.getOwner() == 1000) {
                    chatMessage.setImagePath(dbMessage.getMsgData());
                    chatMessage.setImageSizeString(dbMessage.getMsgExtra());
                } else {
                    chatMessage.setImageUrl(dbMessage.getMsgData());
                }
            } else if (dbMessage.getType().equals("20")) {
                chatMessage.setMessageType(4);
            } else if (dbMessage.getType().equals("21")) {
                // A "21" row first takes type 4 and is then overridden to owner 3000 with type 6.
                // Its text is replaced by the localized sent or received notice, and the same
                // notice is saved to prefs through setMessageRevoke. For a friend's row, msgData
                // becomes the message id in place of the unique id.
                chatMessage.setMessageType(4);
                if (chatMessage.getOwner() == 1000) {
                    chatMessage.setMessageId(dbMessage.getUniqueId());
                    chatMessage.setMessageContent(BaseApp.getInstance().getString(StringRes.voice_apply_sent));
                    QuickGamePrefs.setMessageRevoke(BaseApp.getInstance(), BaseApp.getInstance().getString(StringRes.voice_apply_sent));
                } else {
                    chatMessage.setMessageId(dbMessage.getMsgData());
                    chatMessage.setMessageContent(BaseApp.getInstance().getString(StringRes.voice_apply_received));
                    QuickGamePrefs.setMessageRevoke(BaseApp.getInstance(), BaseApp.getInstance().getString(StringRes.voice_apply_received));
                }
                chatMessage.setOwner(3000);
                chatMessage.setMessageType(6);
            } else if (dbMessage.getType().equals("22")) {
                chatMessage.setMessageType(2);
                chatMessage.setMessageStatus(MessageStatus.ILLEGAL);
            } else if (dbMessage.getType().equals("-1")) {
                chatMessage.setOwner(3000);
                chatMessage.setMessageType(1);
            } else if (dbMessage.getType().equals("31")) {
                chatMessage.setOwner(4000);
                chatMessage.setMessageType(7);
            } else if (dbMessage.getType().equals("30")) {
                chatMessage.setMessageType(1);
            } else if (dbMessage.getType().equals("32")) {
                chatMessage.setMessageType(8);
            } else if (dbMessage.getType().equals("23")) {
                chatMessage.setMessageType(10);
            } else if (dbMessage.getType().equals("24")) {
                chatMessage.setMessageType(9);
            } else {
                // Any row type not matched above, for example "99" or an empty string, becomes
                // message type 99.
                chatMessage.setMessageType(99);
            }
        }
        chatMessage.setMessageStatus(dbMessage.getStatus());

        return chatMessage;
    }

    /**
     * Reverse mapping used to persist a MessageDetails. Owner 3000 always becomes a "-1" row sent
     * by the current user. Otherwise the sender follows the owner, and only message types 3, 1, 2,
     * 6, 7 and 8 set a row type. Any other message type leaves type and data unset, and type 3 is
     * always written back as "10", never "11".
     */
    public static MessageInfo toDbMessage(MessageDetails chatMessage) {
        MessageInfo dbMessage = new MessageInfo();
        dbMessage.setUniqueId(chatMessage.getMessageId());
        dbMessage.setOwnId(AccountManager.getInstance().getUserId());
        dbMessage.setFriendId(chatMessage.getFriendId());
        dbMessage.setTime(chatMessage.getTime());
        if (chatMessage.getOwner() == 3000) {
            dbMessage.setType("-1");
            dbMessage.setMsgData(chatMessage.getMessageContent());
            dbMessage.setSenderId(AccountManager.getInstance().getUserId());
        } else {
            if (chatMessage.getOwner() == 1000) {
                dbMessage.setSenderId(AccountManager.getInstance().getUserId());
            } else {
                dbMessage.setSenderId(chatMessage.getFriendId());
            }
            if (chatMessage.getMessageType() == 3) {
                dbMessage.setType("10");
                dbMessage.setGameId(chatMessage.getGameId());
            } else if (chatMessage.getMessageType() == 1) {
                dbMessage.setType("0");
                dbMessage.setMsgData(chatMessage.getMessageContent());
            } else if (chatMessage.getMessageType() == 2) {
                dbMessage.setType("1");
                // For pictures, the row stores imagePath, not imageUrl. A received picture whose
                // URL was set by toChatMessage therefore round-trips with whatever imagePath
                // holds.
                dbMessage.setMsgData(chatMessage.getImagePath());
                dbMessage.setMsgExtra(chatMessage.getImageSizeString());
            } else if (chatMessage.getMessageType() == 6) {
                dbMessage.setType("21");
                dbMessage.setMsgData(chatMessage.getMessageContent());
            } else if (chatMessage.getMessageType() == 7) {
                dbMessage.setType("31");
                dbMessage.setMsgData(chatMessage.getMessageContent());
            } else if (chatMessage.getMessageType() == 8) {
                dbMessage.setType("32");
                dbMessage.setMsgData(chatMessage.getMessageContent());
            }
        }
        return dbMessage;
    }

    /**
     * Returns null when the type is unsupported, because buildDbMessage then returns null and
     * toChatMessage maps null to null.
     */
    public static MessageDetails createChatMessage(String friendId, String friendName,
                                                   String friendAvatarUrl, Object sendData, String type) {
        return toChatMessage(buildDbMessage(friendId, friendName, friendAvatarUrl, sendData, type));
    }

    /**
     * Builds an outgoing row sent by the current user, with no status set. The unique id is
     * friendId followed by the current epoch milliseconds, so friend "f1" at 1234 ms gives
     * "f11234". Two calls for the same friend within one millisecond produce the same id.
     */
    public static MessageInfo buildDbMessage(String friendId, String friendName,
                                             String friendAvatarUrl, Object sendData, String type) {
        Date currentDate = new Date();
        String key = friendId + new Date().getTime();
        String userId = AccountManager.getInstance().getUserId();

        if (isInvalidMessageType(type)) {
            return null;
        }

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setUniqueId(key);
        // ownId is set only when a user id exists, but senderId is assigned even when it is null.
        if (userId != null) {
            messageInfo.setOwnId(userId);
        }
        messageInfo.setFriendId(friendId);
        messageInfo.setTime(currentDate);
        messageInfo.setSenderId(userId);
        messageInfo.setType(type);
        // sendData must match the type. A "10" row casts it to GameInfo and "1" to ImageItem, and
        // a wrong class throws ClassCastException. A null ImageItem leaves data and size empty.
        if (type.equals("10")) {
            messageInfo.setGameId(((GameInfo) sendData).getPkgName());
        } else if (type.equals("0") || type.equals("-1") || type.equals("30")) {
            messageInfo.setMsgData((String) sendData);
        } else if (type.equals("1")) {
            ImageItem imgItem = (ImageItem) sendData;
            if (imgItem != null) {
                messageInfo.setMsgData(imgItem.path);
                messageInfo.setMsgExtra(ImageSizeHelper.buildSizeParams(imgItem.width, imgItem.height));
            }
        }

        return messageInfo;
    }

    /**
     * Without isForce, error codes map as 21→2, 10→4, 12→5 and 11→3, and any other code gives 0.
     * With isForce, the result is 1 only when the network is unavailable, otherwise 0.
     */
    public static int resolveFailureStatus(boolean isForce, int errorCode) {
        int failureStatus = 0;
        if (!isForce) {
            if (errorCode == 21) {
                failureStatus = 2;
            } else if (errorCode == 10) {
                failureStatus = 4;
            } else if (errorCode == 12) {
                failureStatus = 5;
            } else if (errorCode == 11) {
                failureStatus = 3;
            }
        } else if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            failureStatus = 1;
        }
        return failureStatus;
    }

    /**
     * Same construction as buildDbMessage, but the friend is recorded as sender and the row is
     * already marked FINISH. ownId is set even when the user id is null.
     */
    public static MessageInfo buildFinishedDbMessage(String friendId, Object content, String type) {
        Date currentDate = new Date();
        String key = friendId + new Date().getTime();
        if (isInvalidMessageType(type)) {
            return null;
        }

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setUniqueId(key);
        messageInfo.setOwnId(AccountManager.getInstance().getUserId());
        messageInfo.setFriendId(friendId);
        messageInfo.setTime(currentDate);
        messageInfo.setSenderId(friendId);
        messageInfo.setType(type);
        if (type.equals("10")) {
            messageInfo.setGameId(((GameInfo) content).getPkgName());
        } else if (type.equals("0") || type.equals("-1") || type.equals("30")) {
            messageInfo.setMsgData((String) content);
        } else if (type.equals("1")) {
            ImageItem imgItem = (ImageItem) content;
            if (imgItem != null) {
                messageInfo.setMsgData(imgItem.path);
                messageInfo.setMsgExtra(ImageSizeHelper.buildSizeParams(imgItem.width, imgItem.height));
            }
        }
        messageInfo.setStatus(MessageStatus.FINISH);
        return messageInfo;
    }

    /**
     * 类型不在支持列表中时返回 true。
     */
    public static boolean isInvalidMessageType(String type) {
        // Exactly eight type strings pass: "0", "1", "10", "11", "20", "21", "32" and "-1". Any
        // other string, including null, counts as invalid.
        return !"0".equals(type) && !"1".equals(type) && !"10".equals(type) && !"11".equals(type)
                && !"20".equals(type) && !"21".equals(type) && !"32".equals(type) && !"-1".equals(type);
    }

    /**
     * Either argument may be null. Each non-null one gets status FAIL and the same error type
     * computed once from isForce and errorCode.
     */
    public static void markFailed(MessageInfo messageInfo, MessageDetails messageDetails, boolean isForce, int errorCode) {
        int failureStatus = resolveFailureStatus(isForce, errorCode);
        MessageStatus status = MessageStatus.FAIL;

        if (messageInfo != null) {
            messageInfo.setStatus(status);
            messageInfo.setMsgErrorType(failureStatus);
        }

        if (messageDetails != null) {
            messageDetails.setMessageStatus(status);
            messageDetails.setMsgErrorType(failureStatus);
        }
    }
}
