package zennorix

import com.heytap.nearx.net.CloudHttpRequest

/**
 * Read-only view over a CloudHttpRequest; each getter forwards to one accessor and may return null.
 */
public class NetRequest(private val request: CloudHttpRequest) {


    public fun getUrl(): String? {
        return this.request.url()
    }

    public fun getHeaders(): Map<String?, String?>? {
        return this.request.headers()
    }

    public fun getParams(): Map<String?, String?>? {
        return this.request.params()
    }

    public fun getConfigs(): Map<String?, Any?>? {
        return this.request.extras()
    }
}
