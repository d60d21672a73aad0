package com.nearme.play.module.dialog.feedback

import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp

/**
 * Des: 游戏反馈弹框接口
 */
interface FeedbackView {
    /**
     * 设置弹窗数据
     */
    fun setPopupData(feedbackPopupRsp: FeedbackPopupRsp?)

    /**
     * 网络错误时调用
     */
    fun onNetworkError()

    /**
     * 准备状态回调
     */
    fun onReady(isExitGameHall: Boolean)

    /**
     * Called once the server has taken the feedback.
     */
    fun onSubmitSuccess()
}
