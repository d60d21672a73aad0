/*
 * Builds and sends statistics events for the exit-guide dialog through StatManager, and fills
 * StatPositionData and StatContext for click attribution. Most events read their module id from
 * ExitGuideDialogManager.getShowInterval(). They merge the manager's expItemId with the card's
 * through SearchStatUtil.combineKeys. reportExpose also passes its games to
 * ExitGuideAdSortManager, so the ad exposure URLs are requested. reportNormalJumpClick stands
 * apart, with a fixed module id, the current StatCache page and no experiment id.
 */
package com.nearme.play.module.dialog.exitguide

import app.host.StatContext
import app.stat2.StatCache
import app.stat2.StatManager
import app.stat2.StatPositionData
import com.heytap.instant.game.web.proto.card.GameDto
import com.oplus.play.middleware.comp.common.util.SearchStatUtil
import com.oplus.play.standalone.stat.constant.StatConstant

object ExitGuideStatistics {

    // 上报图标点击
    @JvmStatic
    fun reportIconClick(pageId: String?, cardDto: GameDto?,
                        cardId: String?, cardPos: String,
                        cardCode: String?, position: String,
                        targetId: String?, traceId: String?,
                        cardExpItemId: String?) {
        val exitGuideData = ExitGuideDialogManager
        // The experiment id joins the dialog-level id with the card-level one.
        val expItemId = SearchStatUtil.combineKeys(exitGuideData.expItemId, cardExpItemId)
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK,
                StatManager.getEventType(true))
                .add("module_id", exitGuideData.getShowInterval().toString())
                .add("page_id", pageId)
                .add("card_id", cardId)
                .add("card_pos", cardPos)
                .add("card_code", cardCode)
                .add("click_type", "icon")
                .add("pos", position)
                .add("target_id", targetId)
                .add("source_key", cardDto?.srcKey)
                .add("trace_id", traceId)
                .add("app_id", cardDto?.appId.toString())
                .add("opt_obj", cardDto?.getvId().toString())
                .add("experiment_id", expItemId)
                .add("p_k", cardDto?.pkgName.toString())
                .add("ad_id", cardDto?.adGameReportDto?.adId ?: "0")
                .send()
    }

    // 上报退出/取消按钮点击
    @JvmStatic
    fun reportExitButtonClick(pageId: String, isExit: Boolean, cardExpItemId: String) {
        // Only rela_cont_desc tells exit from cancel; the other fields match the change-game
        // event.
        val exitGuideData = ExitGuideDialogManager
        val expItemId = SearchStatUtil.combineKeys(exitGuideData.expItemId, cardExpItemId)
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK,
                StatManager.getEventType(true))
                .add("mod_id", exitGuideData.getShowInterval().toString())
                .add("page_id", pageId)
                .add("cont_type", "popup")
                .add("cont_desc", "exit_guide")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", if (isExit) "exit" else "cancel")
                .add("experiment_id", expItemId)
                .send()
    }

    // 上报换一批点击
    @JvmStatic
    fun reportChangeGameClick(pageId: String, cardExpItemId: String) {
        val exitGuideData = ExitGuideDialogManager
        val expItemId = SearchStatUtil.combineKeys(exitGuideData.expItemId, cardExpItemId)
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK,
                StatManager.getEventType(true))
                .add("mod_id", exitGuideData.getShowInterval().toString())
                .add("page_id", pageId)
                .add("cont_type", "popup")
                .add("cont_desc", "exit_guide")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "change_game")
                .add("experiment_id", expItemId)
                .send()
    }

    // 上报常规跳转点击
    @JvmStatic
    fun reportNormalJumpClick() {
        // Not tied to the dialog's data: mod_id is the constant 2042 and the page comes from
        // StatCache.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK,
                StatManager.getEventType(true))
                .add("mod_id", "2042")
                .add("page_id", StatCache.getInstance().getPage())
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "gh_exit")
                .send()
    }

    // 曝光上报
    @JvmStatic
    fun reportExpose(cardId: Long?, opt: String, games: List<GameDto>) {
        // page_id carries the card id, so a null cardId is sent as "null".
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP,
                StatManager.getEventType(true))
                .add("module_id", ExitGuideDialogManager.getShowInterval().toString())
                .add("page_id", cardId.toString())
                .add("opt_obj", opt)
                .send()

        // 上报广告曝光
        if (games.isNotEmpty()) {
            ExitGuideAdSortManager.instance.reportExposure(games)
        }
    }

    // 弹窗曝光上报
    @JvmStatic
    fun reportOverseaExpose(pageId: String, cardExpItemId: String) {
        val exitGuideData = ExitGuideDialogManager
        val expItemId = SearchStatUtil.combineKeys(exitGuideData.expItemId, cardExpItemId)
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE,
                StatManager.getEventType(true))
                .add("mod_id", exitGuideData.getShowInterval().toString())
                .add("page_id", pageId)
                .add("cont_type", "popup")
                .add("cont_desc", "exit_guide")
                .add("experiment_id", expItemId)
                .send()
    }

    fun buildReport(dto: GameDto?, cardIndex: Int, cardPos: Int, traceId: String?,
                    cardId: Long?, templateId: Long?): StatPositionData {
        // Builds the position record for a game; fields from a null dto become the text "null",
        // and the source id falls back to "0".
        val statPositionData = StatPositionData()
        val data = ExitGuideDialogManager
        statPositionData.setPageCode(data.getShowInterval().toString())
        statPositionData.setPage(templateId.toString())
        statPositionData.setItemId(dto?.getvId().toString())
        statPositionData.setRowId(dto?.appId.toString())
        statPositionData.setSceneId(cardPos.toString())
        statPositionData.setTagId(cardIndex.toString())
        statPositionData.setDataType(1)
        statPositionData.setSrcKey(dto?.srcKey)
        statPositionData.setOdsId(dto?.odsId)
        statPositionData.setCardId(cardId.toString())
        // Two trace ids are kept: the manager's goes in as the raw value and the caller's as the
        // encrypted id.
        statPositionData.setEncryptedIdRaw(data.traceId)
        // Unlike the events above, this uses the manager's experiment id alone, not combined with
        // a card-level id.
        statPositionData.setExperimentId(data.expItemId)
        statPositionData.setEncryptedId(traceId)
        statPositionData.setPositionIndex(0)
        statPositionData.setModuleName(dto?.deliveryId)
        statPositionData.setSourceId(dto?.adGameReportDto?.adId ?: "0")
        return statPositionData
    }

    fun updateReportContext(cardIndex: Int, cardPos: Int, dto: GameDto?,
                            cardId: Long?, templateId: Long?, cardExpItemId: String?) {
        // Writes into the shared StatContext fields that later reads pick up; a null dto leaves
        // them untouched.
        if (dto != null) {
            val data = ExitGuideDialogManager
            val expItemId = SearchStatUtil.combineKeys(data.expItemId, cardExpItemId)
            StatContext.moduleId = data.getShowInterval().toString()
            StatContext.pageId = cardId.toString()
            StatContext.odsId = dto.odsId
            StatContext.pos = cardIndex.toString()
            StatContext.cardPos = cardPos.toString()
            StatContext.cardId = templateId.toString()
            StatContext.sourceKey = dto.srcKey
            StatContext.experientId = expItemId
            // The ad id is carried as the extra key, or "0" when there is none.
            StatContext.extraKey = (dto.adGameReportDto?.adId ?: 0).toString()
        }
    }
}
