package com.nearme.play.app.task

import com.oplus.play.middleware.comp.common.feature.cloudconfig.core.CloudConfigDelegate

/**
 * Runs under SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG: loads the cloud switches of CloudKeyManager,
 * each kept in the cache and prefs that their readers (the stat agent's expose switch) read.
 */
class SyncPermissionPassInitCloudConfigTask : Task("SYNC_PERMISSION_PASS_INIT_CLOUD_CONFIG") {
    override fun execute(name: String) {
        CloudConfigDelegate.loadBasicData()
    }
}
