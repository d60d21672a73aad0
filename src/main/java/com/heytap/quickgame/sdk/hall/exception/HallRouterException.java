/*
 * Checked exception with no message or cause; only its type tells callers what failed.
 */
package com.heytap.quickgame.sdk.hall.exception;

public class HallRouterException extends Exception {

    public HallRouterException() {

    }
}
