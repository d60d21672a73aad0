// Stand-in for the credits SDK's GetSignStatusRequest: asks whether the user signed in today.
package com.heytap.uccreditlib.respository.request;

public class GetSignStatusRequest {

    public final String token;
    public final String packageName;
    public final String appCode;

    public GetSignStatusRequest(String token, String packageName, String appCode) {
        this.token = token;
        this.packageName = packageName;
        this.appCode = appCode;
    }
}
