/*
 * Lifecycle-aware view contract: shows the dialog, reports no-network mode, takes status updates.
 */
package ui2

import android.content.Context
import core.ComponentLifecycle

interface NonNetworkDialogView : ComponentLifecycle {
    fun showDialog(context: Context?)
    val isNonNetworkMode: Boolean
    fun updateStatus(status: Int, value: Int)
}
