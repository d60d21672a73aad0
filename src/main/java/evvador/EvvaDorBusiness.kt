/*
 * Keeps the account upgrade prompt, its stored preference flag, the server and the statistics in
 * step. isNonNetworkMode decides from the stored flag whether the prompt applies. showDialog then
 * builds the two-button dialog, overwrites that flag, tells the server through updateStatus and
 * reports an exposure. Each button press dismisses the dialog and sends a click statistic, and the
 * modify button also calls AccountHelper.initialize. updateStatus posts a UserInfoNotifyUpdateReq
 * only when a session is ready and a user exists, and NotifyCallback only logs the outcome.
 */
package evvador

import android.content.Context
import account.AccountHelper
import account.UserService
import account.UserSession
import app.instance.ServiceLocator
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.stat2.StatManager
import app.ui.AlertDialogFactory
import app.util.BinaryUtils
import com.heytap.game.instant.platform.proto.request.UserInfoNotifyUpdateReq
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.module.main.mine.business.impl.EvvaDorTypeEnum
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.stat.constant.StatConstant
import ui2.NonNetworkDialogView
import log.Logger2

/**
 * 处理国内账号升级提示弹窗及其状态同步
 */
class EvvaDorBusiness : NonNetworkDialogView {

    /**
     * Gives true only when the first two characters of BinaryUtils.toPaddedBinary of the stored
     * flag are "01"; any other prefix, or a string shorter than two characters, gives false.
     */
    override val isNonNetworkMode: Boolean
        get() {
            //获取账号升级弹窗的控制位
            val showEvvaDorDialog = QuickGamePrefs.getShowEvvaDorDialog(App.getInstance2())
            val mask = BinaryUtils.toPaddedBinary(showEvvaDorDialog)
            if ("01" == mask.take(2)) {
                return true
            }
            return false
        }

    override fun init(context: Context?) {
    }

    override fun release2() {
    }

    override fun showDialog(context: Context?) {
        // With a null context nothing is shown, and the flag write, server update and exposure
        // report below are skipped too.
        if (context == null) {
            return
        }

        // 构建弹窗
        val title = context.getString(2131820632)
        val message = context.getString(2131820630)
        
        AlertDialogFactory.createStyledDialog(
            context = context,
            title = title,
            message = message,
            negativeSpec = AlertDialogFactory.ButtonSpec(context.getString(2131820629)) { dialog, _ ->
                dialog.dismiss()
                // 上报确定按钮点击
                reportButtonClick("ok")
            },
            positiveSpec = AlertDialogFactory.ButtonSpec(context.getString(2131820631)) { dialog, _ ->
                dialog.dismiss()
                // Runs before the click is reported, so the modify statistic is sent only after
                // AccountHelper.initialize returns.
                AccountHelper.initialize(context)
                // 上报修改按钮点击
                reportButtonClick("modify")
            },
            style = R.style.COUIAlertDialog_BottomWarning
        ).show()
        
        // This write, the server update and the exposure report run as soon as the dialog is
        // shown, without waiting for a button press, so they happen even if the user never picks a
        // button.
        QuickGamePrefs.setShowEvvaDorDialog(App.getInstance2(), 3)

        //更新服务端状态---已经出现升级弹框
        updateStatus(EvvaDorTypeEnum.UPDATE_POPUP_FLAG.getType(), EvvaDorTypeEnum.SYNC_ACCOUNT_DIALOG_SHOW.getType())
        //上报曝光
        reportExposure()
    }

    /**
     * 通知服务器更新账号升级状态的回调
     */
    class NotifyCallback internal constructor() : ResponseHandler<InstantResponse<Boolean>>() {
        override fun onSuccess(resp: InstantResponse<Boolean>) {
            Logger2.info("AccountExperienceUpgradeBusiness", "reqNotifyAccountInfoUpdate resp code=" + resp.getCode() + " data=" + resp.getData())
            if (resp.isSuccess()) {
                val data = resp.getData()
            }
        }

        override fun onError(rsp: ResponseError) {
            Logger2.info("AccountExperienceUpgradeBusiness", "reqNotifyAccountInfoUpdate resp code=" + rsp.message)
        }
    }

    /**
     * 通知服务器账号更新
     * 
     * @param type 更新类型
     * @param popupWindowType 弹窗类型
     */
    override fun updateStatus(type: Int, popupWindowType: Int) {
        Logger2.info("AccountExperienceUpgradeBusiness", "reqNotifyAccountInfoUpdate type=$type")
        // Without a ready session or a current user the method returns silently, so no request is
        // sent and nothing is retried.
        if (!UserSession.isReady()) {
            return
        }
        val userService: UserService = ServiceLocator.getInstance<UserService>(UserService::class.java)
        val user: User? = userService.getUser()
        if (user == null) {
            return
        }

        // The request carries both type codes and the user's platform token, and it is attached as
        // the tag of the built params.
        val req: UserInfoNotifyUpdateReq = UserInfoNotifyUpdateReq()
        req.setUpdateType(type)
        req.setPopupWindowType(popupWindowType)
        req.setToken(user.getPlatformToken())

        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.setTag(req)
        QgNetworkClientUtil.sendPostRequest(ApiUrls.PersonalInfoUrls.getPersonalInfoUpdateUrl(), builder
            .build(), InstantResponse::class.java, NotifyCallback())
    }

    companion object
    
    /**
     * 上报按钮点击事件
     * 
     * @param buttonName 按钮名称，"ok"或"modify"
     */
    private fun reportButtonClick(buttonName: String) {
        // Click events share page 500, module 50 and the popup/acc_inform content with the
        // exposure event, and add the button plus the given name as related content.
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .addParam("page_id", "500")
                .addParam("mod_id", "50")
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "acc_inform")
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", buttonName)
                .send()
    }
    
    /**
     * 上报弹窗曝光事件
     */
    private fun reportExposure() {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .addParam("page_id", "500")
                .addParam("mod_id", "50")
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "acc_inform")
                .send()
    }

}
