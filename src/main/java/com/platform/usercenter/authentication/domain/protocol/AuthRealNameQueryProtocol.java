/*
 * Describes the real-name status query: a request that carries only the user token, signed with a
 * timestamp, and a reply whose data holds the stored name, ID number and certificate status. As in
 * the other protocols, parseData stores the reply parsed by Gson in res for getParserResult to
 * return. Unlike them, the error here is the plain ErrorInfo with no extra payload.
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
 * @Desc 实名认证查询
 */
public class AuthRealNameQueryProtocol extends BaseProtocol<AuthRealNameQueryProtocol.AuthRealNameQueryRes> {
    /**
     * Null until parseData succeeds; a parse exception is printed and leaves the field unchanged.
     */
    private AuthRealNameQueryRes res;

    @Override
    protected AuthRealNameQueryRes getParserResult() {
        return res;
    }

    @Override
    protected void parseData(String data) {
        try {
            Gson gson = new Gson();
            res = gson.fromJson(data, AuthRealNameQueryRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class AuthRealNameQueryRes{
        private boolean success;
        private NetResponse.ErrorInfo error;
        /**
         * Holds the query result fields: name, ID number and certificate status.
         */
        private AuthErrorData data;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public NetResponse.ErrorInfo getError() {
            return error;
        }

        public void setError(NetResponse.ErrorInfo error) {
            this.error = error;
        }

        public AuthErrorData getData() {
            return data;
        }

        public void setData(AuthErrorData data) {
            this.data = data;
        }
    }

    public static class AuthRealNameQueryReq extends BaseRequest{
        private String userToken;
        private String processToken;
        private Long timestamp;
        private String sign;

        public AuthRealNameQueryReq(String userToken) {
            this.userToken = userToken;
            // processToken is always sent empty and timestamp is the construction time. Both are
            // set before sign, so both enter the signed map.
            this.processToken = "";
            this.timestamp = System.currentTimeMillis();
            sign = Md5Utils.sign(ParamUtils.toMap(this));
        }

        @Override
        public String getUrl() {
            return NetworkUrls.getUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000075;
        }
    }

    /**
     * A class separate from the same-named classes in the other two protocols; every field
     * defaults to an empty string.
     */
    public static class AuthErrorData {
        private String realName = "";
        private String idNumber = "";
        private String certificateStatus = "";

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getCertificateStatus() {
            return certificateStatus;
        }

        public void setCertificateStatus(String certificateStatus) {
            this.certificateStatus = certificateStatus;
        }

        @Override
        public String toString() {
            // Prints the name and ID number verbatim, so the output holds personal data wherever
            // it is written.
            return "AuthErrorData{" +
                    "realName='" + realName + '\'' +
                    ", idNumber='" + idNumber + '\'' +
                    ", certificateStatus='" + certificateStatus + '\'' +
                    '}';
        }
    }
}
