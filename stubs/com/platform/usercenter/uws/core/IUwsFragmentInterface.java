// Stand-in for the account SDK's IUwsFragmentInterface: what a web container page offers its JavaScript APIs.
package com.platform.usercenter.uws.core;

import androidx.lifecycle.LiveData;

import org.json.JSONObject;

public interface IUwsFragmentInterface {

    /**
     * Asks the user for permissions; the result maps each permission to whether it was granted.
     */
    LiveData<UwsCommonResponse<JSONObject>> requestPermission(String[] permissions);
}
