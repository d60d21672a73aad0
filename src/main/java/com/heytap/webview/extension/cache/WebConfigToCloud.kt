/*
 * Converts the string settings of a WebCacheConfig into the enum values and id the cloud client
 * builder takes.
 */
package com.heytap.webview.extension.cache

import cloudconfig.Env

import cloudapi.AreaCode

import logging.LogLevel

class WebConfigToCloud(private val mWebCacheConfig: WebCacheConfig) {
    fun getAreaCode(): AreaCode {
        // valueOf throws IllegalArgumentException when no constant has that name.
        return AreaCode.valueOf(mWebCacheConfig.areaCode)
    }

    fun getEnv(): Env {
        return Env.valueOf(mWebCacheConfig.env)
    }

    fun getProductId(): String {
        return mWebCacheConfig.productId
    }

    fun getlogLevel(): LogLevel {
        return LogLevel.valueOf(mWebCacheConfig.getlogLevel())
    }

}
