/*
 * Shows the personal policy dialogs and records what the user chooses in them. Each show method
 * builds a message with a clickable privacy-policy span, registers the dialog with
 * PersonalPolicyHelper through releaseDialog, logs an exposure event and then shows the dialog.
 * Button handlers log a click and then do one of three things: save a choice value through
 * dismissDialogAsync, open a follow-up dialog, or leave the app through closeDialogAndExit,
 * sometimes behind the confirmation in confirmThenExit. A saved choice is written on
 * PersonalPolicyHelper.executor, and the UI is then refreshed on the main looper. policyCallback
 * is the only state kept between calls, and only the full-mode dialog invokes it.
 */
package policy

import account.UserSession
import app.ad.h5.AdH5Manager
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import callback.ResultCallback
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.module.others.privacy.PrivacyWebActivity
import com.nearme.play.module.personalpolicy.PersonalPolicyHelper
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.standalone.stat.constant.StatConstant
import kotlin.jvm.internal.Ref
import log.Logger2
import app.permission2.SpanTextBuilder
import app.stat2.StatCache
import app.stat2.StatManager
import app.ui.AlertDialogFactory

/**
 * 个人隐私政策相关弹窗的展示与处理
 */
object PersonalPolicyManager {

    /**
     * Set by setCallback and read by the full-mode dialog. Its agree button calls onSuccess and
     * its basic button calls onFailure. It is cleared to null when the full-mode dialog is
     * dismissed, and by the basic button of showWithdrawWithBasicDialog, so one registration
     * serves at most one full-mode dialog.
     */
    private var policyCallback: ResultCallback? = null

    // 设置异步回调(个人策略相关操作完成)
    fun setCallback(callback: ResultCallback?) {
        policyCallback = callback
    }

