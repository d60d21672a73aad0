package com.nearme.play.app.task

/**
 * Makes the start tasks of a chain by name. A name without a task class of its own gets a
 * NotFoundTask, which does nothing.
 */
class TaskFactoryProvider(val isSubProcess: Boolean) {

    fun createTask(name: String): Task {
        return when (name) {
            "ASYNC_INIT_BASE" -> TaskAsyncInitBase()
            "ASYNC_INIT_WEBVIEW" -> AsyncInitWebViewTask()
            "ASYNC_PERMISSION_INIT_BASE" -> AsyncPermissionInitTask()
            "ASYNC_PERMISSION_PASS_INIT_BASE" -> AsyncPermissionPassInitTask()
            "ASYNC_REQUEST_INSTANTPLATFORM" -> AsyncRequestInstantPlatformTask()
            "INIT_ACCOUNT" -> InitAccountTask()
            "INIT_BUSINESS" -> InitBusinessTask()
            "INIT_NET_WORK" -> InitNetWorkTask()
            "INIT_OAPM" -> InitOapmTask()
            "INIT_TAB" -> InitTabTask()
            "INIT_TBL" -> InitTableTask()
            "PRELOAD", "PERMISSION_PASS_PRELOAD" -> PreloadTask()
            "INIT_THEME" -> InitThemeTask()
            else -> NotFoundTask()
        }
    }
}
