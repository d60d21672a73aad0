/*
 * Static converters from the game platform's protocol objects into the app's statistics and
 * message models. conversationToSummary and recordToSummary build a MessageSummaryInfo from the
 * conversation owner and the latest message, and both send that message through
 * fillSummaryContent. That method looks up a game by the package name carried in the content and
 * picks the preview text by message type.
 */
package im.summary;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.HealingMsgDto;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.friend.listener.FriendChatView;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;
import app.stat2.StatCache;
import app.stat2.StatPositionData;
import app.util.JsonUtils;

import game.view.GameDataSource;

import app.resources3.StringRes;

import log.Logger2;

import java.util.Date;

import org.json.JSONObject;

public class SummaryConverter {
    /**
     * Returns null for a null dto. pageId fills sceneId and sceneId fills tagId, while deliveryId
     * fills encryptedId and encryptedId fills encryptedIdRaw; the dto's own deliveryId becomes the
     * module name.
     */
    public static StatPositionData buildGameReport(GameDto dto, int sceneId, int pageId, String deliveryId, long realItemId, String encryptedId) {
        if (dto == null) {
            return null;
        }
        StatPositionData reportData = new StatPositionData();
        // Page code and page are read from the shared StatCache, so they reflect whatever it holds
        // at the moment of the call.
        reportData.setPageCode(StatCache.getInstance().getModule());
        reportData.setPage(StatCache.getInstance().getPage());
        reportData.setItemId(String.valueOf(dto.getvId()));
        reportData.setRowId(String.valueOf(dto.getAppId()));
        reportData.setSceneId(String.valueOf(pageId));
        reportData.setTagId(String.valueOf(sceneId));
        reportData.setDataType(1);
        reportData.setSrcKey(dto.getSrcKey());
        reportData.setOdsId(dto.getOdsId());
        reportData.setCardId(String.valueOf(realItemId));
        reportData.setEncryptedIdRaw(encryptedId);
        reportData.setEncryptedId(deliveryId);
        reportData.setPositionIndex(0);
        reportData.setModuleName(dto.getDeliveryId());
        // The ad id becomes the source id only when the ad report exists and its ad id is
        // non-empty; otherwise sourceId stays unset.
        if (!(dto.getAdGameReportDto() == null || TextUtils.isEmpty(dto.getAdGameReportDto().getAdId()))) {
            reportData.setSourceId(dto.getAdGameReportDto().getAdId());
        }
        return reportData;
    }

    public static MessageInfo msgToMessage(MsgDtoP msgDto) {
        // messageId and uniqueId both take the server msgId; msgTime is read as epoch milliseconds
        // and must be non-null, since longValue() is called on it.
        MessageInfo info = new MessageInfo();
        info.setSenderId(msgDto.getSenderId());
        info.setTime(new Date(msgDto.getMsgTime().longValue()));
        info.setUniqueId(msgDto.getMsgId());
        info.setMessageId(msgDto.getMsgId());
        info.setType(msgDto.getMsgType());
        return info;
    }

    public static MessageSummaryInfo conversationToSummary(UnReadConversation info) {
        MessageSummaryInfo summary = new MessageSummaryInfo();
        // A missing unread count becomes 0.
        summary.setUnreadMsgCount(info.getUnReadMsgCount() != null ? info.getUnReadMsgCount().intValue() : 0);
        ConversationInfo converInfo = info.getConversationInfo();
        // Without conversation info or a last message, the summary carries only the unread count.
        if (converInfo == null) {
            Logger2.warn("APP_PLAY", "[DataConverter.unReadConversationToMessageSummary] conversationInfo消息为空");
            return summary;
        }
        MsgDtoP lastMsg = info.getLastMsg();
        if (lastMsg == null) {
            Logger2.warn("APP_PLAY", "[DataConverter.unReadConversationToMessageSummary] lastMsg消息为空");
            return summary;
        }
        Logger2.info("MESSAGE_BUSINESS", "[MessageBusiness.unReadConversationToMessageSummary] lastMsg消息格式: " + lastMsg.getContent());
        // The owner must be non-null, as it is read without a check here and on the lines below.
        fillSummaryContent(summary, lastMsg, converInfo.getOwner());
        summary.setLastMessageId(lastMsg.getMsgId());
        summary.setConversationId(lastMsg.getConversationId());
        summary.setAvatarUrl(converInfo.getOwner().getAvatar());
        summary.setFriendId(converInfo.getOwner().getUid());
        summary.setFoid(converInfo.getOwner().getOid());
        summary.setFriendName(converInfo.getOwner().getNickName());
        summary.setSex(converInfo.getOwner().getSex());
        summary.setLastMsgTime(new Date(info.getLastMsg().getMsgTime().longValue()));
        return summary;
    }

