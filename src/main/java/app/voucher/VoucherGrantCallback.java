/*
 * Receives the outcome of VoucherApi.grantVoucher, keyed by voucher config id.
 */
package app.voucher;

import app.net.request.ErrorInfo;

public interface VoucherGrantCallback {

    void onGranted(Long configId);

    void onGrantFailed(ErrorInfo error, Long configId);
}
