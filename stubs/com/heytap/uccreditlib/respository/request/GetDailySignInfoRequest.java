// Stand-in for the credits SDK's GetDailySignInfoRequest: asks for the user's sign-in month.
package com.heytap.uccreditlib.respository.request;

import android.content.Context;

public class GetDailySignInfoRequest {

    public final String token;
    public final long currentDate;
    public final String userName;
    public final String packageName;

    public GetDailySignInfoRequest(Context context, String token, long currentDate, String userName) {
        this.token = token;
        this.currentDate = currentDate;
        this.userName = userName;
        this.packageName = context.getPackageName();
    }
}
