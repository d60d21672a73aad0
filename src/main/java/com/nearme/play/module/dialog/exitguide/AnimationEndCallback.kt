/*
 * Declares a single callback for reporting that an animation has finished.
 */
package com.nearme.play.module.dialog.exitguide

interface AnimationEndCallback {

    // 动画结束
    fun animatorEnd()
}
