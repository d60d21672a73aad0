/*
 * Error for a response that could not be parsed. Both constructors clear retryable, and one of
 * them also keeps the response.
 */
package com.platform.usercenter.support.net.toolbox;

/**
 * 说明:  HTTP parse 异常
 */
public class ParseError extends PerformError {

    public ParseError() {
        super();
        this.retryable = false;
    }

    public ParseError(NetworkResponse response) {
        super(response);
        this.retryable = false;
    }

}
