// Stand-in for the account SDK's PermissionManager: hands permission results to the SDK's pending permission requests; the stand-in makes none, so nothing waits for them.
package com.platform.usercenter.support.permission;

public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults) {
    }
}
