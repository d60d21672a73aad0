/*
 * Contract for running a routed method; MethodRouter.invoke calls it and turns its result into a
 * RouteResponse.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IMethodImplementor {

    Object callMethod(MethodRouter methodRouter, Object instance, Object[] params,
                      RouteCallbackWrapper wrapper) throws RouteException;
}
