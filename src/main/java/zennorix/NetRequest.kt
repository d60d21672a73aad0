package zennorix

import com.heytap.nearx.net.b_2

/**
 * Read-only view over a b_2; each getter forwards to one accessor and may return null.
 */
public class NetRequest(private val request: b_2) {


    public fun getUrl(): String? {
        return this.request.e()
    }

    public fun getHeaders(): Map<String?, String?>? {
        return this.request.c()
    }

    public fun getParams(): Map<String?, String?>? {
        return this.request.d()
    }

    public fun getConfigs(): Map<String?, Any?>? {
        return this.request.b()
    }
}
