/*
 * Method handler that also registers its own method paths with a route module.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IMethodRegister extends IMethodImplementor {

    void registerMethodRouters(IRouteModule routeModule);
}
