package engine;

import routing.RouterManager;

/**
 * The SDK's result reports.
 */
public class RouterLog {

    /**
     * Stops handing results to the registered callback.
     */
    public static void release() {
        RouterManager.getInstance().register(null);
    }
}
