/*
 * Download exception for a missing network; getMessage always returns its fixed text and ignores
 * any message held by its superclasses.
 */
package com.nearme.network.download.exception;

/**
 * Indicate that can't operator network
 *
 */
public class NoNetWorkException extends DownloadException {
    private static final long serialVersionUID = 1L;
    private String defaultMessage = "No Net Work Exception";

    @Override
    public String getMessage() {
        return defaultMessage;
    }
}
