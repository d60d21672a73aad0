package zennorix

import com.heytap.nearx.net.CloudHttpResponse
import java.io.IOException

/**
 * Makes the HTTP-DNS client's requests through the host's own HTTP stack.
 */
public interface HttpCallFactory {

    public fun newCall(request: NetRequest): Call

    public interface Call {
        @Throws(IOException::class)
        public fun execute(): CloudHttpResponse
    }
}
