/*
 * Declares the cloud-config stream of retry entries that RetryLogic subscribes to.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * 观察云控返回值
 */
interface RetryConfigSource {
    fun observeRetryEntities(): Observable<List<RetryEntity>>
}
