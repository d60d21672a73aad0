/*
 * Request model holding the app package, brand, Android version and system version.
 */
package pay.request

import com.oplus.pay.opensdk.model.request.BaseRequest

class DeviceInfoRequest(
    private val appPackage: String,
    private val brand: String,
    private val androidVersion: String,
    private val colorosVersion: String,
) : BaseRequest()
