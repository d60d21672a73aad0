package com.nearme.play.module.ucenter.setting

import app.stat2.StatCache
import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * Sends click events to StatManager. The methods differ only in event type and in the fixed fields
 * they set.
 */
class SettingStatReporter {
    companion object {
        fun reportAccountClick() {
            StatManager.getInstance().createTypedEvent(
                StatEvent.MINE_CLICK_SETTING_ACCOUNT,
                StatManager.getEventType(true)
            )
                .put<String>("page_id", StatCache.getInstance().getPage())
                .put<String>(
                    "module_id",
                    StatCache.getInstance().getModule()
                ).report()
        }


        /**
         * The page is read from StatCache twice, once as page_id and once as the experiment lookup
         * key. Both reads are expected to return the same page.
         */
        fun reportDialogClick(content: String) {
            StatManager.getInstance().createTypedEvent(
                StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true)
            )
                .put<String>("module_id", StatCache.getInstance().getModule())
                .put<String>("page_id", StatCache.getInstance().getPage())
                .put<String>(
                    "experiment_id", StatCache.getInstance().getExperimentId(
                        StatCache.getInstance().getPage()
                    )
                )
                .put<String>("type", "0")
                .put<String>("kind", "2")
                .put<String>("action", "4")
                .put<String>("button_content", content)
                .report()
        }

        /**
         * Uses a fixed mod_id "50" and takes the page id from the caller. Only desc varies the
         * rela_cont_desc field.
         */
        fun reportJumpClick(
            desc: String,pageId:String
        ) {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put<String>("page_id", pageId).put<String>("mod_id", "50")
                .put<String>(
                    "cont_type", "widget"
                ).put<String>("cont_desc", "normal_jump").put<String>(
                    "rela_cont_type", "button"
                ).put<String>("rela_cont_desc", desc).report()
        }

        /**
         * Unlike reportJumpClick, this reads page and module from StatCache at call time, so the
         * values depend on which page last set them.
         */
        fun reportPersonalInfoClick() {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put<String>("page_id", StatCache.getInstance().getPage())
                .put<String>("mod_id", StatCache.getInstance().getModule())
                .put<String>(
                    "cont_type", "widget"
                ).put<String>("cont_desc", "normal_jump").put<String>(
                    "rela_cont_type", "bar"
                ).put<String>("rela_cont_desc", "personal_information_list").report()
        }

        fun reportSharingClick() {
            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put<String>("page_id", StatCache.getInstance().getPage())
                .put<String>("mod_id", StatCache.getInstance().getModule())
                .put<String>(
                    "cont_type", "widget"
                ).put<String>("cont_desc", "normal_jump").put<String>(
                    "rela_cont_type", "bar"
                ).put<String>("rela_cont_desc", "sharing_list").report()
        }

        /**
         * Page "507" and module "50" are fixed and do not depend on StatCache.
         */
        fun reportUserAgreementClick() {

            val event = StatManager.getInstance().createTypedEvent(
                StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            event.put<String>("page_id", "507")
                .put<String>("mod_id", "50")
                .put<String>(
                    "cont_type", "widget"
                ).put<String>("cont_desc", "normal_jump").put<String>(
                    "rela_cont_type", "button"
                ).put<String>("rela_cont_desc", "user_agreement").report()
        }
    }


}
