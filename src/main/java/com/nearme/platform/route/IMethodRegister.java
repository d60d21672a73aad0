package com.nearme.platform.route;

import keep.KeepAnnotation;

@KeepAnnotation
public interface IMethodRegister extends IMethodImplementor {

    /**
     * Called so that the implementor can add its method routes to the module.
     */
    void registerMethodRouters(IRouteModule routeModule);
}
