/*
 * Wraps a force-offline response and answers whether its error code is 1 or 2; a null response
 * makes both checks false.
 */
package app.event;

import com.oppo.game.instant.platform.proto.response.ForceOfflineRsp;

public final class ForceOfflineEvent {
    ForceOfflineRsp resp;

    public ForceOfflineEvent(ForceOfflineRsp resp) {
        this.resp = resp;
    }

    public boolean isErrCodeTwo() {
        // Example: an error code of 2 makes this true and isErrCodeOne false, while a code of 3
        // makes both false.
        return resp == null ? false : resp.getErrCode() == 2;
    }

    public boolean isErrCodeOne() {
        return resp == null ? false : resp.getErrCode() == 1;
    }

    @Override
    public String toString() {
        return "ForceOffLineEvent{"
                + "resp=" + resp
                + '}';
    }
}
