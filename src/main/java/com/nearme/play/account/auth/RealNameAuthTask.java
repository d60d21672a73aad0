/*
 * Real-name request carrying an encrypted name and identity number, sent to the authentication
 * path under the bridge's base URL.
 */
package com.nearme.play.account.auth;

/**
 * 提交实名认证
 */
public class RealNameAuthTask extends RealNameTask {

    public RealNameAuthTask(String token, String name, String idNum, String pkg) {
        super(token, name, idNum, pkg);
    }

    @Override
    public String getUrl() {
        return RealNameManager.getInstance().getAuthBridge().getBaseUrl() + "/aegis/realName/authentication";
    }
}
