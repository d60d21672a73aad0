/*
 * Upgrade failure holding an int length; for -1 its message reads "content length error : -1".
 */
package com.heytap.upgrade.exception;

public class ContentLengthException extends UpgradeException {

    private int length;

    public ContentLengthException(int length){
        this.length = length;
    }

    @Override
    public String getMessage() {
        return "content length error : " + this.length;
    }
}
