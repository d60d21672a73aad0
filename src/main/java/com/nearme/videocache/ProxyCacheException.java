/*
 * Checked exception for proxy cache failures; both constructors append ". Version: " to the given
 * message.
 */
package com.nearme.videocache;

public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message + ". Version: ");
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message + ". Version: ", cause);
    }
}
