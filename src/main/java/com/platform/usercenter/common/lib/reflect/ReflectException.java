/*
 * An unchecked exception, created either empty or wrapping another throwable as its cause, so
 * callers need not declare it.
 */
package com.platform.usercenter.common.lib.reflect;

public class ReflectException extends RuntimeException {

    /**
     * Generated UID
     */
    private static final long serialVersionUID = -6213149635297151442L;

    /**
     * Constructor
     */
    public ReflectException() {
        super();
    }

    public ReflectException(Throwable e) {
        super(e);
    }

}
