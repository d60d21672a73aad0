/*
 * Contract for the resource download component. ResLoadingView starts it with downloadRes and
 * follows it through setListener, and NativeLibLoader builds a library path from getResVersion.
 */
package com.oplus.play.middleware.comp.common.res

import core.ComponentLifecycle

interface ResLoadingService : ComponentLifecycle {

    fun isLoading():Boolean
    fun isDownloadError():Boolean
    fun downloadRes()
    fun setListener(listener: ResDownloader.ResDownloadListener?)

    fun getResVersion():String

    fun observeLoading(onReadyCallback: ((Boolean) -> Unit)?)

    fun initWhenPermissionPass()

    fun release()

}
