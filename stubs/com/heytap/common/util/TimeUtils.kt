// Stand-in for the network SDK's time helper: the wall-clock time in milliseconds.
package com.heytap.common.util

fun currentTime(): Long = System.currentTimeMillis()
