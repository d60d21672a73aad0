package com.nearme.play.module.personalpolicy

/**
 * One collected value and when it was collected.
 */
class CollectRecordInfo(val content: String?, val time: Long = System.currentTimeMillis())
