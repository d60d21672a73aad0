/*
 * Registers actions for login status, as a boolean with two strings, and for the LoginPlatRsp
 * response.
 */
package app.api;

import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;

import functional.Action1;
import functional.Action3;

public interface LoginCallback {
    void onLoginStatus(Action3<Boolean, String, String> callback);

    void onLoginResult(Action1<LoginPlatRsp> callback);
}
