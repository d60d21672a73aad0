/*
 * Sends a request to consume one voucher using the current user's platform token, and reports the
 * result through a success or failure callback. A single shared instance comes from getInstance,
 * which is synchronized so that concurrent first calls create only one.
 */
package app.voucher2;

import account.UserServiceHelper;

import app.friend.listener.ResultCallback;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.net.request.ApiUrls;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest;
import com.nearme.play.net.core.responsor.ResponseError;

public class VoucherConsumer {
    private volatile static VoucherConsumer instance;

    public synchronized static VoucherConsumer getInstance() {
        if (instance == null) {
            instance = new VoucherConsumer();
        }
        return instance;
    }

    /**
     * callback must not be null, since every response path calls it.
     */
    public void consumeVoucher(Long voucherId, final ResultCallback callback) {
        ConsumeVoucherRequest request = new ConsumeVoucherRequest();
        request.setToken(UserServiceHelper.platformToken());
        request.setVoucherId(voucherId);
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setTag(request);
        // A network error calls onFailure. A reply calls onSuccess only when its data is Boolean
        // true; false, null or any other type calls onFailure, so each handler path ends in
        // exactly one callback.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.VoucherVipUrls.getConsumeUrl(), paramsBuilder.build(),
                Response.class, new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError responseError) {
                        callback.onFailure();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        if (response.getData() instanceof Boolean) {
                            if (((Boolean) response.getData())) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }
}
