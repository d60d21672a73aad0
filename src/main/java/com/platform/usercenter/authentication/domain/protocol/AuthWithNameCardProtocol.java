/*
 * Defines the wire format for submitting a real name and ID number. It covers a signed request, a
 * reply parsed with Gson, and an error payload with an optional captcha page and a list of current
 * bindings. It also holds the error codes the presenter branches on. parseData stores the parsed
 * reply in res for getParserResult to return, and sendRequestByJson passes straight through to the
 * base class.
 */
package com.platform.usercenter.authentication.domain.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.common.util.ParamUtils;
import com.platform.usercenter.security.Md5Utils;
import com.platform.usercenter.support.net.NetResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.NetworkUrls;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.BaseRequest;

import java.util.List;

/**
 * @Desc 实名认证
 */
public class AuthWithNameCardProtocol extends BaseProtocol<AuthWithNameCardProtocol.AuthWithNameCardRes> {
    /**
     * Null on a fresh instance until a parse succeeds.
     */
    private AuthWithNameCardRes res;

    /**
     * Compared by string equality with error.code; the presenter checks 1112603, 1112604, 1112611
     * and 2010003.
     */
    public static final String AUTH_1112603 = "1112603";
    public static final String AUTH_1112604 = "1112604";
    public static final String AUTH_1112605 = "1112605";
    public static final String AUTH_1112606 = "1112606";
    public static final String AUTH_1112607 = "1112607";
    public static final String AUTH_1112611 = "1112611";
    public static final String AUTH_1112612 = "1112612";
    public static final String AUTH_2010003 = "2010003";

    @Override
    protected AuthWithNameCardRes getParserResult() {
        return res;
    }

    @Override
    protected void parseData(String data) {
        // Only JsonSyntaxException is caught here, whereas the delete and query protocols catch
        // every Exception. A failed parse leaves res unchanged.
        try {
            Gson gson = new Gson();
            res = gson.fromJson(data, AuthWithNameCardRes.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendRequestByJson(int pUseCaseID, BaseRequest requestValues, NetworkCallback<AuthWithNameCardRes> callback) {
        super.sendRequestByJson(pUseCaseID, requestValues, callback);
    }

    public static class AuthWithNameCardRes{
        private boolean success;
        private AuthWithNameCardError error;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public AuthWithNameCardError getError() {
            return error;
        }

        public void setError(AuthWithNameCardError error) {
            this.error = error;
        }
    }

    /**
     * Adds errorData to the shared ErrorInfo, whose code and message fields the presenter reads.
     */
    public class AuthWithNameCardError extends NetResponse.ErrorInfo{
        private AuthErrorData errorData;

        public AuthErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(AuthErrorData errorData) {
            this.errorData = errorData;
        }
    }

    public static class AuthWithNameCardReq extends BaseRequest{
        /**
         * Set by its field initializer before the constructor body runs, so it is included when
         * the signature is computed.
         */
        private Long timestamp = System.currentTimeMillis();
        private String captchaTicket = "";

        private String userToken = "";
        private String idNumber = "";
        private String realName = "";
        private String sign = "";
        private String width = "";
        private String height = "";

        public AuthWithNameCardReq(String captchaTicket, String userToken, String idNumber, String realName, String width, String height) {
            this.captchaTicket = captchaTicket;

            this.userToken = userToken;
            this.idNumber = idNumber;
            this.realName = realName;
            this.width = width;
            this.height = height;
            // Computed once, after every field is assigned. The setters below do not recompute it,
            // so changing a field after construction leaves sign describing the old values unless
            // setSign is also called.
            sign = Md5Utils.sign(ParamUtils.toMap(this));
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getCaptchaTicket() {
            return captchaTicket;
        }

        @Override
        public String getUrl() {
            // Looks up the endpoint from the operation ID below.
            return NetworkUrls.getUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000074;
        }
    }

    public static class AuthErrorData{
        private String captchaHtml = "";//验证码的网页

        /**
         * Null unless the reply contains the list, so readers must null-check it.
         */
        private List<AuthCurrentBinding> currentBinding;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }

        public List<AuthCurrentBinding> getCurrentBinding() {
            return currentBinding;
        }

        public void setCurrentBinding(List<AuthCurrentBinding> currentBinding) {
            this.currentBinding = currentBinding;
        }
    }

    /**
     * One entry of currentBinding, giving an account's avatar URL and account name; both default
     * to empty strings.
     */
    public static class AuthCurrentBinding{
        private String avatarUrl = "";
        private String accountName = "";

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
    }
}
