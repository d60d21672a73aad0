/*
 * Combines router interceptors into one that asks each in turn and reports interception as soon as
 * one accepts the route.
 */
package com.heytap.webview.extension

import android.content.Context

import com.heytap.webview.extension.activity.RouterData
import com.heytap.webview.extension.config.IRouterInterceptor

internal class RouterInterceptorGroup : IRouterInterceptor {

    private val routerInterceptors = ArrayList<IRouterInterceptor>()

    // The most recently added interceptor is consulted first.
    fun add(routerInterceptor: IRouterInterceptor) {
        routerInterceptors.add(0, routerInterceptor)
    }

    override fun intercept(
            context: Context,
            router: RouterData
    ): Boolean {
        // Stops at the first true, so later interceptors are skipped; an empty group returns
        // false.
        routerInterceptors.forEach {
            if (it.intercept(context, router)) {
                return true
            }
        }
        return false
    }
}
