/*
 * Maps a start-task name to a new Task object through one when expression. A caller builds each
 * step of a start chain by passing that step's name to createTask.
 */
package com.nearme.play.app.task

/**
 * Makes the start tasks of a chain by name. A name without a task class of its own gets a
 * NotFoundTask, which does nothing.
 */
class TaskFactoryProvider(val isSubProcess: Boolean) {

    /**
     * Each call builds a new task object, so two calls with the same name give two distinct
     * instances. No task is cached or shared between chains. Matching is exact and case-sensitive,
     * so "init_base" falls through to the else branch.
     */
    fun createTask(name: String): Task {
        // PRELOAD and PERMISSION_PASS_PRELOAD both yield a PreloadTask, and INIT_TBL yields
        // InitTableTask. Any name that is not listed, including an empty string, gets the fallback
        // task instead of an exception, so a misspelt name drops that step without any error.
        return when (name) {
            "ASYNC_INIT_AD_VIDEO_STAT_SDK" -> AsyncInitAdVideoStatSdkTask()
            "ASYNC_INIT_BASE" -> TaskAsyncInitBase()
            "ASYNC_INIT_CRASH" -> AsyncInitCrashTask()
            "ASYNC_INIT_LOG" -> AsyncInitLogTask()
            "ASYNC_INIT_NET_WORK_STATE" -> AsyncInitNetWorkStateTask()
            "ASYNC_INIT_OAPS" -> AsyncInitOapsTask()
            "ASYNC_INIT_RED_POINT" -> AsyncInitRedPointTask()
            "ASYNC_INIT_WEBVIEW" -> AsyncInitWebViewTask()
            "ASYNC_PERMISSION_INIT_BASE" -> AsyncPermissionInitTask()
            "ASYNC_PERMISSION_PASS_INIT_APP_CONFIG" -> AsyncPermissionPassInitAppConfigTask()
            "ASYNC_PERMISSION_PASS_INIT_BASE" -> AsyncPermissionPassInitTask()
            "ASYNC_PERMISSION_PASS_INIT_BUSINESS" -> AsyncPermissionPassInitBusinessTask()
            "ASYNC_PERMISSION_PASS_INIT_PUSH" -> AsyncPermissionPassInitPushTask()
            "ASYNC_PERMISSION_PASS_INIT_USER_ASSETS" -> AsyncPermissionPassInitUserAssetsTask()
            "ASYNC_PERMISSION_PASS_PRE_REQUEST_EXIT_GUIDE_DIALOG_DATA" -> AsyncPermissionPassPreRequestExitGuideDialogDataTask()
            "ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET" -> AsyncPermissionPassRequestRecentPlayAppWidgetTask()
            "ASYNC_REQUEST_ASSIST_SCREEN_GUIDE" -> AsyncRequestAssistScreenGuideTask()
            "ASYNC_REQUEST_INSTANTPLATFORM" -> AsyncRequestInstantPlatformTask()
            "INIT_ACCOUNT" -> InitAccountTask()
            "INIT_BASE" -> InitBaseTask()
            "INIT_BUSINESS" -> InitBusinessTask()
            "INIT_COMMON_BASE" -> InitCommonBaseTask()
            "INIT_NET_WORK" -> InitNetWorkTask()
            "INIT_OAPM" -> InitOapmTask()
            "INIT_SPLASH" -> InitSplashTask()
            "INIT_TAB" -> InitTabTask()
            "INIT_TBL" -> InitTableTask()
            "PRELOAD", "PERMISSION_PASS_PRELOAD" -> PreloadTask()
            "SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG" -> SyncPermissionPassInitCloudConfigTask()
            "INIT_THEME" -> InitThemeTask()
            else -> NotFoundTask()
        }
    }
}
