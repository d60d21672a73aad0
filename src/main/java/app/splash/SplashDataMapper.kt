/*
 * Maps a server SplashDto into a SplashDataEntity, then logs the result. Display and content
 * fields come from the DTO. Client-side state (ad info, force switch, last time, day count, video
 * download flag) is kept from a previously stored entity. With no prior entity, that state falls
 * back to null, false or zero.
 */
package app.splash

import com.heytap.cdo.splash.domain.dto.SplashDto
import com.heytap.cdo.splash.domain.dto.SplashVideo
import com.oplus.play.feature.splash.internel.data.model.entity.AdInfoDataDto
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashVideoEntity
import log.Logger2

object SplashDataMapper {
    fun convert(splashData: SplashDto, entity: SplashDataEntity?): SplashDataEntity {
        // Ad info comes only from the old entity, never from splashData; it is copied into a new
        // AdInfoDataDto and is null when entity or its adInfo is null.
        val adInfoDataDto = entity?.adInfo?.let {
            AdInfoDataDto(
                it.adId,
                it.adPos,
                it.exposeBeginUrls,
                it.exposeEndUrls,
                it.clickUrls,
                it.transparent
            )
        }

        // A few names differ between the two types: isKeepSkip feeds keepSkip and jumpForm feeds
        // jumpType.
        val svrSplashListData = SplashDataEntity(
            id = splashData.id,
            showType = splashData.showType,
            showUrl = splashData.showUrl,
            showTime = splashData.showTime,
            showContentMd5 = splashData.showContentMd5,
            showUrlMd5 = splashData.showUrlMd5,
            jumpUrl = splashData.jumpUrl,
            isSkip = splashData.isSkip,
            startTime = splashData.startTime,
            endTime = splashData.endTime,
            adInfo = adInfoDataDto,
            ext = splashData.ext,
            stat = splashData.stat,
            displayTimes = splashData.displayTimes,
            contentId = splashData.contentId,
            logoPic = splashData.logoPic,
            logoPicSize = splashData.logoPicSize,
            keepSkip = splashData.isKeepSkip,
            frequencyTimes = splashData.frequencyTimes,
            forceSwitch = entity?.forceSwitch ?: false,
            lastTime = entity?.lastTime ?: 0L,
            dayNumber = entity?.dayNumber ?: 0,
            slideUpTipsText = splashData.slideUpTipsText,
            slideUpJumpText = splashData.slideUpJumpText,
            clickJumpText = splashData.clickJumpText,
            jumpType = splashData.jumpForm,
            isVideoDownloadComplete = entity?.isVideoDownloadComplete ?: false,
            splashVideo = splashData.splashVideo?.let {
                // Built only when the DTO carries a splashVideo; otherwise splashVideo stays null.
                SplashVideoEntity(
                    picUrl = it.picUrl,
                    videoId = it.videoId,
                    videoUrl = it.videoUrl
                )
            }
        )
        // Logs the whole entity through its string form.
        Logger2.log(
            "splash_v1",
            "svrSplashListData$svrSplashListData"
        )
        return svrSplashListData
    }
}
