package welfare.callback

import android.content.Context
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import core.ComponentLifecycle

/**
 * Voucher display callbacks, and it also takes part in the component lifecycle.
 */
interface KebiVoucherCallback : ComponentLifecycle {
    fun showKebiVoucher(context: Context, voucherEntity: KebiVoucherEntity)
    fun onVoucherDismissed()
    /**
     * data may be null, so implementations must handle a missing code.
     */
    fun recordRecentPlay(data: String?)
    fun reportGameOnlineTime(data: String?, value: Int)

    /**
     * The battle table the player has just entered the preparation of.
     */
    fun updateTableId(tableId: String?)
}
