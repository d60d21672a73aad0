/*
 * A ProxyCacheException subtype that carries a cause, so callers can catch this case apart from
 * other proxy cache failures.
 */
package com.nearme.videocache;

public class InterruptedProxyCacheException extends ProxyCacheException {

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
