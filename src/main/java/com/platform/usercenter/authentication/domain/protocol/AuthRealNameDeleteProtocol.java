/*
 * Defines the wire format for removing stored real-name data: a signed request, a reply parsed
 * with Gson, and an error payload that may carry a captcha page. parseData fills res from the
 * reply JSON and getParserResult returns that same object, so on one instance they are called in
 * that order.
 */
package com.platform.usercenter.authentication.domain.protocol;

import com.google.gson.Gson;
import com.platform.usercenter.common.util.ParamUtils;
import com.platform.usercenter.security.Md5Utils;
import com.platform.usercenter.support.net.NetResponse;
import com.platform.usercenter.support.network.NetworkUrls;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.BaseRequest;

/**
 * @Desc 去除实名认证信息
 */
public class AuthRealNameDeleteProtocol extends BaseProtocol<AuthRealNameDeleteProtocol.AuthRealNameDeleteRes> {
    /**
     * Stays null on a fresh instance if parsing fails, because the exception is only printed.
     */
    private AuthRealNameDeleteRes res;

    /**
     * Compared by string equality with the reply's error code in the presenter's delete callback.
     */
    public static final String AUTH_1112608 = "1112608";
    public static final String AUTH_1112609 = "1112609";
    public static final String AUTH_1112610 = "1112610";
    public static final String AUTH_1112613 = "1112613";

    @Override
    protected AuthRealNameDeleteRes getParserResult() {
        return res;
    }

    @Override
    protected void parseData(String data) {
        try {
            Gson gson = new Gson();
            res = gson.fromJson(data, AuthRealNameDeleteRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class AuthRealNameDeleteRes{
        private boolean success;
        private AuthRealNameDeleteError error;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public AuthRealNameDeleteError getError() {
            return error;
        }

        public void setError(AuthRealNameDeleteError error) {
            this.error = error;
        }
    }

    public class AuthRealNameDeleteError extends NetResponse.ErrorInfo{
        private AuthErrorData errorData;

        public AuthErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(AuthErrorData errorData) {
            this.errorData = errorData;
        }
    }

    public static class AuthErrorData{
        /**
         * Empty by default; the presenter treats an empty value as meaning there is no captcha
         * step.
         */
        private String captchaHtml = "";

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }
    }

    public static class AuthRealNameDeleteReq extends BaseRequest {
        private String appKey = "";
        private String userToken = "";
        private String realName = "";
        private String idNumber = "";
        private String sign = "";
        /**
         * Field initializers run before the constructor body, so this timestamp is already set
         * when the signature is computed.
         */
        private Long timestamp = System.currentTimeMillis();
        private String captchaTicket = "";
        private String width = "";

        private String height = "";

        public AuthRealNameDeleteReq(String appKey, String userToken, String realName, String idNumber, String captchaTicket, String width, String height) {
            this.appKey = appKey;
            this.userToken = userToken;
            this.realName = realName;
            this.idNumber = idNumber;
            this.captchaTicket = captchaTicket;
            this.width = width;
            this.height = height;
            // Signed after every assignment so that the parameter map sees the final values of all
            // fields.
            sign = Md5Utils.sign(ParamUtils.toMap(this));
        }

        @Override
        public String getUrl() {
            // Looks up the endpoint from the operation ID below.
            return NetworkUrls.getUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000076;
        }
    }
}
