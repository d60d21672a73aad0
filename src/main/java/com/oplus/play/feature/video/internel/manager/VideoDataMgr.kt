/*
 * Loads pages of video lists and hands them to two callbacks, one for ad videos and one for
 * ordinary videos. For page 0 it requests 9 ad videos and one ordinary video, and it prefers an
 * ordinary video saved earlier with cacheNotExposeVideo over a network request. Page-0 results
 * pass through processData, which uses tempVideoInfoList to drop from the second list any video
 * already in the first. Later pages request 10 ad videos and skip that filtering. Network requests
 * go through QgVideoInfoManager, and VideoDataCallback turns failures into null results.
 */
package com.oplus.play.feature.video.internel.manager

import account.UserServiceHelper
import app.util.JsonUtils
import com.nearme.common.util.NetworkUtil
import com.nearme.play.model.data.entity.QgVideoInfo
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.MmkvPreferences
import game.video.QgVideoListResult
import log.Logger2

/**
 * Description : 视频数据管理类
 *
 */
class VideoDataMgr {
    /**
     * MMKV file name used by getHelper; the cached video is stored in it under the FIRST_VIDEO
     * key.
     */
    private val FILE_NAME = "quickgame.video.list"
    private val FIRST_VIDEO = "next_video"
    /**
     * Baseline list for duplicate filtering. It is cleared at the start of each requestDataList
     * call and set by the first processData call that runs after that.
     */
    private var tempVideoInfoList: List<QgVideoInfo>? = null
    /**
     * Keeps the entries of adInfo whose videoId appears nowhere in oldInfo, in their original
     * order. A null adInfo gives null, and a null oldInfo returns adInfo itself. For example, ids
     * [a, b, c] checked against [b] give [a, c].
     */
    private fun filterVideoInfo(
        adInfo: List<QgVideoInfo>?,
        oldInfo: List<QgVideoInfo>?
    ): List<QgVideoInfo>? {
        adInfo ?: return null
        oldInfo ?: return adInfo
        val newInfo = ArrayList<QgVideoInfo>()
        adInfo.forEach { nInfo ->
            var find = false
            oldInfo?.forEach { oInfo ->
                if (nInfo.videoId == oInfo.videoId) {
                    find = true
                    // This return ends only the current inner lambda call. The outer scan goes on,
                    // but find stays true.
                    return@forEach
                }
            }
            if (!find) {
                newInfo.add(nInfo)
            }
        }
        return newInfo
    }

