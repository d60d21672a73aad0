/*
 * Groups string keys for play parameters; each key's value is the camel-case spelling of its
 * constant's name.
 */
package com.nearme.play.card.impl.util

object ParamsKey {
    const val PLAY_TYPE:String = "playType"
    const val IS_MUTE:String = "isMute"
    const val PLAY_DURATION:String = "playDuration"
    const val TOTAL_PLAY_DURATION:String = "totalPlayDuration"
    const val PLAY_RATE:String = "playRate"
    const val REPLAY_TIMES:String = "replayTimes"
    const val END_TIME:String = "endTime"
    const val START_TIME:String = "startTime"
}
