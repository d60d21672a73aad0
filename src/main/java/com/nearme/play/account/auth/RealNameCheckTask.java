/*
 * Real-name request with empty name and identity fields, sent to the hasAuth path under the
 * bridge's base URL.
 */
package com.nearme.play.account.auth;

/**
 * 查询是否进行过实名
 */
public class RealNameCheckTask extends RealNameTask {
    public RealNameCheckTask(String token, String pkg) {
        super(token, null, null, pkg);
    }

    @Override
    public String getUrl() {
        return RealNameManager.getInstance().getAuthBridge().getBaseUrl() + "/aegis/realName/hasAuth";
    }
}