    private fun getCacheVideo(): QgVideoInfo? {
        // Any exception, including a stored value that is not a String, yields null. A parsed
        // video without gameInfo is also discarded.
        return try {
            getHelper().getValue(FIRST_VIDEO, "").let {
                JsonUtils.fromJson(
                    it as String,
                    QgVideoInfo::class.java
                )?.apply {
                    if (gameInfo == null) {
                        return null
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private var mHelper: MmkvPreferences? = null

    /**
     * Created on first use and then reused for every read and write.
     */
    private fun getHelper(): MmkvPreferences {
        if (mHelper == null) {
            mHelper = MmkvPreferences(BaseApp.getInstance(), FILE_NAME)
        }
        return mHelper as MmkvPreferences
    }

    private fun processData(
        isAd: Boolean,
        data: QgVideoListResult?,
        callback: ((isAd: Boolean, isCache: Boolean, data: QgVideoListResult?) -> Unit)?
    ) {
        var isCache = false
        var preTag = "processData video"
        if (isAd) {
            preTag += "_ad"
        }
        Logger2.log(TAG, "$preTag data return: $data")
        Logger2.log(TAG, "$preTag data size1: ${data?.qgVideoInfoList?.size}")
        // Whichever list reaches this method first becomes the baseline and is passed on
        // unfiltered with isCache false. Each later list has already-seen ids removed and is
        // flagged isCache true; for example, a baseline of [a, b] turns a later [b, c] into [c].
        if (tempVideoInfoList != null) {
            isCache = true
            Logger2.log(TAG, "$preTag data filter")
            data?.let {
                filterVideoInfo(it.qgVideoInfoList, tempVideoInfoList)?.let { newList ->
                    it.qgVideoInfoList = newList
                }
            }
            Logger2.log(TAG, "$preTag data size2: ${data?.qgVideoInfoList?.size}")
        } else {
            tempVideoInfoList = data?.qgVideoInfoList
        }
        callback?.invoke(isAd, isCache, data)
    }

    private fun requestVideoList(
        page: Int,
        isAd: Boolean,
        callback: (data: QgVideoListResult?) -> Unit
    ) {
        // Default page size of 10, used for ad pages after the first.
        requestVideoList(page, 10, isAd, callback)
    }

    fun cacheNotExposeVideo(data: QgVideoInfo) {
        // Overwrites the single stored video. The next page-0 request reads it back through
        // getCacheVideo instead of asking the network.
        getHelper().putAsync(FIRST_VIDEO, JsonUtils.toJson(data))
    }

    /**
     * Description
     *
     * @param page 请求page
     * @param videoCall 请求之后的回调函数
     */
    fun requestDataList(
        page: Int,
        videoCall: ((isCache: Boolean, data: QgVideoListResult?) -> Unit)?,
        adVideoCall: ((isCache: Boolean, data: QgVideoListResult?) -> Unit)?
    ) {
        // Reset first so that filtering compares only the lists from this call. A null videoCall
        // then stops everything, including the ad request.
        tempVideoInfoList = null
        videoCall ?: return
        Logger2.log(TAG, "start request video data: page=$page")
        if (page == 0) {
            // 请求广告视频
            this.requestVideoList(page, 9, true) { iadInfo ->
                Logger2.log(TAG, "广告视频 data return: $iadInfo")
                this.processData(true, iadInfo) { _, isadCache, adInfo ->
                    adVideoCall?.invoke(isadCache, adInfo)
                }
            }
            // 请求普通视频, 优先使用缓存数据
            val cacheVideo = getCacheVideo()
            if (cacheVideo != null) {
                Logger2.log(TAG, "请求普通视频 来源缓存 gameInfo=${cacheVideo.gameInfo == null}")
                // When NetworkUtil.i returns false, the method returns and videoCall is never
                // invoked for this page.
                if (!NetworkUtil.i(BaseApp.getInstance())) {
                    return
                }
                val tInfo = QgVideoListResult()
                tInfo.qgVideoInfoList = listOf(cacheVideo)
                // The cached video is delivered through videoCall.
                this.processData(false, tInfo) { _, isadCache, adInfo ->
                    videoCall.invoke(isadCache, adInfo)
                }
            } else {
                Logger2.log(TAG, "请求普通视频 来源网络")
                // Without a cached video, exactly one ordinary video is requested from the
                // network.
                requestVideoList(0, 1, false) {
                    Logger2.log(TAG, "普通视频 data return: $it")
                    this.processData(false, it) { _, isTrueCache, tInfo ->
                        videoCall.invoke(isTrueCache, tInfo)
                    }
                }
            }
        } else {
            // Later pages skip processData, so no filtering happens and adVideoCall always
            // receives isCache true.
            this.requestVideoList(page, true) {
                Logger2.log(TAG, "广告视频 data return: $it")
                adVideoCall?.invoke(true, it)
            }
        }
    }

    private fun requestVideoList(
        page: Int,
        pageSize: Int,
        isAd: Boolean,
        callback: (data: QgVideoListResult?) -> Unit
    ) {
        // Every request goes through QgVideoInfoManager with the current platform token, and
        // VideoDataCallback hands back the result, or null on failure.
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).queryVideoPageInternal(
            UserServiceHelper.platformToken(),
            page,
            pageSize,
            VideoDataCallback(callback),
            true,
            false,
            isAd
        )
    }

    companion object {
        const val TAG = "VideoDataMgr"
    }
}
