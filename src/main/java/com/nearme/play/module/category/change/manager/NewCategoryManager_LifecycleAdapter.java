/*
 * Hands lifecycle events to a NewCategoryManager so that it can release itself when its owner is
 * destroyed. Only ON_DESTROY reaches the manager.
 */
package com.nearme.play.module.category.change.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to the manager: only ON_DESTROY is handled, calling onDestroy.
 */
public class NewCategoryManager_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The manager is fixed at construction and is the only target of every forwarded call.
     */
    final NewCategoryManager categoryManager;

    NewCategoryManager_LifecycleAdapter(NewCategoryManager categoryManager) {
        this.categoryManager = categoryManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are for catch-all observers, and the manager has none, so they are
        // ignored.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present, it can veto the call, for example when "destroy" has
            // already run for this event. Without a logger, onDestroy is always called.
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                categoryManager.onDestroy(owner);
            }
        }
    }
}
