package com.nearme.play.module.personalpolicy

/**
 * What has been collected of one kind of personal information.
 */
class CollectDetailInfo(val type: CollectInfoType, var collectRecords: ArrayList<CollectRecordInfo>?)
