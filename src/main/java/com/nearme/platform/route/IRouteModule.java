/*
 * Target that registrars use to bind a method implementor or jump implementor to a full path.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public interface IRouteModule {

    void registerMethod(IMethodImplementor register, String fullPath);

    void registerJump(IJumpImplementor implementor, String fullPath);
}
