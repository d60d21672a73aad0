package routing;

import sdk.SdkFacade;

/**
 * Holds the callback that the engine's request results are reported to.
 */
public class RouterManager {
    private static final RouterManager INSTANCE = new RouterManager();

    private SdkFacade.ResultCallback callback;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the callback registered before; null stops the reports.
     */
    public synchronized void register(SdkFacade.ResultCallback callback) {
        this.callback = callback;
    }
}
