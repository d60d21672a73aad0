// Stand-in for the network library's BaseDALException: the checked failure of a network or data-access call, with an error code.
package com.nearme.network.exception;

public class BaseDALException extends Exception {

    protected Throwable mThrowable;

    public BaseDALException() {
        super();
    }

    public BaseDALException(String message) {
        super(message);
    }

    public BaseDALException(Throwable throwable) {
        super(throwable);
        mThrowable = throwable;
    }

    /**
     * The error code; -1 when none is known.
     */
    public int getErrorCode() {
        return -1;
    }
}
