/*
 * Builds an area's update-check URL by appending /v2/checkUpdate to its host().
 */
package cloudconfig

import com.heytap.nearx.cloudconfig.api.AreaCode

internal fun AreaCode.areaUrl(): String {
    return host() + "/v2/checkUpdate"
}
