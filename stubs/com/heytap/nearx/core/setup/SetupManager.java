// Stand-in for the SDK core's SetupManager: keeps the setup the host app hands to the SDK core.
package com.heytap.nearx.core.setup;

public final class SetupManager {

    private static final SetupManager INSTANCE = new SetupManager();

    private volatile SetupConfig config;

    private SetupManager() {
    }

    public static SetupManager getInstance() {
        return INSTANCE;
    }

    public void init(SetupConfig config) {
        this.config = config;
    }

    public SetupConfig getConfig() {
        return config;
    }
}
