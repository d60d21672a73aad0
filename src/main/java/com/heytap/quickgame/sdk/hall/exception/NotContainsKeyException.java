/*
 * Checked exception whose message is always the fixed text set in its constructor.
 */
package com.heytap.quickgame.sdk.hall.exception;

public class NotContainsKeyException extends Exception {

    public NotContainsKeyException() {
        super("not containsKey!");
    }
}
