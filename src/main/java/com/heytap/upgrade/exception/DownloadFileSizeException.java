/*
 * Upgrade failure comparing sizes; the constructor takes the real size first, so (10, 20) yields
 * "expected size 20 but real size 10".
 */
package com.heytap.upgrade.exception;

public class DownloadFileSizeException extends UpgradeException{

    private long realSize;
    private long expectedSize;

    public DownloadFileSizeException(long realSize, long expectedSize){
        this.realSize = realSize;
        this.expectedSize = expectedSize;
    }

    @Override
    public String getMessage() {
        return "expected size "+expectedSize+ " but real size "+realSize;
    }
}