    public static MessageSummaryInfo recordToSummary(UnReadRecordRsp record) {
        MessageSummaryInfo summary = new MessageSummaryInfo();
        summary.setUnreadMsgCount(0);
        // A rate such as "5-0-3" gives 5 wins and 3 losses, and the middle part is not used; a
        // dashed rate with fewer than three parts or a non-numeric part throws.
        if (!(record.getFriendInfo() == null || TextUtils.isEmpty(record.getFriendInfo().getRate()) || !record.getFriendInfo().getRate().contains("-"))) {
            String[] win = record.getFriendInfo().getRate().split("-");
            summary.setWinCount(Integer.parseInt(win[0]));
            summary.setLostCount(Integer.parseInt(win[2]));
        } else {
            summary.setWinCount(0);
            summary.setLostCount(0);
        }
        // The first unread message stands in as the last message, so the record must hold at least
        // one or get(0) throws.
        MsgDtoP lastMsg = record.getUnReadMsgs().get(0);
        Logger2.info("MESSAGE_BUSINESS", "[MessageBusiness.unReadRecordToMessageSummary] lastMsg消息格式: " + lastMsg.getContent());
        summary.setLastMessageId(lastMsg.getMsgId());
        if (record.getFriendInfo() != null) {
            summary.setAvatarUrl(record.getFriendInfo().getAvatar());
            summary.setFriendId(record.getFriendInfo().getUid());
            summary.setFriendName(record.getFriendInfo().getNickName());
            summary.setSex(record.getFriendInfo().getSex());
            summary.setLastMsgTime(new Date(lastMsg.getMsgTime().longValue()));
            // The owner id is the account's getAgeGroup value, which setAccountInfo fills with the
            // openId.
            summary.setOwnId(AccountManager.getInstance().getAgeGroup());
            summary.setSex(record.getFriendInfo().getSex());
        }
        ConversationInfo converInfo = record.getConversationInfo();
        if (converInfo != null) {
            // Here the conversation id comes from the conversation info, while
            // conversationToSummary takes it from the last message.
            summary.setConversationId(converInfo.getId());
            IMFriendInfo owner = converInfo.getOwner();
            if (owner != null) {
                // The preview text is only filled when an owner is present; without one,
                // lastMessage stays unset.
                fillSummaryContent(summary, lastMsg, owner);
                if (owner.getOid() != null) {
                    summary.setFoid(owner.getOid());
                }
            }
        }
        return summary;
    }

