/*
 * Builds and sends statistics events for the voucher page through StatManager. Each method creates
 * a typed event with StatManager.getEventType(true), adds the fixed MODULE_ID and a page id (the
 * fixed PAGE_ID, a caller-supplied one, or another constant), plus either the previous page's ids
 * or click details, and reports it at once. Page events use the key module_id, while click events
 * use mod_id.
 */
package app.voucher;

import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import app.stat2.StatManager;
import app.stat2.StatPositionData;

public class StatReporter {

    /**
     * Sent as page_id by every method except reportVoucherGetClick and reportActivityClick.
     */
    private static final String PAGE_ID = "5304";
    private static final String MODULE_ID = "2028";

    /**
     * 页面退出上报
     */
    public static void reportPageLeave(long startTime,String preModuleId,String prePageId,String preCardId) {
        // dur is the elapsed milliseconds since startTime, which must come from
        // System.currentTimeMillis; a start 5000 ms before this call sends "5000".
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_LEAVE,
                        StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_ID)
                .put("pre_module_id", preModuleId)
                .put("pre_page_id", prePageId)
                .put("pre_card_id", preCardId)
                .put("dur", String.valueOf(System.currentTimeMillis() - startTime))
                .report();

    }

    /**
     * 曝光上报
     */
    public static void reportExpose(String rowId,String preModuleId,String prePageId,long voucherAppId,String voucherOrderId,String preCardId) {
        // The exposed voucher is wrapped as a single-entry position list: the item id is the app
        // id, the row id is rowId, and the order id goes into the raw encrypted id field before
        // the list is encoded into opt_obj.
        List<StatPositionData> statPositionData = new ArrayList<>();
        StatPositionData data = new StatPositionData();
        data.setItemId(String.valueOf(voucherAppId));
        data.setRowId(rowId);
        data.setEncryptedIdRaw(voucherOrderId);
        statPositionData.add(data);
        // Fully qualified because this class shares the simple name StatReporter.
        String optObj = app.stat2.StatReporter.encodeFull(statPositionData);

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_ID)
                .put("pre_module_id",preModuleId)
                .put("pre_page_id",prePageId)
                .put("pre_card_id",preCardId)
                .put("opt_obj",optObj)
                .report();
    }

    /**
     * 页面曝光上报
     */
    public static void reportPageShow(String preModuleId,String prePageId,String preCardId) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_ID)
                .put("pre_module_id",preModuleId)
                .put("pre_page_id",prePageId)
                .put("pre_card_id",preCardId)
                .report();
    }

    /**
     * 页面数据曝光上报
     */
    public static void reportPageShowData(String preModuleId,String prePageId,String preCardId) {
        // Carries the same fields as reportPageShow; only the event constant differs.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getEventType(true))
                .put("module_id", MODULE_ID)
                .put("page_id", PAGE_ID)
                .put("pre_module_id",preModuleId)
                .put("pre_page_id",prePageId)
                .put("pre_card_id",preCardId)
                .report();
    }

    /**
     * 领取点击
     */
    public static void reportVoucherGetClick(String appId,Long voucherId,String pageId) {
        // Here page_id comes from the caller, and voucherId is turned into text with
        // String.valueOf, so a null id is sent as the string "null".
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", MODULE_ID)
                .put("page_id", pageId)
                .put("cont_type", "widget") //目前固定值
                .put("cont_desc", "normal_confirm") //固定值
                .put("rela_cont_type", "button")  //不变
                .put("rela_cont_desc", "vou_get")  //不变
                .put("rela_cont_id", String.valueOf(voucherId))
                .put("app_id", appId)
                .report();
    }

    /**
     * 活动点击上报
     */
    public static void reportActivityClick(Integer position,Long appId,Long activityId,Integer textId) {
        // Differs from reportHomeActivityClick only in its fixed page_id; null Integer or Long
        // arguments are sent as "null".
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", MODULE_ID)
                .put("page_id", "5306")
                .put("cont_type", "activity")
                .put("cont_id", String.valueOf(activityId))
                .put("cont_pos", String.valueOf(position))
                .put("text_id",String.valueOf(textId))
                .put("app_id",String.valueOf(appId))
                .report();
    }

    /**
     * 活动点击上报
     */
    public static void reportHomeActivityClick(Integer position,Long appId,Long activityId,Integer textId) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", MODULE_ID)
                .put("page_id",PAGE_ID)
                .put("cont_type", "activity")
                .put("cont_id", String.valueOf(activityId))
                .put("cont_pos", String.valueOf(position))
                .put("text_id",String.valueOf(textId))
                .put("app_id",String.valueOf(appId))
                .report();
    }

    /**
     * 跳转点击上报
     */
    public static void reportNormalJumpClick(String appId,String relaContDesc) {
        // Apart from appId, relaContDesc is the only value that varies between calls.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", MODULE_ID)
                .put("page_id", PAGE_ID)//固定值
                .put("cont_type", "widget") //目前固定值
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button") //不变
                .put("rela_cont_desc", relaContDesc)
                .put("app_id",appId)
                .report();
    }
}
