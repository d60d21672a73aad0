/*
 * Shows a NearFullPageStatement in a full-screen dialog and hands it to a registered listener
 * before the dialog's content is set. onCreateDialog builds a themed AppCompatDialog, sets
 * status-bar transparency and icon color, inflates the statement layout and puts a spacer the
 * height of the status bar at its top. It then calls the listener. The listener reads the
 * statement through colorFullPageStatement, so it must be registered before onCreateDialog runs.
 */
package com.nearme.play.view.component

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement
import com.nearme.play.app_common.R
import theme.DarkModeHelper

class StatementDialogFragment : DialogFragment() {
    private lateinit var mStatement: NearFullPageStatement
    private lateinit var mDialogView: View
    private var mOnShowActionListener: OnStatementDialogShowActionListener? = null
    /**
     * Returns the platform's status_bar_height in pixels, or -1 if the dimension is missing or
     * cannot be read; used as a layout height, -1 equals MATCH_PARENT.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resources = context.applicationContext.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            try {
                return context.applicationContext.resources.getDimensionPixelSize(resourceId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return -1
    }
    /**
     * A spacer that keeps the statement content below the status bar, since the dialog is laid out
     * behind it.
     */
    private fun getStatusBarView(context: Context): View {
        val statusBarViewHeight = this.getStatusBarHeight(context)
        val statusBarView = ImageView(context)
        statusBarView.scaleType = ImageView.ScaleType.FIT_XY
        statusBarView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarViewHeight)
        return statusBarView
    }

    /**
     * Reading this before onCreateDialog has run throws UninitializedPropertyAccessException,
     * because mStatement is lateinit.
     */
    val colorFullPageStatement: NearFullPageStatement
        get() = mStatement

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        val dialog: Dialog = object : AppCompatDialog(
            context,
            R.style.NXStatementAndGuideTheme
        ) {

            // Back finishes the host activity with no result set, so the activity ends as
            // RESULT_CANCELED.
            override fun onBackPressed() {
                activity?.finish()
            }
        }
        val dialogCtx = this.context!!
        // isDarkMode is passed as true, so on Lollipop and above the dialog layout always extends
        // behind the status bar.
        this.setDialogStatusBarTransparentAndBlackFont(
            dialogCtx,
            dialog,
            true
        )
        val inflater = LayoutInflater.from(context)
        mDialogView = inflater.inflate(R.layout.activity_color_full_page_statement, null)
        val view = mDialogView!!.findViewById<View>(R.id.full_test)
        mStatement = view as NearFullPageStatement
        val statusBar = this.context?.let { this.getStatusBarView(it) }
        mDialogView!!.findViewById<LinearLayout>(R.id.rootView).addView(statusBar, 0, statusBar?.layoutParams)
        // Runs after mStatement is assigned and before setContentView, so the listener can
        // configure the statement before it is displayed.
        mOnShowActionListener?.onStatementDialogShowAction()
        dialog.setContentView(mDialogView!!)
        return dialog
    }

    fun setDialogStatusBarTransparentAndBlackFont(
        context: Context,
        dialog: Dialog,
        isDarkMode: Boolean
    ) {
        val window = dialog.window
        if (window != null) {
            val decorView = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isDarkMode) {
                    // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lays content out behind the status bar.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                window.statusBarColor = Color.TRANSPARENT
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent statusBarColor
                // to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // When LAYOUT_FULLSCREEN was assigned above, these flags hold only that value, because
            // the assignment replaced any earlier flags.
            var uiVisibilityFlags = decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DarkModeHelper.isDarkMode(context)) {
                // In dark mode on Q and above, both light-bar flags are cleared for light icons.
                // Otherwise M and above, for example API 29 in light mode, sets the light status
                // bar flag for dark icons.
                uiVisibilityFlags = uiVisibilityFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                uiVisibilityFlags = uiVisibilityFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiVisibilityFlags = uiVisibilityFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                uiVisibilityFlags = uiVisibilityFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            decorView.systemUiVisibility = uiVisibilityFlags
        }
    }
    fun setOnStatementDialogShowActionListener(onShowActionListener: OnStatementDialogShowActionListener) {
        mOnShowActionListener = onShowActionListener
    }

    interface OnStatementDialogShowActionListener {
        fun onStatementDialogShowAction()
    }
}
