// Stand-in for the HTTP DNS SDK's ConnectResult: the outcome of one connection attempt to a resolved address.
package com.heytap.httpdns;

public class ConnectResult {

    private final int errorCode;
    private final long cost;
    private final Throwable error;

    public ConnectResult(int errorCode, long cost, Throwable error) {
        this.errorCode = errorCode;
        this.cost = cost;
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Time the attempt took, in ms. */
    public long getCost() {
        return cost;
    }

    public Throwable getError() {
        return error;
    }
}
