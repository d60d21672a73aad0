/*
 * Process-wide flags that gate the ad-free voucher. Readiness needs all three to be true, and each
 * setter changes one flag on its own.
 */
package app.welfare

import log.Logger2

object AdFreeVoucherState {
    private var enableAdFreeDialog = true

    @Volatile
    private var signCount = false

    @Volatile
    private var splashCount = false

    fun isAdFreeVoucherReady(): Boolean {
        Logger2.log(
            "AdFreeVoucherStateManager", "checkAdFreeVoucherState ====> signCount=$signCount, splashCount=$splashCount, enableAdFreeDialog=$enableAdFreeDialog"
        )
        // With the defaults this stays false until both setSignCount(true) and
        // setSplashCount(true) have been called.
        return enableAdFreeDialog && signCount && splashCount
    }

    fun setEnableAdFreeDialog(value: Boolean) {
        enableAdFreeDialog = value
    }

    fun setSignCount(value: Boolean) {
        signCount = value
    }

    fun setSplashCount(value: Boolean) {
        splashCount = value
    }
}