    // 显示基础+附加功能一体的弹窗
    fun showFullModeDialog(context: Context) {
        // A mutable holder is used because the click listeners below are built before the dialog
        // exists. They read element when clicked, after the assignment made once the proxy has
        // created the dialog.
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        // This listener list goes to SpanTextBuilder.build together with the URL list that holds
        // privacyText.
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })
        val dialogTextString = context.resources.getString(2131822465)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle = context.resources.getString(2131822466)

        // 同意基础+附加功能
        val fullAgree = context.resources.getString(2131822462)
        // Order matters: dismissDialogAsync saves choice value 2 in the background and dismisses,
        // and then onSuccess runs right away. It can therefore run before cacheUserPolicyInfo has
        // finished on the executor.
        val agreePolicyButton = AlertDialogFactory.ButtonSpec(fullAgree, DialogInterface.OnClickListener { _, _ ->
            // 同意,关闭弹窗,更新页面
            logClick(false, "agree_complete_privacy_policy", "yes", null)
            dismissDialogAsync(context, personalPolicyDialog.element, 2)
            policyCallback?.onSuccess()
        }, true)

        // 仅同意基础功能
        val onlyBasic = context.resources.getString(2131822478)
        // This button saves no policy value. It only clears the helper's dialog registration,
        // dismisses the dialog and reports onFailure. All of this happens only while the dialog is
        // still showing.
        val basicPolicyButton =
            AlertDialogFactory.ButtonSpec(onlyBasic, DialogInterface.OnClickListener { _, _ ->
                // 仅同意基础功能，关闭弹窗
                if (personalPolicyDialog.element != null && personalPolicyDialog.element!!.isShowing) {
                    logClick(false, "agree_complete_privacy_policy", "basic_function", null)
                    releaseDialog(null)
                    personalPolicyDialog.element!!.dismiss()
                    policyCallback?.onFailure()
                }
            })

        // No key listener is passed here, so this code does not intercept the back key for the
        // full-mode dialog, unlike the update dialogs.
        val proxy = AlertDialogFactory.createKeyProxyWithListener(context, dialogTitle, dialogText,
            19,
            agreePolicyButton, basicPolicyButton, null,
            null,
            true)
        personalPolicyDialog.element = proxy.getDialog()
        // Registers the new dialog with PersonalPolicyHelper before it is shown. Because the
        // argument is non-null, this also closes the AdH5Manager return-user tip dialog.
        releaseDialog(personalPolicyDialog.element)
        logExposure(false, "agree_complete_privacy_policy", null)
        proxy.show()
        // This must run after show(), because the AlertDialog's message view is created when the
        // dialog is first shown. Without LinkMovementMethod the privacy span would not react to
        // taps.
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)
            ?.movementMethod = LinkMovementMethod.getInstance()
        // Android delivers dismiss listeners through a posted message, so policyCallback is still
        // set when onSuccess or onFailure runs right after dismiss() in the button handlers above.
        personalPolicyDialog.element?.setOnDismissListener { _ ->
            if (policyCallback != null) {
                policyCallback = null
            }
        }
    }

    // 个人策略升级，显示基础+附加功能弹窗
    fun showFullUpdateDialog(context: Context, remoteVersion: String, currentVersion: String) {
        // When the two strings differ, indexes 0 to 2 of both split lists are read in the branches
        // below. So differing versions need at least three dot-separated parts each.
        val remoteArr = remoteVersion.split(".")
        val currentArr = currentVersion.split(".")
        Logger2.log(
            "PersonalPolicyManager",
            "showFullModeFunPolicyDialog remoteArr = $remoteArr, currentArr = $currentArr"
        )
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        val dialogTextString = context.resources.getString(2131822471)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle =
            context.resources.getString(2131822477)

        val agree = context.resources.getString(2131822462)
        // Picks the stat tag from the version difference. For example, "1.2.3" to "1.3.4" changes
        // parts 1 and 2, which gives basic&additional_function_update. "1.2.3" to "1.3.3" gives
        // basic_function_update, and "1.2.3" to "1.2.4" falls to the else branch,
        // additional_function_update. Identical strings also log the combined tag.
        val agreePolicyButton = AlertDialogFactory.ButtonSpec(agree, DialogInterface.OnClickListener { dialog, which ->
            if (remoteVersion == currentVersion) { //位数没有变化，但是又走到更新说明当前用户无模式
                logClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) { //首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                logClick(true, "basic&additional_function_update", "yes", "2")

            } else if (remoteArr[0] != currentArr[0]) { //首位变化,说明是基础+附加功能都更新
                logClick(true, "basic&additional_function_update", "yes", "2")

            } else if (remoteArr[1] != currentArr[1]) { //只有基础功能位变化,说明是基础功能更新
                logClick(true, "basic_function_update", "yes", "2")

            } else { //只有附加功能位变化,说明是附加功能更新
                logClick(true, "additional_function_update", "yes", "2")

            }
            // Agreeing here saves choice value 2, the same value as the full-mode agree button. No
            // callback is invoked.
            dismissDialogAsync(context, personalPolicyDialog.element, 2)
        }, true)

        val disagree = context.resources.getString(2131822468)
        // Acts only while the dialog is showing. The dismiss listener set further down clears the
        // helper registration, so this handler does not call releaseDialog itself.
        val disagreePolicyButton = AlertDialogFactory.ButtonSpec(disagree, DialogInterface.OnClickListener { dialog, which ->
            if (personalPolicyDialog.element != null && personalPolicyDialog.element!!.isShowing) {
                personalPolicyDialog.element!!.dismiss()
                if (remoteVersion == currentVersion) {
                    logClick(true, "basic&additional_function_update", "no", "2")
                } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                    logClick(true, "basic&additional_function_update", "no", "2")

                } else if (remoteArr[0] != currentArr[0]) {
                    logClick(true, "basic&additional_function_update", "no", "2")

                } else if (remoteArr[1] != currentArr[1]) {
                    logClick(true, "basic_function_update", "no", "2")
                } else {
                    logClick(true, "additional_function_update", "no", "2")
                }

                // 不同意,再次弹出确认弹窗
                Handler(context.mainLooper).postDelayed({
                    showFunctionUpdateDialog(context, remoteVersion, currentVersion)
                }, 300)
            }
        })

        val proxy = AlertDialogFactory.createKeyProxyWithListener(context, dialogTitle, dialogText,
            19,
            agreePolicyButton, disagreePolicyButton, null,
            object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Returns true for the back key, which consumes it so that back cannot close
                    // this dialog without a choice.
                    return keyCode == KeyEvent.KEYCODE_BACK
                }

            }, false)
        personalPolicyDialog.element = proxy.getDialog()

        releaseDialog(personalPolicyDialog.element)
        // The same branch chain as the buttons, so the exposure event and the later click event
        // carry the same cont_desc. The cont_id is "2" throughout this dialog.
        if (remoteVersion == currentVersion) {
            Logger2.log("PersonalPolicyManager", "位数没有变化，但是又走到更新说明当前用户无模式")
            logExposure(true, "basic&additional_function_update", "2")
        } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) { //首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
            Logger2.log("PersonalPolicyManager", "首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新")
            logExposure(true, "basic&additional_function_update", "2")

        } else if (remoteArr[0] != currentArr[0]) { //首位变化,说明是基础+附加功能都更新
            Logger2.log("PersonalPolicyManager", "首位变化,说明是基础+附加功能都更新")
            logExposure(true, "basic&additional_function_update", "2")

        } else if (remoteArr[1] != currentArr[1]) { //只有基础功能位变化,说明是基础功能更新
            Logger2.log("PersonalPolicyManager", "只有基础功能位变化,说明是基础功能更新")
            logExposure(true, "basic_function_update", "2")

        } else {
            //只有附加功能位变化,说明是附加功能更新
            Logger2.log("PersonalPolicyManager", "只有附加功能位变化,说明是附加功能更新")
            logExposure(true, "additional_function_update", "2")
        }
        // Clears the helper registration on every dismissal, whichever button or path closed the
        // dialog.
        personalPolicyDialog.element!!.setOnDismissListener { releaseDialog(null) }
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    // 不同意更新后再次确认：同意、仅基础功能或退出
    private fun showFunctionUpdateDialog(context: Context, remoteVersion: String, currentVersion: String) {
        // When the versions differ, both version strings again need at least three dot-separated
        // parts for the indexed checks below.
        val remoteArr = remoteVersion.split(".")
        val currentArr = currentVersion.split(".")
        Logger2.log(
            "PersonalPolicyManager",
            "showFullModeFunPolicyDialog remoteArr = $remoteArr, currentArr = $currentArr"
        )
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        val dialogTextString = context.resources.getString(2131822472)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle = context.resources.getString(2131822474)

        val agree = context.resources.getString(2131822462)
        // The first-part check comes before the combined check here, unlike in
        // showFullUpdateDialog. Both branches log the same tag, so the result is identical for
        // every version pair.
        val agreePolicyButton = AlertDialogFactory.ButtonSpec(agree, DialogInterface.OnClickListener { _, _ ->
            if (remoteVersion == currentVersion) {
                logClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[0] != currentArr[0]) {
                logClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                logClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[1] != currentArr[1]) {
                logClick(true, "basic_function_update", "yes", "2")
            } else {
                logClick(true, "additional_function_update", "yes", "2")
            }
            // Saves choice value 2, the same value as the agree button in showFullUpdateDialog.
            dismissDialogAsync(context, personalPolicyDialog.element, 2)
        }, true)

        val basic = context.resources.getString(2131822483)
        val basicPolicyButton = AlertDialogFactory.ButtonSpec(basic, DialogInterface.OnClickListener { _, _ ->
            if (remoteVersion == currentVersion) {
                logClick(true, "basic&additional_function_update", "basic_function", "2")
            } else if (remoteArr[0] != currentArr[0]) {
                logClick(true, "basic&additional_function_update", "basic_function", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                logClick(true, "basic&additional_function_update", "basic_function", "2")
            } else if (remoteArr[1] != currentArr[1]) {
                logClick(true, "basic_function_update", "basic_function", "2")
            } else {
                logClick(true, "additional_function_update", "basic_function", "2")
            }
            // Saves choice value 1 in the background, the same value that the basic-update agree
            // button saves.
            dismissDialogAsync(context, personalPolicyDialog.element, 1)
        })

        val quit = context.resources.getString(2131822469)
        val quitPolicyButton = AlertDialogFactory.ButtonSpec(quit, DialogInterface.OnClickListener { _, _ ->
            if (remoteVersion == currentVersion) {
                logClick(true, "basic&additional_function_update", "exit", "2")
            } else if (remoteArr[0] != currentArr[0]) {
                logClick(true, "basic&additional_function_update", "exit", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                logClick(true, "basic&additional_function_update", "exit", "2")
            } else if (remoteArr[1] != currentArr[1]) {
                logClick(true, "basic_function_update", "exit", "2")
            } else {
                logClick(true, "additional_function_update", "exit", "2")
            }
            // Leaves the app with clearCache set to false, so no app data is erased and no exit
            // confirmation is shown.
            closeDialogAndExit(context, personalPolicyDialog.element, 0, false)
        })

        // This dialog logs no exposure event and sets no dismiss listener, so its registration is
        // cleared only by the button paths that call releaseDialog(null).
        val proxy = AlertDialogFactory.createKeyProxyReversed(context, dialogTitle, dialogText,
            19,
            agreePolicyButton, basicPolicyButton, quitPolicyButton,
            object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Consumes the back key, so one of the three buttons must be chosen.
                    return keyCode == KeyEvent.KEYCODE_BACK
                }

            }, false)
        personalPolicyDialog.element = proxy.getDialog()
        releaseDialog(personalPolicyDialog.element)
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    // 个人策略升级，显示仅基础功能弹窗
    fun showBasicUpdateDialog(context: Context) {
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        val dialogTextString = context.resources.getString(2131822463)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle =
            context.resources.getString(2131822477)

        // This dialog offers only agree or exit. Its events use cont_id "1" and the
        // basic_function_update tag.
        val agree = context.resources.getString(2131822462)
        val agreePolicyButton =
            AlertDialogFactory.ButtonSpec(agree,
                DialogInterface.OnClickListener { _, _ ->
                    logClick(true, "basic_function_update", "yes", "1")
                    // Saves choice value 1 through the executor, then refreshes the UI on the main
                    // thread.
                    dismissDialogAsync(context, personalPolicyDialog.element, 1)
                }, true)

        val disagree =
            context.resources.getString(2131822467)
        val disagreePolicyButton = AlertDialogFactory.ButtonSpec(disagree,
            DialogInterface.OnClickListener { _, _ ->
                // 不同意,释放引用,退出应用
                releaseDialog(null)
                logClick(true, "basic_function_update", "exit", "1")
                personalPolicyDialog.element?.dismiss()
                // All tracked activities are finished 300 ms after dismiss, posted on the main
                // looper. No app data is cleared on this path.
                Handler(context.mainLooper).postDelayed({
                    ActivityTracker.finishAll()
                }, 300)
            })

        val proxy = AlertDialogFactory.createKeyProxyWithListener(context, dialogTitle, dialogText,
            19,
            agreePolicyButton, disagreePolicyButton, null,
            object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Consumes the back key, so the user must agree or exit.
                    return (keyCode == KeyEvent.KEYCODE_BACK)
                }

            },false)
        personalPolicyDialog.element = proxy.getDialog()

        releaseDialog(personalPolicyDialog.element)
        logExposure(true, "basic_function_update", "1")
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)
            ?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 仅基础功能用户：显示撤回隐私政策弹窗
     */
    fun showWithdrawDialog(context: Context) {
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        val dialogTextString = context.resources.getString(2131822464)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle =
            context.resources.getString(2131822485)

        val agree =
            context.resources.getString(2131822475)
        // The keep button dismisses the dialog without saving a policy value. It acts only while
        // the dialog is showing and clears the registration first.
        val agreePolicyButton =
            AlertDialogFactory.ButtonSpec(agree,
                DialogInterface.OnClickListener { _, _ ->
                    if (personalPolicyDialog.element != null && personalPolicyDialog.element!!.isShowing) {
                        logClick(true, "withdraw_privacy_policy", "no", "1")
                        releaseDialog(null)
                        personalPolicyDialog.element!!.dismiss()
                    }
                }, true)

        val disagree =
            context.resources.getString(2131822484)
        // Withdrawal goes through confirmThenExit with clearCache set to true. If a user session
        // is ready, a confirmation is shown first; otherwise the app exits and clears its data at
        // once.
        val disagreePolicyButton = AlertDialogFactory.ButtonSpec(disagree,
            DialogInterface.OnClickListener { _, _ ->
                logClick(true, "withdraw_privacy_policy", "exit", "1")
                confirmThenExit(context, personalPolicyDialog.element, 0, true)
            })

        // The key listener is null and the last argument is true here, the same arguments as the
        // full-mode dialog rather than the update dialogs.
        val proxy = AlertDialogFactory.createKeyProxyWithListener(context, dialogTitle, dialogText,
            19,
            agreePolicyButton, disagreePolicyButton, null,
            null,
            true)
        personalPolicyDialog.element = proxy.getDialog()

        releaseDialog(personalPolicyDialog.element)
        logExposure(true, "withdraw_privacy_policy", "1")
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)
            ?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Same dialog, buttons and stat events as showWithdrawDialog. The only difference is that the
     * message comes from the caller's content rather than from a resource.
     */
    fun showWithdrawDialogWithText(context: Context, content:String) {
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        // The caller's content goes to SpanTextBuilder together with the privacy text, just as the
        // resource text does in the other dialogs.
        val dialogText = SpanTextBuilder.build(
            context,
            content,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle =
            context.resources.getString(2131822485)

        val agree =
            context.resources.getString(2131822475)
        val agreePolicyButton =
            AlertDialogFactory.ButtonSpec(agree,
                DialogInterface.OnClickListener { _, _ ->
                    if (personalPolicyDialog.element != null && personalPolicyDialog.element!!.isShowing) {
                        logClick(true, "withdraw_privacy_policy", "no", "1")
                        releaseDialog(null)
                        personalPolicyDialog.element!!.dismiss()
                    }
                }, true)

        val disagree =
            context.resources.getString(2131822484)
        val disagreePolicyButton = AlertDialogFactory.ButtonSpec(disagree,
            DialogInterface.OnClickListener { _, _ ->
                logClick(true, "withdraw_privacy_policy", "exit", "1")
                confirmThenExit(context, personalPolicyDialog.element, 0, true)
            })

        val proxy = AlertDialogFactory.createKeyProxyWithListener(context, dialogTitle, dialogText,
                19,
                agreePolicyButton, disagreePolicyButton, null,
                null,
                true)
        personalPolicyDialog.element = proxy.getDialog()

        releaseDialog(personalPolicyDialog.element)
        logExposure(true, "withdraw_privacy_policy", "1")
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }


    // 显示撤回隐私政策弹窗，可选择仅使用基础功能
    fun showWithdrawWithBasicDialog(context: Context) {
        val personalPolicyDialog = Ref.ObjectRef<AlertDialog?>()
        // 部分文字颜色展示
        val personalPolicyUrlList = arrayListOf<String>()
        val privacyText = context.resources.getString(2131820956)
        personalPolicyUrlList.add(privacyText)
        val assetsPartListener = arrayListOf<SpanTextBuilder.SpanClickListener>()
        assetsPartListener.add(object : SpanTextBuilder.SpanClickListener {
            override fun onSpanClick() {
                // 隐私政策超链接监听事件，跳转到隐私政策
                personalPolicyDialog.element?.window?.setWindowAnimations(2131886730)
                PrivacyWebActivity.start(context, 1, privacyText)
            }
        })

        val dialogTextString =
            context.resources.getString(2131822473)
        val dialogText = SpanTextBuilder.build(
            context,
            dialogTextString,
            personalPolicyUrlList,
            assetsPartListener
        )
        val dialogTitle =
            context.resources.getString(2131822485)

        val quit =
            context.resources.getString(2131822475)
        // Despite its name, this first button keeps the current state. It dismisses without saving
        // anything and logs "no" with cont_id "2".
        val quitPolicyButton =
            AlertDialogFactory.ButtonSpec(quit,
                DialogInterface.OnClickListener { _, _ ->
                    if (personalPolicyDialog.element != null && personalPolicyDialog.element!!.isShowing) {
                        logClick(true, "withdraw_privacy_policy", "no", "2")
                        releaseDialog(null)
                        personalPolicyDialog.element!!.dismiss()
                    }
                }, true)

        val basic =
            context.resources.getString(2131822483)
        val basicPolicyButton = AlertDialogFactory.ButtonSpec(basic,
            DialogInterface.OnClickListener { _, _ ->
                if (policyCallback != null) {
                    policyCallback = null
                }
                logClick(true, "withdraw_privacy_policy", "basic_function", "2")
                // 仅基础功能,关闭弹窗,更新页面
                dismissDialogAsync(context, personalPolicyDialog.element, 1)
            })

        val withdraw =
            context.resources.getString(2131822484)
        val disagreePolicyButton = AlertDialogFactory.ButtonSpec(withdraw,
            DialogInterface.OnClickListener { _, _ ->
                logClick(true, "withdraw_privacy_policy", "exit", "2")
                // Exits through the same confirmation path as the two-button withdraw dialogs,
                // clearing app data when the exit is confirmed.
                confirmThenExit(context, personalPolicyDialog.element, 0, true)
            })

        // The buttons are passed in the order keep, basic, withdraw. This dialog shares the
        // withdraw_privacy_policy tag with the two-button version but uses cont_id "2".
        val proxy = AlertDialogFactory.createKeyProxyReversed(context, dialogTitle, dialogText,
            19,
            quitPolicyButton, basicPolicyButton, disagreePolicyButton,
            null,
            true)
        personalPolicyDialog.element = proxy.getDialog()

        releaseDialog(personalPolicyDialog.element)
        logExposure(true, "withdraw_privacy_policy", "2")
        proxy.show()
        personalPolicyDialog.element?.findViewById<TextView>(android.R.id.message)
            ?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Exits the app in a fixed order: the dialog is dismissed only if it is still showing, then
     * the registration is cleared, then app data is optionally erased, and then every tracked
     * activity is finished. A null dialog or one already dismissed is skipped without error.
     */
    fun closeDialogAndExit(context: Context, dialog: Dialog?, which: Int, clearCache: Boolean) {
        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        // 不同意,释放引用,清理缓存,退出应用
        releaseDialog(null)
        if (clearCache) {
            // Called only when clearCache is true, which the withdraw paths pass and the update
            // quit path does not.
            clearAppCache()
        }
        ActivityTracker.finishAll()
    }

    /**
     * When no user session is ready, this exits immediately without a confirmation.
     */
    private fun confirmThenExit(
        context: Context,
        dialog: Dialog?,
        which: Int,
        clearCache: Boolean
    ) {
        if (!UserSession.isReady()) {
            closeDialogAndExit(context, dialog, which, clearCache)
            return
        }

        // The policy dialog is dismissed before the confirmation is built, so there is no way back
        // to it. If the user cancels, only the confirmation closes and the policy dialog is not
        // shown again.
        if (dialog != null) {
            dialog.dismiss()
        }
        val title = context.getString(2131822609)
        val content = context.getString(2131822604)
        val positive = context.resources.getString(2131822607)
        val exiteButton =
            AlertDialogFactory.ButtonSpec(positive,
                DialogInterface.OnClickListener { _, _ -> closeDialogAndExit(context, dialog, which, clearCache) })
        val negtive = context.resources.getString(2131822605)
        val cancelButton = AlertDialogFactory.ButtonSpec(negtive,
            DialogInterface.OnClickListener { d, _ ->
                d?.dismiss()
            })
        // This confirmation is not registered through releaseDialog, so PersonalPolicyHelper does
        // not track it.
        AlertDialogFactory.createStyledDialog(
            context,
            title,
            content,
            exiteButton,
            cancelButton,
            R.style.COUIAlertDialog_Bottom
        )
    }

    /**
     * Does nothing unless the dialog is non-null and showing. That guard stops a second tap from
     * saving the value twice, but a dialog that is already gone saves nothing.
     */
    private fun dismissDialogAsync(context: Context, dialog: Dialog?, which: Int) {
        if (dialog != null && dialog.isShowing) {
            // 异步保存策略后刷新页面,关闭弹窗
            PersonalPolicyHelper.executor.execute { applyPolicyAsync(which, context) }
            releaseDialog(null)
            dialog.dismiss()
        }
    }

    /**
     * Runs on the executor thread. It writes the value and then posts the UI refresh to the
     * context's main looper, so refreshUI never runs before the write has finished.
     */
    private fun applyPolicyAsync(which: Int, context: Context) {
        PersonalPolicyHelper.cacheUserPolicyInfo(which)
        Handler(context.mainLooper).post { finishPolicyApply() }
    }

    private fun finishPolicyApply() {
        PersonalPolicyHelper.refreshUI()
    }

    /**
     * Stores the dialog as PersonalPolicyHelper's current policy dialog, or clears it when given
     * null. Only a non-null dialog also closes the AdH5Manager return-user tip dialog, so the two
     * dialogs never show together from this path.
     */
    private fun releaseDialog(dialog: Dialog?) {
        PersonalPolicyHelper.setPolicyDialog(dialog)
        if (dialog != null) {
            AdH5Manager.getInstance().closeReturnUserTipDialog()
        }
    }

    /**
     * 退出应用之前，需要清理的操作
     */
    private fun clearAppCache() {
        Logger2.log("PersonalPolicyManager", "清掉缓存")
        // 清除缓存
        try {
            // Uses the application context instead of the caller's context, and asks
            // ActivityManager to erase this app's own user data.
            val am =
                App.getInstance2().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 埋点：个人策略弹窗的曝光事件
     */
    private fun logExposure(hasConId: Boolean, contDesc: String, contId: String?) {
        // Every exposure event carries the current module and page from StatCache, a fixed "popup"
        // content type and the given description.
        val agent = StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                StatManager.getEventType(true)
            )
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
        // cont_id is added only when hasConId is true. The full-mode dialog passes false with a
        // null id; the update dialogs pass "1" or "2", and the withdraw dialogs pass "1" or "2"
        // depending on the dialog.
        if (hasConId) {
            agent.add("cont_id", contId)
        }
        agent.send()
    }

    /**
     * 埋点：个人策略弹窗的点击事件
     */
    private fun logClick(hasConId: Boolean, contDesc: String, relaContDesc: String, contId: String?) {
        // Click events carry the same fields as exposure events plus a fixed "button" related type
        // and the button's description. Descriptions used above include yes, no, basic_function
        // and exit.
        val agent = StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true)
            )
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
        if (hasConId) {
            agent.add("cont_id", contId)
        }
        agent.send()
    }
}
