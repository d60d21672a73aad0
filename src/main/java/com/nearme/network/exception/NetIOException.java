package com.nearme.network.exception;

/**
 * On this exception, it indicate internet is error.
 */
public class NetIOException extends BaseDALException {
}
