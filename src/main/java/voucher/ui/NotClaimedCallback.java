/*
 * Result callback for a not-claimed voucher request: the response with prompt text, or a failure.
 */
package voucher.ui;

import com.heytap.game.instant.platform.proto.response.UserNotClaimedVoucherRsp;

public interface NotClaimedCallback {
    void onSuccess(UserNotClaimedVoucherRsp unClaimVoucherRsp, String promptText);
    void onFailure();
}
