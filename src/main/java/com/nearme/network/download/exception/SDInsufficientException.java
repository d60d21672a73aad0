package com.nearme.network.download.exception;

/**
 * Indicate that sd has no space left.  
 *
 */
public class SDInsufficientException extends DiskErrorException {

}
