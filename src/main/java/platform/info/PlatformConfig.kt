/*
 * Supplies platform values: device id, version code, fixed channel, app id and region, plus an
 * environment chosen by provider readiness.
 */
package platform.info

import com.heytap.nearx.cloudconfig.Env
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import ability.AbilityUtil
import app.stat6.StatHelper

object PlatformConfig {
    fun getDeviceId(): String {
        return StatHelper.getDeviceId().toString()
    }

    fun getEnv(): Env {
        // Returns TEST only when a default provider exists and reports ready; a null or unready
        // provider gives RELEASE.
        return if (AppBusinessFacade.getDefaultProvider()?.isReady() == true) Env.TEST else Env.RELEASE
    }

    /**
     * Get version code
     */
    fun getVersionCode(): Int {
        return AbilityUtil.getVersionCode()
    }

    /**
     * Get channel code
     */
    fun getChannelCode(): String {
        return "0"
    }

    /**
     * Get app id
     */
    fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    /**
     * Get region
     */
    fun getRegion(): String {
        return "CN"
    }
}
