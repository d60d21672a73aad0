package com.nearme.play.module.recommend;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Sends lifecycle callbacks to the manager. Only ON_DESTROY is acted on, and it calls onDestroy.
 */
public class SingleDayRecommendManager_LifecycleAdapter implements GeneratedAdapter {
    final SingleDayRecommendManager manager;

    SingleDayRecommendManager_LifecycleAdapter(SingleDayRecommendManager singleDayRecommendManager) {
        this.manager = singleDayRecommendManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // Nothing is registered for ON_ANY, so this pass does nothing.
        if (onAny) {
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present it approves the call only once. This stops onDestroy from
            // running twice for the same event; with no logger it always runs.
            if (!hasLogger || methodCallsLogger.approveCall("destroy", 1)) {
                this.manager.onDestroy(owner);
            }
        }
    }
}
