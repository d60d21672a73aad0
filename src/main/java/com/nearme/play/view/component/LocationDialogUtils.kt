/*
 * Singleton that shows a location tip bottom sheet. The dialog is cached in mNearBottomSheetDialog
 * and reused until clearLocationDialogTipView drops it. Each show sets the content, the close
 * behaviour and the button handler again, records the tip key in preferences and then shows the
 * sheet. The button posts a LocationDialogTipEvent and dismisses the sheet.
 */
package com.nearme.play.view.component

import android.content.Context
import android.view.View
import com.heytap.uccreditlib.R
import com.nearme.play.module.personalpolicy.PriorityBottomSheetDialog
import com.nearme.play.module.ucenter.LocationDialogTipEvent
import com.nearme.play.uiwidget.QgButton
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider

object LocationDialogUtils {

    const val LOCATION_DIALOG_TIP_KEY = "location_dialog_tip_key"
    var mNearBottomSheetDialog: PriorityBottomSheetDialog? = null
    fun clearLocationDialogTipView() {
        mNearBottomSheetDialog = null
    }

    fun showLocationTipDialog(context: Context) {
        // The dialog is built with the first context passed in. Later calls reuse it with that
        // context until it is cleared.
        if (mNearBottomSheetDialog == null) {
            mNearBottomSheetDialog =
                PriorityBottomSheetDialog(
                    context,
                    R.style.NXDefaultBottomSheetDialog,
                    4
                )
        }
        mNearBottomSheetDialog?.setCanceledOnTouchOutside(true)
        mNearBottomSheetDialog?.behavior?.setDraggable(false)
        mNearBottomSheetDialog?.setContentView(2131493395)
        mNearBottomSheetDialog?.dragableLinearLayout?.dragView?.visibility =
            View.INVISIBLE
        mNearBottomSheetDialog!!.findViewById<QgButton>(2131297795)?.setOnClickListener {
            EventBusHelper.post(LocationDialogTipEvent())
            if (mNearBottomSheetDialog!!.isShowing) {
                mNearBottomSheetDialog?.dismiss()
            }
        }
        // The flag is written every time the sheet is shown, not when its button is pressed.
        PreferenceProvider.getDefaultPreference().put(LOCATION_DIALOG_TIP_KEY, true)
        mNearBottomSheetDialog?.show()
    }
}
