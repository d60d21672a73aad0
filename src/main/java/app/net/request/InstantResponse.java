/*
 * Treats the result codes "2000" and "200" as success, and "2004" as an expired response.
 */
package app.net.request;

import com.heytap.instant.game.web.proto.common.Response;

public class InstantResponse<T> extends Response<T> {
    public boolean isExpired() {
        return "2004".equals(getCode());
    }

    @Override
    public boolean isSuccess() {
        return "2000".equals(getCode()) || "200".equals(getCode());
    }
}
