package com.nearme.play.app.task

import com.oplus.play.feature.video.internel.manager.AdVideoDataStatMgr

/**
 * Runs under ASYNC_INIT_AD_VIDEO_STAT_SDK: initialises the ad monitoring SDK that the ad videos
 * report their plays to.
 */
class AsyncInitAdVideoStatSdkTask : Task("ASYNC_INIT_AD_VIDEO_STAT_SDK", true) {
    override fun execute(name: String) {
        AdVideoDataStatMgr.initMonitor()
    }
}
