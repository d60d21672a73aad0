package business;

import log.Logger2;

/**
 * The start work of the main screen. The application's start chains (CnTaskLauncher) already run
 * every task they name before the main screen opens; this marks that the screen has started them
 * once per process.
 */
public class LaunchTaskRunner {
    private static boolean started;

    public static synchronized void run() {
        if (started) {
            return;
        }
        started = true;
        Logger2.info("LaunchTaskRunner", "main screen launch tasks started");
    }
}
