/*
 * Holds a splash video's picture, id and URL; videoId defaults to "0" when omitted.
 */
package com.oplus.play.feature.splash.internel.data.model.entity

data class SplashVideoEntity(
    var picUrl: String?,
    var videoId: String? = "0",
    var videoUrl: String?
)
