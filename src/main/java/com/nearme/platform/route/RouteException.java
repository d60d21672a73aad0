/*
 * Checked exception for routing failures; its factory methods put the router's absolute path into
 * the message, or note that the router is null. MethodRouter.invoke catches it and returns a 404
 * response.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class RouteException extends Exception {

    public RouteException(String detailMessage) {
        super(detailMessage);
    }

    public static RouteException newException(MethodRouter methodRouter) {
        if (methodRouter == null) {
            return new RouteException("methodRouter is null!");
        }
        return new RouteException("method register as " + methodRouter.getAbsolutePath()
                + " dispatch error, make sure your dispatching code is right");
    }

    public static RouteException newException(MethodRouter methodRouter, String msg) {
        if (methodRouter == null) {
            return new RouteException("methodRouter is null, " + msg);
        }
        return new RouteException("method register as " + methodRouter.getAbsolutePath()
                + " dispatch error :" + msg);
    }
}
