/*
 * Jump handler that also registers its own jump paths with a route module.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IJumpRegister extends IJumpImplementor {

    void registerJumpRouters(IRouteModule routeModule);
}
