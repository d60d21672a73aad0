package com.heytap.upgrade.exception;

// Stand-in for the upgrade SDK's base exception.
public class UpgradeException extends Exception {

    public UpgradeException() {
    }

    public UpgradeException(String message) {
        super(message);
    }
}
