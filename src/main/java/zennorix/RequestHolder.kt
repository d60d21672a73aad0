package zennorix

import com.heytap.common.util.e_2
import com.heytap.nearx.net.c_2
import callback.Callback0

/**
 * Builds the c_2 once at construction; text passes through e_2.c before use.
 */
public class RequestHolder(code: Int, text: String?, header: Map<String, String>, body: Callback0<ByteArray>, contentLength: Callback0<Long>, configs: Map<String, Any>) {
    public val request: c_2 = c_2(
        code, e_2.c(text), header, body, contentLength, configs
    )


}
