// Stand-in for the splash library's SplashRouter: the splash module's method register; the splash SDK offers no methods here, so it registers none.
package com.nearme.splash.router;

import com.nearme.platform.route.IMethodRegister;
import com.nearme.platform.route.IRouteModule;
import com.nearme.platform.route.MethodRouter;
import com.nearme.platform.route.RouteCallbackWrapper;
import com.nearme.platform.route.RouteException;

public class SplashRouter implements IMethodRegister {

    @Override
    public void registerMethodRouters(IRouteModule routeModule) {
    }

    @Override
    public Object callMethod(MethodRouter methodRouter, Object instance, Object[] params,
            RouteCallbackWrapper wrapper) throws RouteException {
        throw RouteException.newException(methodRouter);
    }
}
