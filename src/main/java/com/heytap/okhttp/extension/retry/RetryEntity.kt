package com.heytap.okhttp.extension.retry

import cloudconfig.annotation.FieldIndex
import n5.ConfigEntity

/**
 * 云控返回的重试配置
 * 注意 这里[RetryEntity]的定义只是对应云控返回的字符串的定义，在处理业务逻辑时，是作为String使用
 */
@ConfigEntity
data class RetryEntity(
    @FieldIndex(index = 1) val retryUrl: String = "",
    @FieldIndex(index = 2) val retryCount: String = ""
)
