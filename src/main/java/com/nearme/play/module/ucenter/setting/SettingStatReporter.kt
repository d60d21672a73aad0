/*
 * Builds and sends click statistics events for the settings screens. Each method gets a typed
 * event from StatManager, fills string fields and calls report. Some fields come from the page,
 * module and experiment id that StatCache holds at call time; others are fixed values or are
 * passed in by the caller.
 */
package com.nearme.play.module.ucenter.setting

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

class SettingStatReporter {
    companion object {
        /**
         * Page and module ids are whatever StatCache holds when the click happens, so the current
         * page must already be recorded there.
         */
        fun reportAccountClick() {
            StatManager.getInstance().createTypedEvent(
                StatEvent.MINE_CLICK_SETTING_ACCOUNT,
                StatManager.getEventType(true)
            )
                .put("page_id", StatCache.getInstance().getPage())
                .put(
                    "module_id",
                    StatCache.getInstance().getModule()
                ).report()
        }


        /**
         * The experiment id is looked up for the current cached page. Type, kind and action are
         * fixed codes, so only the button label varies between calls.
         */
        fun reportDialogClick(content: String) {
            StatManager.getInstance().createTypedEvent(
                StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true)
            )
                .put("module_id", StatCache.getInstance().getModule())
                .put("page_id", StatCache.getInstance().getPage())
                .put(
                    "experiment_id", StatCache.getInstance().getExperimentId(
                        StatCache.getInstance().getPage()
                    )
                )
                .put("type", "0")
                .put("kind", "2")
                .put("action", "4")
                .put("button_content", content)
                .report()
        }

        /**
         * Unlike the methods that read StatCache, this one takes the page id from the caller and
         * fixes the module id at "50". Callers here pass "502" and "5061".
         */
        fun reportJumpClick(
            desc: String,pageId:String
        ) {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put("page_id", pageId).put("mod_id", "50")
                .put(
                    "cont_type", "widget"
                ).put("cont_desc", "normal_jump").put(
                    "rela_cont_type", "button"
                ).put("rela_cont_desc", desc).report()
        }

        /**
         * Has the same event shape as reportSharingClick and differs only in the rela_cont_desc
         * value; both take page and module from StatCache.
         */
        fun reportPersonalInfoClick() {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put("page_id", StatCache.getInstance().getPage())
                .put("mod_id", StatCache.getInstance().getModule())
                .put(
                    "cont_type", "widget"
                ).put("cont_desc", "normal_jump").put(
                    "rela_cont_type", "bar"
                ).put("rela_cont_desc", "personal_information_list").report()
        }

        fun reportSharingClick() {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put("page_id", StatCache.getInstance().getPage())
                .put("mod_id", StatCache.getInstance().getModule())
                .put(
                    "cont_type", "widget"
                ).put("cont_desc", "normal_jump").put(
                    "rela_cont_type", "bar"
                ).put("rela_cont_desc", "sharing_list").report()
        }

        /**
         * Page "507" and module "50" are fixed, so this event does not follow the page held in
         * StatCache.
         */
        fun reportUserAgreementClick() {

            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put("page_id", "507")
                .put("mod_id", "50")
                .put(
                    "cont_type", "widget"
                ).put("cont_desc", "normal_jump").put(
                    "rela_cont_type", "button"
                ).put("rela_cont_desc", "user_agreement").report()
        }
    }


}
