// Stand-in for the account SDK's EnvConstantManager: whether the SDK runs against its debug environment; there is only the release one.
package com.platform.usercenter.tools.env;

public class EnvConstantManager {

    private static final EnvConstantManager INSTANCE = new EnvConstantManager();

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public boolean DEBUG() {
        return false;
    }
}
