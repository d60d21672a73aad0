package com.oplus.play.feature.splash.internel.data.model.entity

/**
 * 资源数据
 */
data class SplashDataEntity(
    var id: Long = 0L,
    var showType: String?,
    var showUrl: String?,
    var showTime: Int = 0,
    var showContentMd5: String?,
    var showUrlMd5: String?,
    var jumpUrl: String?,
    var isSkip: Boolean = false,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var adInfo: AdInfoDataDto?,
    var ext: Map<String,Any>?,
    var stat: Map<String, String>?,
    var displayTimes: Int = 0,
    var contentId: Long = 0L,
    var logoPic: String?,
    var logoPicSize: String?,
    var keepSkip: Boolean = false,
    var frequencyTimes: Int = 0,
    var forceSwitch: Boolean = false,
    var lastTime: Long = 0L,
    var dayNumber: Int = 0,
    var slideUpTipsText: String?,
    var slideUpJumpText: String?,
    var clickJumpText: String?,
    var jumpType: Int = 0,
    var isVideoDownloadComplete: Boolean = false,
    var splashVideo: SplashVideoEntity?
)
