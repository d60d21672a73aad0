/*
 * Base for real-name requests. The constructor fills one RealNameReq and subclasses supply the
 * URL. execute then hands the task and a listener to the auth bridge from RealNameManager. The
 * listener turns each outcome into one RealNameCallback.onResult call.
 */
package com.nearme.play.account.auth;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.realName.RealNameDto;
import com.heytap.instant.game.web.proto.realName.RealNameReq;
import com.nearme.transaction.TransactionEndUIListener;

import request.BaseRequest;

/**
 * 实名认证
 */
public abstract class RealNameTask extends BaseRequest {
    private RealNameReq request = new RealNameReq();
    /**
     * Created on the first execute and reused afterwards, so the callback captured then also
     * receives the results of later calls.
     */
    private TransactionEndUIListener listener;
    private Response<RealNameDto> response = new Response<>();

    /**
     * Null or empty name and id become empty strings without touching the bridge; other values are
     * encrypted by the bridge.
     */
    public RealNameTask(String token, String name, String idNum, String pkg) {
        request.setToken(token);
        request.setRealName(TextUtils.isEmpty(name) ? "" : RealNameManager.getInstance().getAuthBridge().encrypt(name));
        request.setIdNum(TextUtils.isEmpty(idNum) ? "" : RealNameManager.getInstance().getAuthBridge().encrypt(idNum));
        request.setPkg(pkg);
    }

    public Object getRequest() {
        return request;
    }

    public void execute(RealNameCallback callback) {
        // Logs only "***" or an empty string, never the token.
        Log.d("RealNameManager", "request tn " + (TextUtils.isEmpty(request.getToken()) ? "" : "***"));
        if (listener == null) {
            listener = new TransactionEndUIListener<Response<RealNameDto>>() {
                @Override
                protected void onTransactionSuccessUI(int what, int method,
                                                      int statusCode, Response<RealNameDto> data) {
                    Log.d("RealNameManager", "request suc code=" + statusCode + (data == null ? "" : " ,rsp code " + data.getCode()));
                    // A non-200 status or a missing body goes to the failure path with a null
                    // reason.
                    if (statusCode != 200 || data == null) {
                        onTransactionFailedUI(what, method, statusCode, null);
                        return;
                    }
                    // Result fields come from the DTO only on the success code; a null DTO yields
                    // false, false, 0, false.
                    if (ResponseCode.SUCCESS.getCode().equals(data.getCode())) {
                        RealNameDto dto = data.getData();
                        callback.onResult(true, statusCode, data.getCode(), data.getMsg(),
                                dto != null && dto.isAuthentication(),
                                dto != null && dto.getAdult(),
                                dto != null ? dto.getAge() : 0,
                                dto != null && dto.isCountry());
                    } else {
                        // Other response codes still report success true, with every result field
                        // cleared.
                        callback.onResult(true, statusCode, data.getCode(), data.getMsg(), false, false, 0, false);
                    }
                }

                @Override
                protected void onTransactionFailedUI(int what, int method,
                                                     int statusCode, Object failedReason) {
                    Log.e("RealNameManager", "request failed, code=" + statusCode + ", failedReason=" + failedReason);
                    // Failures always carry response code -1, plus a fallback message when no
                    // reason is given.
                    callback.onResult(false, statusCode, "-1", failedReason == null ? "未知错误" : failedReason.toString(), false, false, 0, false);
                }
            };
        }
        // With no bridge, nothing is sent and the callback is never called.
        if (RealNameManager.getInstance().getAuthBridge() != null) {
            RealNameManager.getInstance().getAuthBridge().sendRequest(this, listener);
        }
    }

    public interface RealNameCallback {
        void onResult(boolean success, int httpCode, String responseCode, String msg, boolean isFinish, boolean isAdult, int age, boolean isCountry);
    }
}
