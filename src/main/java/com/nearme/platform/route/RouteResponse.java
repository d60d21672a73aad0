/*
 * Result of a route call: an HTTP-like status (200, 202, 404) and optional content. The typed
 * getContent returns the content only when its runtime class is assignable to the expected class,
 * otherwise the default. For example, Integer content returns as is for Number.class but yields
 * the default for String.class or int.class.
 */
package com.nearme.platform.route;

import androidx.annotation.Keep;

@Keep
public class RouteResponse {

    public static final int STATUS_OK = 200;
    public static final int STATUS_ACCEPTED = 202;
    public static final int STATUS_NOT_FOUND = 404;

    public final int status;
    private Object content;

    public RouteResponse(int status) {
        this.status = status;
    }

    public RouteResponse(int status, Object content) {
        this.status = status;
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    private static boolean isAssignable(Class<?> to, Class<?> from) {
        // The identity check also covers both arguments being null; a single null side is never
        // assignable.
        return to == from || (to != null && from != null && to.isAssignableFrom(from));
    }

    public <T> T getContent(Class<T> expected, T defVale) {
        if (content != null && isAssignable(expected, content.getClass())) {
            return (T) content;
        }
        return defVale;
    }
}
