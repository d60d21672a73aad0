/*
 * Upgrade failure for missing network; when built with a cause, the message appends that cause's
 * toString after the fixed "No Network!" text.
 */
package com.heytap.upgrade.exception;

public class NoNetworkExeption extends UpgradeException{

    private Throwable cause;

    public NoNetworkExeption(){

    }

    public NoNetworkExeption(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String getMessage() {
        return "No Network!" + (cause == null ? "":" AppearanceCause : "+ cause.toString());
    }
}