    private static void fillSummaryContent(MessageSummaryInfo summary, MsgDtoP msgDto, IMFriendInfo owner) {
        AppBusinessFacade facade = AppBusinessFacade.INSTANCE;
        // The service is fetched on every call and used without a null check, so it must be
        // registered with the data provider.
        GameDataSource gameDataSource = facade.getDataProvider().getService(GameDataSource.class);
        // the second ":-:" segment of the content is looked up as a game
        String[] parts = msgDto.getContent().split(":-:");
        int length = parts.length;
        String defaultPkgName = "";
        // With fewer than two segments the lookup uses an empty package name; "x:-:com.a.b" looks
        // up com.a.b. The content must be non-null here, since split is called on it.
        GameInfo gameInfo = gameDataSource.getGameByPackage(length < 2 ? "" : parts[1]);
        String gameName;
        if (gameInfo == null) {
            gameName = "";
        } else {
            gameName = gameInfo.getDisplayName();
        }
        if ("11".equals(msgDto.getMsgType())) {
            // Types 11 and 10 put the matched game's display name into a resource string, or an
            // empty name when no game matched.
            summary.setLastMessage(BaseApp.getInstance().getResources().getString(StringRes.summaryType11, gameName));
        } else if ("10".equals(msgDto.getMsgType())) {
            summary.setLastMessage(BaseApp.getInstance().getResources().getString(StringRes.summaryType10, gameName));
        } else if ("23".equals(msgDto.getMsgType())) {
            // Types 23 and 24 parse the content as JSON and show the bracketed label followed by
            // gameName or title; unparsable content or a missing key leaves the title empty, since
            // optString gives "" for a missing key.
            JSONObject object = JsonUtils.stringToJSONObject(msgDto.getContent());
            String title = object != null ? object.optString("gameName") : "";
            summary.setLastMessage("[" + BaseApp.getInstance().getString(StringRes.labelType23) + "] " + title);
        } else if ("24".equals(msgDto.getMsgType())) {
            JSONObject object = JsonUtils.stringToJSONObject(msgDto.getContent());
            String title = object != null ? object.optString("title") : "";
            summary.setLastMessage("[" + BaseApp.getInstance().getString(StringRes.labelType24) + "] " + title);
        } else if ("0".equals(msgDto.getMsgType())) {
            summary.setLastMessage(msgDto.getContent());
        } else if ("1".equals(msgDto.getMsgType())) {
            summary.setLastMessage("[" + BaseApp.getInstance().getString(StringRes.labelType1) + "]");
        } else if ("21".equals(msgDto.getMsgType())) {
            // Both branches also hand the sender and raw content to the FriendChatView service;
            // only the preview text depends on whether the owner sent it.
            if (msgDto.getSenderId().equals(owner.getUid())) {
                summary.setLastMessage(BaseApp.getInstance().getString(StringRes.type21FromOwner));
                facade.getDataProvider().getService(FriendChatView.class).handleMessage(msgDto.getSenderId(), msgDto.getContent());
            } else {
                summary.setLastMessage(BaseApp.getInstance().getString(StringRes.type21FromOther));
                facade.getDataProvider().getService(FriendChatView.class).handleMessage(msgDto.getSenderId(), msgDto.getContent());
            }
        } else if ("-1".equals(msgDto.getMsgType()) && msgDto.getContent() != null && msgDto.getContent().startsWith("TEXT:")) {
            // Strips the five-character "TEXT:" prefix and writes the result back into msgDto, so
            // "TEXT:hi" becomes "hi" both here and for anyone holding that message.
            summary.setLastMessage(msgDto.getContent().substring(5));
            msgDto.setContent(summary.getLastMessage());
        } else if ("31".equals(msgDto.getMsgType())) {
            HealingMsgDto healingMsg = JsonUtils.fromJson(msgDto.getContent(), HealingMsgDto.class);
            // When fromJson yields null, lastMessage keeps whatever it held.
            if (healingMsg != null) {
                summary.setLastMessage(healingMsg.getContent());
            }
        } else if ("30".equals(msgDto.getMsgType())) {
            summary.setLastMessage(msgDto.getContent());
        } else if ("32".equals(msgDto.getMsgType())) {
            summary.setLastMessage("[" + BaseApp.getInstance().getString(StringRes.labelType32) + "]");
        } else {
            // Any other type, including -1 without the "TEXT:" prefix, gets an empty preview.
            summary.setLastMessage("");
        }
        // The game fields are set for every type from the lookup above; with no match both are
        // empty strings, and a matched game's vid must be non-null.
        summary.setLastMessageGameVersionCode(gameInfo == null ? "" : Long.toString(gameInfo.getVid().longValue()));
        summary.setLastMessageGamePackageName(gameInfo != null ? gameInfo.getPkgName() : defaultPkgName);
        summary.setUserAccountState(owner.getUserAccountState());
    }
}
