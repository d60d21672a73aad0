package com.nearme.play.app.task

import redpoint.RedPointManager

/**
 * Runs under ASYNC_INIT_RED_POINT: builds the red point tree, which every red point key is looked
 * up in.
 */
class AsyncInitRedPointTask : Task("ASYNC_INIT_RED_POINT", true) {
    override fun execute(name: String) {
        RedPointManager.getInstance().initTree()
    }
}
