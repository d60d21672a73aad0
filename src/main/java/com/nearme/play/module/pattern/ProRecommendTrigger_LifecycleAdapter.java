/*
 * Routes lifecycle events to ProRecommendTrigger: ON_DESTROY calls destroy, ON_RESUME calls
 * onResume, and other events are ignored. When a MethodCallsLogger is supplied, approveCall
 * decides whether each method may run, so one observer is not called twice for the same event.
 */
package com.nearme.play.module.pattern;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ProRecommendTrigger_LifecycleAdapter implements GeneratedAdapter {
  final ProRecommendTrigger target;

  ProRecommendTrigger_LifecycleAdapter( ProRecommendTrigger target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        target.destroy();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        target.onResume();
      }
      return;
    }
  }
}
