/*
 * Base download exception whose message falls back to the standard Throwable message when its own
 * field is null or empty.
 */
package com.nearme.network.download.exception;

import android.text.TextUtils;

public class DownloadException extends Exception {
    private String message;

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(message) ? super.getMessage() : message;
    }
}
