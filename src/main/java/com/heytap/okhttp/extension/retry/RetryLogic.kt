/*
 * Holds per-host retry counts pushed by cloud config. setCloudConfigCtrl subscribes at most once
 * per instance, and each emission replaces the list that getRetryCountFor reads.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class RetryLogic {

    // 如果返回的list 不为null，那就可以使用entities ，但此时的entities 可能为空[]，也可能有值，使用时要注意
    @Volatile
    private var entities: List<RetryEntity>? = null

    @Volatile
    private var subscribed: Boolean = false

    /**
     * 获取某个域名的重试次数，最大为2，如果没有，则返回0
     */
    fun getRetryCountFor(host: String): Int {
        // Only the first entry whose retryUrl equals host is used. A null list (no emission yet)
        // or no match gives 0. Examples: "5" gives 2, "-1" gives 0, "abc" gives 1.
        entities?.forEach {
            if (it.retryUrl == host) {
                try {
                    val count = it.retryCount.toInt()
                    return if (count >= 0) {
                        if (count > 2) 2 else count
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    return 1
                }
            }
        }
        return 0
    }

    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl) {
        if (subscribed) return
        // Setting the flag under the lock lets only one of several concurrent callers go on to
        // subscribe.
        synchronized(this) {
            // double check
            if (subscribed) return
            subscribed = true
        }

        // 订阅云控内容，每次下发时更新实体
        cloudConfigCtrl
            .create(RetryConfigSource::class.java)
            .observeRetryEntities()
            .subscribe {
                entities = it
            }
    }
}
