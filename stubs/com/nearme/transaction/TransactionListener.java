// Stand-in for the platform base library's TransactionListener: the callback a transaction or request reports its result to.
package com.nearme.transaction;

public interface TransactionListener<T> {

    void onTransactionSucess(int type, int id, int code, T result);

    void onTransactionFailed(int type, int id, int code, Object failedReason);
}
