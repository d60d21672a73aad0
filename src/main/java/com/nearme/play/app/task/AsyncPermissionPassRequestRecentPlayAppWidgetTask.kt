package com.nearme.play.app.task

import app.convert.RecentPlayBannerMgr

/**
 * Runs under ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET: asks the server for the
 * strategy of the banner that offers the recent-play widget.
 */
class AsyncPermissionPassRequestRecentPlayAppWidgetTask : Task("ASYNC_PERMISSION_PASS_REQUEST_RECENT_PLAY_APP_WIDGET", true) {
    override fun execute(name: String) {
        RecentPlayBannerMgr.requestStrategy()
    }
}
