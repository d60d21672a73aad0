/*
 * Sends Lifecycle events to the presenter's resume, pause, stop and destroy methods and ignores
 * all other events. When a MethodCallsLogger is supplied, each call first passes approveCall, so
 * the logger can stop the same method from running twice in one dispatch. Each matched event
 * returns at once, so at most one presenter method runs per call.
 */
package com.nearme.play.module.search;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter for SearchCardListPresenter.
 */
public class SearchCardListPresenter_LifecycleAdapter implements GeneratedAdapter {

    final SearchCardListPresenter mReceiver;

    SearchCardListPresenter_LifecycleAdapter(
            SearchCardListPresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The presenter has no catch-all handler, so catch-all dispatches return without doing
        // anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
