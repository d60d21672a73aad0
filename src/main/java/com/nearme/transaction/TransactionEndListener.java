package com.nearme.transaction;

import androidx.annotation.Keep;

/**
 * 任务执行结束通知接口
 */
@Keep
public interface TransactionEndListener<T> {

    /**
     * 事务执行成功
     *
     * @param transactionId 事务ID
     * @param errorCode     错误码
     * @param resultId      事务的执行结果ID
     * @param result        事务的执行结果
     */
    void onTransactionSuccess(int transactionId, int errorCode, int resultId, T result);

    /**
     * 事务执行失败
     *
     * @param transactionId   事务ID
     * @param errorCode       错误码
     * @param resultId        事务的执行结果ID
     */
    void onTransactionFailed(int transactionId, int errorCode, int resultId, Object failureCallback);


}
