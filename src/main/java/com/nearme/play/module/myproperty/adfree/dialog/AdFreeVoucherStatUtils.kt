/*
 * Reports clicks on and exposures of the ad-free voucher popup. Each call logs its argument
 * through Logger2, then builds a typed StatManager event with fixed mod_id and page_id values and
 * the caller's popup description, and sends it. Clicks use CHINA_RES_CLICK with the clicked part
 * as rela_cont_desc. Exposures use CHINA_RES_EXPOSE and carry no related-content fields.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import com.oplus.play.standalone.stat.constant.StatConstant
import log.Logger2
import app.stat2.StatManager

object AdFreeVoucherStatUtils {
    private const val TAG = "AdFreeVoucherStatUtils"

    /**
     * 点击中国无广弹框相关按钮
     * @param contDesc 弹框描述
     * @param relaContDesc 点击部位
     */
    fun reportDialogClick(contDesc: String, relaContDesc: String) {
        Logger2.log(TAG, "clickAdFreeVoucherDialog ====> relaContDesc=$relaContDesc")
        // The key here is mod_id, unlike the module_id key used by the widget reports.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
            .send()
    }

    /**
     * 中国无广弹框曝光
     * @param contDesc 弹框描述
     */
    fun reportDialogExpose(contDesc: String) {
        Logger2.log(TAG, "exposeAdFreeVoucherDialog ====> contDesc=$contDesc")
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
            .add("mod_id", "10")
            .add("page_id", "100")
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .send()
    }
}
