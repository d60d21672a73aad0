// Stand-in for the credits SDK's UserSignRequest: signs the user in for today.
package com.heytap.uccreditlib.respository.request;

import android.content.Context;

public class UserSignRequest {

    public final String token;
    public final String captchaToken;
    public final String packageName;
    public long mCurTime;
    public String mUserName;

    public UserSignRequest(Context context, String token, String captchaToken) {
        this.token = token;
        this.captchaToken = captchaToken;
        this.packageName = context.getPackageName();
    }
}
