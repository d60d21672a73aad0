/*
 * Retrofit interface with two POST calls to the same basic-info endpoint, each sending an
 * AccountBasicParam body. The first wraps the reply in LiveData so it can be observed. The second
 * returns a Call that the caller runs.
 */
package com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UCServiceApi
{
    @POST(value = "api/profile/v8.0/sdk/basic-info")
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(@Body AccountBasicParam param);

    @POST(value = "api/profile/v8.0/sdk/basic-info")
    Call<CoreResponse<BasicUserInfo>> reqSignInAccount(@Body AccountBasicParam param);
}
