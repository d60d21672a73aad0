// Stand-in for the credits sign-in page's background task after an operations dialog arrives (minified library name): records it in the log.
package com.creditslib;

import android.util.Log;

import com.heytap.uccreditlib.respository.response.GetFlipDialogData;

public class FlipDialogTask implements Runnable {

    private static final String TAG = "FlipDialogTask";

    private final ResponseCallback<?> callback;
    private final GetFlipDialogData data;

    public FlipDialogTask(ResponseCallback<?> callback, GetFlipDialogData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        Log.d(TAG, "operations dialog " + data.id + " for " + data.ssoid);
    }
}
