/*
 * A loading-spinner variant of AlertController that picks its layout id by theme and, under theme
 * 2, stretches the dialog window to full width.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.heytap.nearx.uikit.R
import u6.ConfigHolder

internal class LoadingAlertController(context: Context, di: AppCompatDialog, window: Window) :
    AlertController(context, di, window) {
    /**
     * Runs after the base installation, then writes the attributes back, since reassigning
     * mWindow.attributes is what makes the window apply the new width.
     */
    override fun installContent() {
        super.installContent()
        if (ConfigHolder.isTheme2()) {
            val layoutParams = mWindow.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            mWindow.attributes = layoutParams
        }
    }

    /**
     * Stores the choice in mAlertDialogLayout as well, so the field and the return value always
     * agree.
     */
    override fun selectContentView(): Int {
        mAlertDialogLayout = if (ConfigHolder.isTheme2()) {
            R.layout.nx_alert_dialog_loading_theme2
        } else {
            R.layout.nx_color_spinner_alert_dialog_theme1
        }
        return mAlertDialogLayout
    }
}
