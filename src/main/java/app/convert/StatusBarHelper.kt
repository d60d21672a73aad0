/*
 * Makes the activity's status bar transparent with content drawn behind it, then, on OS version
 * code 0 or 6 and above, picks light or dark bar icons from the dark-mode state.
 */
package app.convert

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.loader.OsVersionUtils
import theme.DarkModeHelper

object StatusBarHelper {
    @JvmStatic
    fun applyStatusBarStyle(mActivity: Activity) {
        val window = mActivity.window
        val decorView = mActivity.window.decorView
        val bTrans = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        if (bTrans) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }
        // Read back after the fullscreen flag was set, so that flag survives the final write
        // below.
        var uiOptions = decorView.getSystemUiVisibility()
        val rom = OsVersionUtils.getOsVersionCode()
        if ((rom >= 6 || rom == 0)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (DarkModeHelper.isDarkMode(mActivity)) {
                uiOptions = uiOptions and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                uiOptions = uiOptions and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                // In light mode, M and later get dark status bar icons; older versions set the
                // light navigation bar flag instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    uiOptions = uiOptions or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
            decorView.setSystemUiVisibility(uiOptions)
        }
    }
}
