/*
 * Builds and sends analytics events through StatManager: each static method creates a typed event
 * for a StatConstant event, adds string key/value fields in one chain, and ends with send() or
 * sendForced(...). Most methods turn a tab index into a page id through getPageId and send the
 * fixed module id "2046" under "module_id" or "mod_id". reportNotificationTab,
 * reportAppExposeWithModule and reportBannerExpose read the page, and the last two also the
 * module, from StatCache, while reportChinaResExpose takes both from its caller. Numbers go
 * through String.valueOf, so a null Long arrives as the text "null".
 */
package messagestat;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class StatReporter {

    /**
     * Sends GAME_CLICK with message_type "2" and click_type "button"; id goes under "vou_id", and
     * the game's app id and vid under "app_id" and "opt_obj". gameInfo must not be null, since its
     * getters are called without a check. The event ends with sendForced(true).
     */
    public static void reportGameClick(int tabIndex, Long cardId, Long id, GameInfo gameInfo, String traceId) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", String.valueOf(cardId))
                .add("message_type", String.valueOf(2))
                .add("app_id", String.valueOf(gameInfo.getAppid()))
                .add("opt_obj", String.valueOf(gameInfo.getVid()))
                .add("vou_id", String.valueOf(id))
                .add("click_type", "button")
                .add("trace_id", traceId)
                .add("p_k", gameInfo.getPkgName())
                .sendForced(true);
    }

    /**
     * Click counterpart of reportChinaResExpose with the same content fields, but the module is
     * "2046" and the page comes from the tab index rather than from arguments.
     */
    public static void reportChinaResClick(int tabIndex, Long cardId, Long relId, String relDec){
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("mod_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", String.valueOf(cardId))
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_id", String.valueOf(relId))
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", relDec)
                .send();
    }

    /**
     * messageType is sent under "card_pos" while message_type stays "2". A null source key is sent
     * as "0", and needCache becomes the sendForced argument, where reportGameClick always passes
     * true.
     */
    public static void reportGameClickWithPos(int tabIndex, GameInfo gameInfo, String traceId, int messageType,
                                              int pos, String expId, Long cardId, Long targetId, boolean needCache, String cardCode) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", String.valueOf(cardId))
                .add("message_type", String.valueOf(2))
                .add("card_pos", String.valueOf(messageType))
                .add("pos", String.valueOf(pos))
                .add("target_id", String.valueOf(targetId))
                .add("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameInfo.getAppid()))
                .add("opt_obj", String.valueOf(gameInfo.getVid()))
                .add("experiment_id", expId)
                .add("p_k", gameInfo.getPkgName())
                .sendForced(needCache);
    }

    /**
     * Same fields as reportGameClickWithPos plus "card_code", with message_type "3" instead of
     * "2". In this method cardCode comes before needCache in the parameter list.
     */
    public static void reportGameClickWithCardCode(int tabIndex, GameInfo gameInfo, String traceId, int messageType,
            int pos, String expId, Long cardId, Long targetId, String cardCode, boolean needCache) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", String.valueOf(cardId))
                .add("message_type", String.valueOf(3))
                .add("card_pos", String.valueOf(messageType))
                .add("card_code", cardCode)
                .add("pos", String.valueOf(pos))
                .add("target_id", String.valueOf(targetId))
                .add("source_key", gameInfo.getSrcKey() == null ? "0" : gameInfo.getSrcKey())
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameInfo.getAppid()))
                .add("opt_obj", String.valueOf(gameInfo.getVid()))
                .add("experiment_id", expId)
                .add("p_k", gameInfo.getPkgName())
                .sendForced(needCache);
    }

    /**
     * 埋点：资源曝光事件
     */
    public static void reportChinaResExpose(String modId, String pageId, Long cardId, Long relId, String relDesc) {
        // Module and page ids come straight from the caller here rather than from "2046" and
        // getPageId.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("card_id", String.valueOf(cardId))
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_id", String.valueOf(relId))
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", relDesc)
                .send();
    }

    public static void reportAppExpose(int tabIndex, String appId) {
        // EXPOSE_APP for a tab with message_type "4"; appId is sent unchanged under "opt_obj".
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("message_type", String.valueOf(4))
                .add("opt_obj", appId)
                .send();
    }

    public static void reportMessageClick(StatConstant.StatEvent event, int tabIndex, String relAid, String msgId, int messageType) {
        // The caller chooses the event. Worked case: messageType 3 sends message_type "4", and any
        // other value, e.g. 1 or 2, sends "1". relAid goes under "card_id" and msgId under
        // "ods_id".
        StatManager.getInstance()
                .createTypedEvent(event, StatManager.getEventType(true))
                .add("mod_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", relAid)
                .add("message_type", messageType == 3 ? "4" : "1")
                .add("ods_id", msgId)
                .add("cont_type", "message")
                .add("cont_desc", "image_text")
                .send();
    }

    public static void reportDuration(StatConstant.StatEvent event, int tabIndex, long duration) {
        StatAgent statAgent = StatManager.getInstance()
                .createTypedEvent(event, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex));
        // A duration of zero or less leaves "dur" out entirely: 0 sends only the module and page
        // ids, while 1500 adds dur "1500".
        if (duration > 0) {
            statAgent.add("dur", "" + duration);
        }
        statAgent.send();
    }

    /**
     * Tab 0 maps to "coupons_page", 1 to "activities_page", and any other index, negatives
     * included, to "notification_page".
     */
    public static void reportNotificationTab(int tabIndex) {
        String tagName;
        if (tabIndex == 0) {
            tagName = "coupons_page";
        } else if (tabIndex == 1) {
            tagName = "activities_page";
        } else {
            tagName = "notification_page";
        }
        // Unlike the other tab-based methods, the page id is StatCache's current page, not the
        // result of getPageId.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("mod_id", "2046")
                .add("page_id", StatCache.getInstance().getPage())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "tag")
                .add("rela_cont_desc", tagName)
                .send();

    }

    /**
     * Maps tab 0 to "5064" and 1 to "5065"; every other index, e.g. 2 or -1, falls to the default
     * "5066".
     */
    private static String getPageId(int index) {
        String pageId;
        switch (index) {
            case 0:
                pageId = "5064";
                break;
            case 1:
                pageId = "5065";
                break;
            default:
                pageId = "5066";
                break;
        }
        return pageId;
    }

    public static void reportAppExposeWithModule(String appId, String processType) {

        // Like reportAppExpose, but module and page come from StatCache and the caller supplies
        // message_type as processType.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("message_type", processType)
                .add("opt_obj", appId)
                .send();
    }

    public static void reportCardDownloadClick(int tabIndex, String msgId, String cardId, String index,
                                                String expId, String traceId) {
        // Fixed values are message_type "3", pos "0" and card_code "9"; index is sent as card_pos
        // and msgId as ods_id.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("ods_id", msgId)
                .add("card_id", cardId)
                .add("message_type", String.valueOf(3))
                .add("card_pos", index)
                .add("pos", "0")
                .add("experiment_id", expId)
                .add("card_code", "9")
                .add("trace_id", traceId)
                .send();
    }

    public static void reportBannerExpose(String odsId) {
        // EXPOSE_BANNER with message_type "3"; module and page come from StatCache, and odsId goes
        // under opt_obj.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("message_type", String.valueOf(3))
                .add("opt_obj", odsId)
                .send();
    }

    public static void reportGameDtoClick(int tabIndex, GameDto gameDto, String index, String msgId, String expId, String traceId, String pos)  {
        // Nothing is sent when the DTO or its game info is null, because every game field below
        // reads through getGameInfo().
        if (gameDto == null || gameDto.getGameInfo() == null) {
            return;
        }
        // msgId goes under card_id, and unlike the GameInfo-based methods the source key is added
        // with no "0" default.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("module_id", "2046")
                .add("page_id", getPageId(tabIndex))
                .add("card_id", msgId)
                .add("message_type", String.valueOf(3))
                .add("card_pos", index)
                .add("card_code", "9")
                .add("pos", pos)
                .add("target_id", gameDto.getDeliveryId())
                .add("source_key", gameDto.getGameInfo().getSrcKey())
                .add("trace_id", traceId)
                .add("app_id", String.valueOf(gameDto.getGameInfo().getAppid()))
                .add("opt_obj", String.valueOf(gameDto.getGameInfo().getVid()))
                .add("experiment_id", expId)
                .add("p_k", gameDto.getGameInfo().getPkgName())
                .sendForced(true);
    }
}
