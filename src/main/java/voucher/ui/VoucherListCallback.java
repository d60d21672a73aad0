/*
 * Result callback for a voucher list request: the response with its list type, or a failure.
 */
package voucher.ui;

import com.heytap.game.instant.platform.proto.response.UserGameVoucherListRsp;

public interface VoucherListCallback {
    void onSuccess(UserGameVoucherListRsp voucherListRsp, String listType);
    void onFailure();
}
