package com.nearme.network.download.exception;

/**
 * Indicate that sd no mounted.  
 */
public class SDUnMountException extends DiskErrorException {

}
