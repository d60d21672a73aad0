/*
 * Route node bound to one method implementor. invoke hands the call to the implementor and turns
 * its result into a RouteResponse. A returned RouteResponse passes through unchanged; any other
 * value is wrapped with 200, or with 202 when the wrapper was prepared for async delivery. A
 * missing implementor or a RouteException yields 404.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class MethodRouter extends RouteNode {

    private final IMethodImplementor implementor;

    public MethodRouter(String fullPath, IMethodImplementor implementor) {
        super(fullPath);
        this.implementor = implementor;
    }

    public RouteResponse invoke(Object instance, Object[] params, RouteCallbackWrapper wrapper) {
        try {
            if (implementor != null) {
                Object result = implementor.callMethod(this, instance, params, wrapper);

                RouteResponse response = null;
                if (result instanceof RouteResponse) {
                    response = (RouteResponse) result;
                } else {
                    // 202 tells the caller the final result will arrive later through
                    // onRouteAsynExecuteComplete; a null wrapper always gives 200.
                    if (wrapper != null && wrapper.isAsync()) {
                        response = new RouteResponse(RouteResponse.STATUS_ACCEPTED, result);
                    } else {
                        response = new RouteResponse(RouteResponse.STATUS_OK, result);
                    }
                }
                return response;
            } else {
                RouteLog.log("MethodRouter[" + getAbsolutePath() + "] invoke failed: IMethodImplementor = null!!");
            }
        } catch (RouteException e) {
            RouteLog.log("MethodRouter[" + getAbsolutePath() + "] invoke["
                    + describeInvocation(instance, params)
                    + "] exception, make sure your method url and params are right!");
            e.printStackTrace();
        }
        // Reached both when the implementor is null and after a RouteException; other exceptions
        // are not caught and reach the caller.
        return new RouteResponse(RouteResponse.STATUS_NOT_FOUND);
    }

    /**
     * For instance "x" and params {1, "a"} this builds "instance:x, params:{ 1, a }"; a null array
     * gives "params:null".
     */
    private String describeInvocation(Object instance, Object[] param) {
        StringBuilder sb = new StringBuilder();
        sb.append("instance:").append(instance)
                .append(", params:");
        if (param == null) {
            sb.append("null");
        } else {
            sb.append("{ ");
            final int size = param.length;
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(param[i]);
            }
            sb.append(" }");
        }
        return sb.toString();
    }
}
