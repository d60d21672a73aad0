/*
 * Sends analytics events through StatManager: each method creates a typed event, chains add calls
 * with key/value pairs and ends with send. Every event uses page_id 500 and
 * StatManager.getEventType(true). The module value comes from StatCache, except in
 * reportFriendPortalClick, which hardcodes mod_id 50, and reportCommonDialogClick sends it under
 * module_id instead of mod_id. Flags are sent as strings, either "1"/"0" or "true"/"false".
 */
package stat.report

import app.assets.UserAssetsManager
import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant

object StatReporter {

    /**
     * Reports a MEDIA_VIDEO_BROWSE_EXPOSURE event for the profile_edit icon; no field depends on
     * caller input, and is_red is always "0".
     */
    fun reportVideoBrowseExposure() {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add(
                "experiment_id", null
            )
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add(
                "rela_cont_desc", "profile_edit"
            )
            .add(
                "is_red",
                "0"
            )
            .send()
    }

    /**
     * is_login becomes "true" or "false" through toString, and the experiment id is looked up with
     * a null page, unlike reportFriendPortalClick, which passes the current page.
     */
    fun reportCommonDialogClick(isLogin: Boolean, kind: String) {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("module_id", StatCache.getInstance().module)
            .add("experiment_id", StatCache.getInstance().getExperimentId(null))
            .add("type", "0")
            .add("is_login", isLogin.toString())
            .add("kind", kind)
            .send()
    }

    /**
     * Click counterpart of reportChinaResExposure; both send the same vou_welfare fields and
     * differ only in the event constant.
     */
    fun reportChinaResClick() {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "vou_welfare")
            .add("is_red", "0")
            .send()
    }

    /**
     * Shares CHINA_RES_CLICK with reportChinaResClick and is told apart only by rela_cont_desc
     * activities; it sends no is_red field.
     */
    fun reportActivitiesClick() {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "activities")
            .send()
    }

    /**
     * show maps to is_red "1" or "0", and the experiment id is looked up for the page currently
     * held in StatCache.
     */
    fun reportFriendPortalClick(show: Boolean) {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("mod_id", "50")
            .add("page_id", "500")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "friend_portal")
            .add(
                "experiment_id",
                StatCache.getInstance().getExperimentId(StatCache.getInstance().page)
            )
            .add("is_red", (if (show) 1 else 0).toString())
            .send()
    }

    /**
     * Both flags are read from the current user assets each time this runs: is_red from
     * showRedPoint and is_word from hasSoonExpireNum.
     */
    fun reportCurrencyVoucherClick() {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "currency_vou")
            .add(
                "is_red",
                if (UserAssetsManager.get().userAssets.showRedPoint()) "1" else "0"
            )
            .add(
                "is_word",
                if (UserAssetsManager.get().userAssets.hasSoonExpireNum()) "1" else "0"
            )
            .send()
    }

    /**
     * Fires CHINA_RES_EXPOSE with the same vou_welfare icon fields that reportChinaResClick sends
     * on click.
     */
    fun reportChinaResExposure() {
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true)
            )
            .add("page_id", "500")
            .add("mod_id", StatCache.getInstance().module)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "vou_welfare")
            .add("is_red", "0")
            .send()
    }
}
