/*
 * An alert dialog that creates its own AlertController and docks its window at the bottom, filling
 * the width. The toolbarTheme argument picks which controller constructor is used and whether
 * outside touches cancel. Builder.create feeds mDeleteDialogOption into that argument, then lets
 * P.apply configure the controller.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.WindowManager

open class NearAlertDialog : AlertDialog {

    /**
     * canOutSide is passed to the base class, but createDialogInternal then sets outside-touch
     * cancelling from toolbarTheme alone.
     */
    @JvmOverloads constructor(context: Context, themeResId: Int = 0, canOutSide: Boolean = true, toolbarTheme: Int = 0) : super(context, themeResId, canOutSide, toolbarTheme) {
        createDialogInternal(toolbarTheme)
    }

    /**
     * This path builds a plain controller and leaves both gravity and outside-touch settings
     * untouched.
     */
    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, cancelable, cancelListener) {
        mAlert = AlertController(context, this, window)
    }

    override fun createDialog(toolbarTheme: Int) {
        createDialogInternal(toolbarTheme)
    }

    internal open fun createDialogInternal(toolbarTheme: Int) {
        // A positive toolbarTheme picks the four-argument controller and allows cancelling on
        // outside touch; zero or a negative value uses the default controller and disallows it.
        if (toolbarTheme > 0) {
            mAlert = AlertController(context, this, window, toolbarTheme)
            setCanceledOnTouchOutside(true)
        } else {
            mAlert = AlertController(context, this, window)
            setCanceledOnTouchOutside(false)
        }
        val window = window
        // window may be null, in which case the gravity change is skipped.
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
    }

    open class Builder : AlertDialog.Builder {

        constructor(context: Context) : super(context)

        constructor(context: Context, theme: Int) : super(context, theme)

        override fun create(): AlertDialog {
            // Always passes false for canOutSide and uses mDeleteDialogOption as toolbarTheme.
            val dialog = NearAlertDialog(P.mContext, mTheme, false, mDeleteDialogOption)

            // P.apply works on the controller created by the constructor, so it must follow
            // construction.
            P.apply(dialog.mAlert)
            dialog.setCancelable(P.mCancelable)
            dialog.setOnCancelListener(P.mOnCancelListener)
            dialog.setOnDismissListener(P.mOnDismissListener)
            // A null key listener is not passed on.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener)
            }

            return dialog
        }
    }
}
