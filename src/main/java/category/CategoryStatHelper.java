/*
 * Sends category-page statistics events through StatManager, one static method per user action.
 * Every method first resolves the same two ids. When isCategoryTab is true, page_id is "106" and
 * module_id is the first element of TabManager's tab info for 106. Otherwise page_id is "5039" and
 * module_id is whatever StatCache currently holds. Only reportCardExpose writes page, module and
 * experiment id back into StatCache, so it changes the module later non-category events report.
 */
package category;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class CategoryStatHelper {
    
    /**
     * The argument names differ from the keys they are sent under: dataType goes to card_pos,
     * srcKey to trace_id and ruleId to card_code.
     */
    public static void reportCardDownloadClick(
            String odsId,
            String cardId,
            String dataType,
            String ruleId,
            String srcKey,
            boolean isCategoryTab,
            String experimentId) {
        // The tab info is fetched even when isCategoryTab is false; its first element is read only
        // on the category-tab path.
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
    
        // Example: with isCategoryTab true and tab info {12, ...}, module_id is "12"; with false
        // it is StatCache's module.
        String mod_id = isCategoryTab
                        ? Integer.toString(tabInfo[0])
                        : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("ods_id", odsId)
                .add("card_id", cardId)
                .add("card_pos", dataType)
                .add("experiment_id", experimentId)
                .add("trace_id", srcKey)
                .add("card_code", ruleId)
                .send();
    }
    
    /**
     * Besides sending the banner exposure, this primes StatCache with the page, module and
     * experiment id that later events read.
     */
    public static void reportCardExpose(PictureCardDto data, String srcKey, boolean isCategoryTab, String experimentId) {
        
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        // These writes happen before the event is built, so even a null data still updates the
        // cache.
        StatCache.getInstance().setPage(pageId);
        StatCache.getInstance().setModule(mod_id);
        try {
            // pageId here is always "106" or "5039", so parsing succeeds and the catch only prints
            // the stack trace.
            StatCache.getInstance().setExperimentId(TabManager.Companion.getInstance().getExperimentId(Integer.parseInt(pageId)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    
        // opt_obj holds at most one position entry. A null data leaves the list empty, and the
        // empty list is still encoded and sent.
        StatPositionData bannerInfo = new StatPositionData();
        List<StatPositionData> target = new ArrayList<>();
        if (data != null) {
            bannerInfo.setPage(String.valueOf(data.getPageId()));
            // Scene, data type and source key are fixed defaults here rather than taken from the
            // card.
            bannerInfo.setSceneId("0");
            bannerInfo.setDataType(0);
            bannerInfo.setSrcKey("");
            bannerInfo.setOdsId(data.getOdsId());
            bannerInfo.setCardId(String.valueOf(data.getCardId()));
        
            bannerInfo.setDataId(String.valueOf(data.getCode()));
            // srcKey is stored as the raw encrypted id and experimentId as the encrypted id.
            bannerInfo.setEncryptedIdRaw(srcKey);
            bannerInfo.setEncryptedId(experimentId);
        
            target.add(bannerInfo);
        }
        String opt_obj = StatReporter.encodeFull(target);
    
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("opt_obj", opt_obj)
                .send();
    }
    
    // 视频全屏点击打开游戏
    public static void reportVideoFullscreenOpen(String clickType,
                                                 String pos,
                                                 GameDto data,
                                                 String trace_id,
                                                 String experimentId,
                                                 boolean isCategoryTab,
                                                 int statPageId,
                                                 int cardViewType) {
        
        // Sends a game-open event from a full-screen video click. Both ids are derived before the
        // null check, though nothing is sent for a null game.
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        if (data == null) {
            return;
        }
    
        // page_id joins both ids, for example "106" and statPageId 3 give "106_3". card_code is
        // "8" only for cardViewType 2, otherwise "7", and opt_obj carries the video id.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
                .add("page_id", pageId + "_" + statPageId)
                .add("module_id", mod_id)
                .add("card_code", cardViewType == 2 ? "8" : "7")
                .add("click_type", clickType)
                .add("pos", pos)
                .add("target_id", data.getDeliveryId())
                .add("source_key", data.getSrcKey())
                .add("trace_id", trace_id)
                .add("ods_id", data.getOdsId())
                .add("app_id", String.valueOf(data.getAppId()))
                .add("opt_obj", String.valueOf(data.getvId()))
                .add("experiment_id", experimentId)
                .add("p_k", data.getPkgName())
                .send();
    }

    /**
     * Reports an app exposure with the same composite page_id as the video event; the appId is
     * sent as opt_obj.
     */
    public static void reportAppExpose(String appId, boolean isCategoryTab, int statPageId) {
    
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .add("page_id", pageId + "_" + statPageId)
                .add("module_id", mod_id)
        
                .add("opt_obj", appId)
                .send();
    }
    
    /**
     * Uses the key mod_id, not module_id, for the module. The content and related-content
     * descriptors are fixed strings.
     */
    public static void reportChinaResClick(boolean isCategoryTab) {
        
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("mod_id", mod_id)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "more_categories")
                .send();
    }
    
    
    /**
     * Builds a PAGE_SHOW and a PAGE_SHOW_DATA event with identical ids. Neither is sent here: each
     * is handed to PreCardTracker.reportPreCard in that order.
     */
    public static void reportPageShow(boolean isCategoryTab) {
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        StatAgent agent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id);
        PreCardTracker.getInstance().reportPreCard(agent);
    
        StatAgent agent2 = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id);
        PreCardTracker.getInstance().reportPreCard(agent2);
    }

    /**
     * Sends the stay duration under dur as its decimal string, for example 1500 becomes "1500".
     */
    public static void reportPageLeave(boolean isCategoryTab, long duration) {
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_LEAVE, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("dur", String.valueOf(duration))
                .send();
    }
    
    /**
     * Fixed type "0" and kind "34" identify this button click; only the page and module vary.
     */
    public static void reportCoinTicketClick(boolean isCategoryTab) {
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("type", "0")
                .add("kind", "34")
                .send();
    }
    
    /**
     * Like the res click events, this uses the mod_id key. The related-content description comes
     * from the caller.
     */
    public static void reportFollowClick(boolean isCategoryTab, String rela_cont_desc) {
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CLICK_FOLLOW, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("mod_id", mod_id)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_desc", rela_cont_desc)
                .add("rela_cont_type", "button").send();
    }
    
    /**
     * Same fields and keys as reportChinaResClick, but the related-content description is supplied
     * by the caller.
     */
    public static void reportChinaResExpose(boolean isCategoryTab, String rela_cont_desc) {
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("mod_id", mod_id)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", rela_cont_desc)
                .send();
    }
    
    // 弹窗点击埋点
    public static void reportDialogPositive(String gameId, String reason, long state, boolean isCategoryTab) {
        
        // Positive and negative dialog clicks share one event and kind "32". This one sends type
        // "0" and adds action "4". The game id goes out as source_key and state as tag_id.
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("source_key", gameId)
                .add("type", "0")
                .add("kind", "32")
                .add("action", "4")
                .add("button_content", reason)
                .add("tag_id", String.valueOf(state))
                .send();
    }
    
    // 弹窗点击埋点
    public static void reportDialogNegative(String gameId, String reason, long state, boolean isCategoryTab) {
        
        // Differs from reportDialogPositive only in type "1" and in sending no action key.
        int[] tabInfo = TabManager.Companion.getInstance().getTabInfo(106);
        String mod_id = isCategoryTab ? Integer.toString(tabInfo[0]) : StatCache.getInstance().getModule();
        String pageId = isCategoryTab ? Integer.toString(106) : "5039";
    
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                .add("page_id", pageId)
                .add("module_id", mod_id)
                .add("source_key", gameId)
                .add("type", "1")
                .add("kind", "32")
                .add("button_content", reason)
                .add("tag_id", String.valueOf(state))
                .send();
    }
}
