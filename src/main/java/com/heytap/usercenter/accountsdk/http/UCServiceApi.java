package com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import request.PostRequest;
import request.RequestBody;

import retrofit2.Call;

public interface UCServiceApi
{
    @PostRequest(value = "api/profile/v8.0/sdk/basic-info")
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(@RequestBody AccountBasicParam param);

    @PostRequest(value = "api/profile/v8.0/sdk/basic-info")
    Call<CoreResponse<BasicUserInfo>> reqSignInAccount(@RequestBody AccountBasicParam param);
}
