/*
 * Builds and sends analytics events for the welfare page. Each method creates a typed event
 * through StatManager, puts string fields, and then sends it. Most events take the module id from
 * getModuleId, which returns WelfareManager's page name. The check-notice events read module and
 * page from StatCache instead, and others receive them from the caller. The page show and leave
 * events go through PrePageInfoManager.addStatParams and PreCardTracker.reportPreCard instead of
 * report(), and each of them then sets PrePageInfoManager's switch type to CLICK. The class keeps
 * no state of its own.
 */
package app.welfare;

import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.standalone.stat.constant.StatConstant;

import welfare.api.WelfareManager;

import app.stat2.StatCache;
import app.stat2.StatManager;

import account.UserSession;

import redpoint.RedPointManager;

/**
 * desc   : 福利中心上报管理类
 */
public class WelfareStatReporter {

    /**
     * 检查通知弹窗 点击
     *
     * @param moduleId
     */
    public static void reportCheckNoticeClick(String moduleId) {
        // mod_id and page_id are read from StatCache when the event is built, so they reflect
        // whatever module and page StatCache holds at that moment.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", StatCache.getInstance().getModule())
                .put("page_id", StatCache.getInstance().getPage())
                .put("cont_type", "popup")
                .put("cont_desc", "check_notice")
                .report();
    }

    /**
     * 检查通知弹窗 曝光
     *
     * @param moduleId
     */
    public static void reportCheckNoticeExpose(String moduleId) {
        // The fields match reportCheckNoticeClick exactly, and only the event type differs, so
        // click and exposure records of the check notice popup can be paired.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true))
                .put("mod_id", StatCache.getInstance().getModule())
                .put("page_id", StatCache.getInstance().getPage())
                .put("cont_type", "popup")
                .put("cont_desc", "check_notice")
                .report();
    }

    /**
     * 获取模块ID
     *
     * @return
     */
    public static String getModuleId() {
        // Used as mod_id or module_id by most reporters below, so those events take the welfare
        // manager's current page name as their module.
        return WelfareManager.getInstance().getPageName();
    }

    /**
     * 普通cta按钮曝光
     *
     * @param moduleId
     * @param pageId
     * @param cardId
     * @param contDesc
     */
    public static void reportNormalConfirmExpose(String moduleId, String pageId, String cardId, String contDesc) {
        // All identifiers are passed through unchanged; reportNormalConfirmClick sends the same
        // fields plus result.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true))
                .put("mod_id", moduleId)
                .put("page_id", pageId)
                .put("card_id", cardId)
                .put("cont_type", "widget")
                .put("cont_desc", "normal_confirm")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", contDesc)
                .report();
    }

    /**
     * 普通cta按钮点击
     *
     * @param moduleId
     * @param pageId
     * @param cardId
     * @param contDesc
     * @param result
     */
    public static void reportNormalConfirmClick(String moduleId, String pageId, String cardId, String contDesc, String result) {
        // Same fields as the exposure event, plus result supplied by the caller.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", moduleId)
                .put("page_id", pageId)
                .put("card_id", cardId)
                .put("cont_type", "widget")
                .put("cont_desc", "normal_confirm")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", contDesc)
                .put("result", result)
                .report();
    }

