/*
 * Reports whether a view lays out right to left, read through ViewCompat.
 */
package app.ui

import android.view.View
import androidx.core.view.ViewCompat

object LayoutDirectionUtils {
    @JvmStatic
    fun isRtl(view: View): Boolean {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
    }
}
