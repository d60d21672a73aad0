// Stand-in for the TBL web view SDK's internal core updater (named PendingIntentFlags where TBLSdk uses it): there is no core to install or update.
package tblcore;

import android.content.Context;

import com.heytap.tbl.webkit.TBLSdk;

/**
 * Takes the result of the core check: a failed check is reported as an init error. Once the
 * check is done the update task is run, which lets a waiting update go ahead; an update has no
 * core to fetch and fails.
 */
public class PendingIntentFlags {

    /** The error of an update with no core to fetch. */
    private static final int ERROR_NO_CORE_SOURCE = 2;

    private final TBLSdk.TBLSdkInitCallback callback;
    private final Runnable updateTask;
    private volatile boolean coreUsable;

    public PendingIntentFlags(Context context, TBLSdk.TBLSdkInitCallback callback, Runnable updateTask) {
        this.callback = callback;
        this.updateTask = updateTask;
    }

    public void onCheckFinished(int status) {
        coreUsable = status == 1;
        if (!coreUsable) {
            callback.onInitError(status);
        }
        updateTask.run();
    }

    public void startUpdate() {
        callback.onInitError(ERROR_NO_CORE_SOURCE);
    }

    public boolean canUseTBLWebView() {
        return coreUsable;
    }
}