    /**
     * 普通跳转按钮，点击 图标
     *
     * @param contDesc
     */
    public static void reportNormalJumpIconClick(String contDesc) {
        // page_id is the fixed "5303" used by the other welfare page events here, and is_login is
        // "yes" or "no" from UserSession readiness at call time.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", getModuleId())
                .put("page_id", "5303")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "icon")
                .put("rela_cont_desc", contDesc)
                .put("is_login", UserSession.isReady() ? "yes" : "no")
                .report();
    }

    /**
     * 福利活动模块(卡片)曝光
     *
     * @param pageId   页面ID
     * @param cardId   卡片ID标识
     * @param tabId    tab标识
     * @param optValue 操作对象
     */
    public static void reportCardWelfareWarsExpose(String pageId, String cardId, String tabId, String optValue) {
        // This event type uses the key module_id instead of mod_id and adds tab_id and opt_obj, so
        // it cannot be read with the CHINA_RES field layout.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CARD_WELFARE_WARS_EXPOSE,
                StatManager.getEventType(true))
                .put("page_id", pageId)
                .put("module_id", getModuleId())
                .put("card_id", cardId)
                .put("tab_id", tabId)
                .put("opt_obj", optValue)
                .report();
    }

    /**
     * 普通跳转按钮点击
     *
     * @param buttonName
     */
    public static void reportNormalJumpButtonClick(String moduleId, String buttonName) {
        // Same layout as reportNormalJumpIconClick, but rela_cont_type is "button", the module
        // comes from the caller, and no is_login field is sent.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", moduleId)
                .put("page_id", "5303")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", buttonName)
                .report();
    }

    /**
     * 升级引导点击
     */
    public static void reportUpgradeBootClick() {
        // All values are fixed. This popup event uses mod_id "2027" and page_id "5302", unlike the
        // "5303" used elsewhere in this class.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", "2027")
                .put("page_id", "5302")
                .put("cont_type", "popup")
                .put("cont_desc", "upgrade_boot")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "upgrade_boot")
                .report();
    }

    /**
     * 升级引导曝光
     */
    public static void reportUpgradeBootExpose() {
        // Exposure counterpart of reportUpgradeBootClick without the rela_cont fields.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true))
                .put("mod_id", "2027")
                .put("page_id", "5302")
                .put("cont_type", "popup")
                .put("cont_desc", "upgrade_boot")
                .report();
    }

    /**
     * 页面退场上报
     *
     * @param dur
     */
    public static void reportPageLeave(String dur) {
        // The event is not sent with report() here. It first passes through
        // PrePageInfoManager.addStatParams and is then handed to PreCardTracker.reportPreCard. dur
        // is sent as the caller formats it.
        PreCardTracker.getInstance().reportPreCard(PrePageInfoManager.Companion.getInstance().addStatParams(
                StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.PAGE_LEAVE,
                        StatManager.getEventType(true))
                        .put("module_id", WelfareStatReporter.getModuleId())
                        .put("page_id", "5303")
                        .put("dur", dur)));
        // The switch type is set to CLICK only after the event has been handed off, leaving
        // PrePageInfoManager in that state for the next page event.
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
    }

    /**
     * 福利中心访问卡片列表请求完成回调上报
     *
     * @param reqResult
     * @param errorCode
     * @param errorMsg
     */
    public static void reportWelfareRequestCardListResult(int reqResult, String errorCode, String errorMsg) {
        // reqResult is sent as text, so 1 becomes "1"; the error code and message are passed as
        // given.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.WELFARE_REQUEST_CARD_LIST_RESULT,
                StatManager.getEventType(true))
                .put("page_id", "5303")
                .put("req_result", String.valueOf(reqResult))
                .put("error_code", errorCode)
                .put("error_msg", errorMsg)
                .report();
    }

    /**
     * 页面展示上报
     */
    public static void reportPageShow() {
        // Same path as reportPageLeave without dur: the event goes through addStatParams and
        // reportPreCard, and the switch type is then set to CLICK.
        PreCardTracker.getInstance().reportPreCard(PrePageInfoManager.Companion.getInstance().addStatParams(
                StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.PAGE_SHOW,
                        StatManager.getEventType(true))
                        .put("module_id", WelfareStatReporter.getModuleId())
                        .put("page_id", "5303")
        ));
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
    }

    /**
     * Sends a PAGE_SHOW_DATA event with the same fields, path and switch-type reset as
     * reportPageShow; only the event type differs.
     */
    public static void reportPageShowData() {
        PreCardTracker.getInstance().reportPreCard(PrePageInfoManager.Companion.getInstance().addStatParams(
                StatManager.getInstance().createTypedEvent(
                        StatConstant.StatEvent.PAGE_SHOW_DATA,
                        StatManager.getEventType(true))
                        .put("module_id", WelfareStatReporter.getModuleId())
                        .put("page_id", "5303")
        ));
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
    }

    /**
     * 每日任务动作点击上报
     *
     * @param pageId
     * @param cardId
     * @param cardCode
     * @param cardPos
     * @param reserved
     * @param taskId
     * @param getCoin
     * @param result
     * @param errorCode
     * @param errorMsg
     */
    public static void reportDailyTaskClick(String pageId, String cardId, String cardCode, String cardPos, String reserved,
                                            String taskId, String getCoin, String result, String errorCode, String errorMsg) {
        // Each field comes from a parameter except mod_id and the fixed content types. reserved is
        // sent as rela_cont_desc and getCoin as points.
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", getModuleId())//资源位所属的模块ID
                .put("page_id", pageId)//资源位所在的页面ID
                .put("card_id", cardId)//资源位的卡片ID
                .put("card_code", cardCode)//资源位的卡片code
                .put("card_pos", cardPos)//资源位的卡片的位置
                .put("cont_type", "widget")//资源位的内容类型
                .put("cont_desc", "daily_task")//资源位内容描述
                .put("rela_cont_type", "button")//资源位相关的内容类型
                .put("rela_cont_desc", reserved)//资源位相关的内容描述
                .put("task_id", taskId)//每日任务的任务id
                .put("points", getCoin)
                .put("result", result)
                .put("error_code", errorCode)
                .put("error_msg", errorMsg)
                .report();
    }

    /**
     * 更多任务按钮点击上报
     *
     * @param cardId
     * @param cardCode
     * @param cardPos
     */
    public static void reportMoreTaskClick(String pageId, String cardId, String cardCode, String cardPos) {
        boolean isRed = RedPointManager.getInstance().isHidden("/welfare/task")
                || RedPointManager.getInstance().isHidden("/welfare/sign_in");
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("mod_id", getModuleId())//资源位所属的模块ID
                .put("page_id", pageId)//资源位所在的页面ID
                .put("card_id", cardId)//资源位的卡片ID
                .put("card_code", cardCode)//资源位的卡片code
                .put("card_pos", cardPos)//资源位的卡片的位置
                .put("cont_type", "widget")//资源位的内容类型
                .put("cont_desc", "normal_jump")//资源位内容描述
                .put("rela_cont_type", "button")//资源位相关的内容类型
                .put("rela_cont_desc", "more_task")//资源位相关的内容描述
                .put("is_red", isRed ? "1" : "0")//红点是否展示(1：有红点 0：无红点)
                .put("red_number", String.valueOf(RedPointManager.getInstance().getCount("/welfare/task")))//红点数值信息
                .report();
    }

    /**
     * Sign-in popup exposure. contDesc and contPos become rela_cont_desc and rela_cont_pos, and
     * isChecked becomes sign_reminder "1" or "0".
     */
    public static void reportSignInExpose(String contDesc, String points, String signDate, String contPos, boolean isChecked) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .put("mod_id", getModuleId())
                .put("page_id", "5303")
                .put("cont_type", "popup")
                .put("cont_desc", "sign_in")
                .put("rela_cont_desc", contDesc)
                .put("rela_cont_pos", contPos)
                .put("sign_date", signDate)
                .put("points", points)
                .put("sign_reminder", isChecked ? "1" : "0").report();
    }

    /**
     * Reports the source of a jump that asks the welfare page to sign in ("client" or the outside
     * caller's name).
     */
    public static void reportSignInSource(String source) {
        // This click event carries only module, page, cont_desc "sign_in" and source; unlike the
        // other click events it sets no cont_type.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", getModuleId())
                .put("page_id", "5303")
                .put("cont_desc", "sign_in")
                .put("source", source).report();
    }
}
