package zennorix

import com.heytap.common.util.CommonUtil
import com.heytap.nearx.net.CloudHttpResponse
import callback.Callback0

/**
 * Builds the CloudHttpResponse once at construction; a null text becomes empty.
 */
public class RequestHolder(code: Int, text: String?, header: Map<String, String>, body: Callback0<ByteArray>, contentLength: Callback0<Long>, configs: Map<String, Any>) {
    public val request: CloudHttpResponse = CloudHttpResponse(
        code, CommonUtil.orEmpty(text), header, body::invoke, contentLength::invoke, configs
    )


}
