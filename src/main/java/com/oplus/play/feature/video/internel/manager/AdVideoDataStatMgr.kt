/*
 * Reports ad monitoring events for a QgVideoInfo. Each report method looks up the tracking URLs
 * for one track event number through getTrackUrls and sends them through the AdMonitor SDK. When
 * info, its tracks or the matching URLs are missing, the method logs and returns without
 * reporting. Click and play reports first build a MonitorEvent and pass every URL through
 * macroReplaceUrl with it, while exposure reports send the URL list unchanged. initMonitor
 * initialises AdMonitorManager with the app, device brand and region, and opens its debug log in
 * dev mode.
 */
package com.oplus.play.feature.video.internel.manager

import android.content.Context
import com.nearme.play.model.data.entity.QgVideoInfo
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.ixtavio.cmn.biz.monitor.MonitorEvent
import com.ixtavio.monitor.api.AdMonitorManager
import com.ixtavio.monitor.own.api.AdMonitor
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import log.Logger2

object AdVideoDataStatMgr {
    private const val TAG = "AdVideoDataStatMgr"

    private val cache = HashMap<String, Any>()

    @JvmStatic
    private fun getTrackUrls(info: QgVideoInfo?, eventType: Int): List<String> {
        info ?: return ArrayList()
        val tracks = info.tracks ?: return ArrayList()
        tracks.forEach { t ->
            if (eventType == t.event) {
                return t.urls
            }
        }
        return ArrayList()
    }

    /**
     * Shorthand for reportAdClickWithResult with isJumpSuccess true and isHintShowSuccess false,
     * so an installed app is always reported as a successful jump.
     */
    @JvmStatic
    fun reportAdClick(
        context: Context?,
        info: QgVideoInfo?,
        pi: Int,
        v_idx: Int,
        videoEntry: Int,
        upkid: Int,
        uin: String?,
        isAppInstalled: Boolean,
        pt: Int
    ) {
        reportAdClickWithResult(
            context,
            info,
            pi,
            v_idx,
            videoEntry,
            upkid,
            uin,
            isAppInstalled,
            pt,
            true,
            false
        )
    }

    /**
     * isHintShowSuccess is only written to the log, and isJumpSuccess matters only when
     * isAppInstalled is true.
     */
    @JvmStatic
    fun reportAdClickWithResult(
        context: Context?,
        info: QgVideoInfo?,
        pi: Int,
        v_idx: Int,
        videoEntry: Int,
        upkid: Int,
        uin: String?,
        isAppInstalled: Boolean,
        pt: Int,
        isJumpSuccess: Boolean,
        isHintShowSuccess: Boolean
    ) {
        Logger2.log(
            TAG,
            "广告点击 jumpRet=$isJumpSuccess waitingRet=$isHintShowSuccess"
        )
        //上报监测链接 点击
        if (info?.tracks != null) {
            val clickUrls = getTrackUrls(info, 2)
            if (clickUrls.isNullOrEmpty()) {
                Logger2.log(TAG, "广告点击[没有找到事件]")
                return
            }
            val monitorBuilder = MonitorEvent.b_2()
            monitorBuilder.c(pi, v_idx, videoEntry, upkid)
            //点击结果类型
            if (isAppInstalled) {
                if (isJumpSuccess) {
                    Logger2.log(TAG, "cp=$uin cr=4")
                    monitorBuilder.d(MonitorEvent.ClickResultType.QA)
                } else {
                    Logger2.log(TAG, "cp=$uin cr=1")
                    monitorBuilder.d(MonitorEvent.ClickResultType.WEB_URL)
                }
            } else {
                Logger2.log(TAG, "cp=$uin cr=0")
                monitorBuilder.d(MonitorEvent.ClickResultType.OTHER)
            }
            monitorBuilder.b(pt)
            val event = monitorBuilder.a()
            // An exception from any URL ends the loop, so the URLs after it go unreported; the
            // exception is printed and not rethrown.
            try {
                for (url in clickUrls) {
                    val urlNew = AdMonitor.getInstance().macroReplaceUrl(context,url,event)
                    // Every case-sensitive occurrence of "&cp=0" in the macro-replaced URL becomes
                    // "&cp=" followed by uin.
                    val monitorUrl = urlNew.replace("&cp=0","&cp=$uin",false)
                    AdMonitor.getInstance().reportMonitor(context, monitorUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun reportExposureEnd(context: Context?, info: QgVideoInfo?) {
        Logger2.log(TAG, "广告结束曝光")
        if (info == null || info.tracks == null) return
        val viewHideUrlList = getTrackUrls(info, 5)
        if (viewHideUrlList.isNullOrEmpty()) {
            Logger2.log(TAG, "广告结束曝光[没有找到事件]")
            return
        }
        // Unlike clicks and plays, these URLs go to reportMonitor as one list, with no macro
        // replacement.
        AdMonitor.getInstance().reportMonitor(context, viewHideUrlList)
    }

    @JvmStatic
    fun reportExposureStart(context: Context?, info: QgVideoInfo?) {
        Logger2.log(TAG, "广告开始曝光")
        if (info == null || info.tracks == null) return
        val viewHideUrlList = getTrackUrls(info, 1)
        if (viewHideUrlList.isNullOrEmpty()) {
            Logger2.log(TAG, "广告开始曝光[没有找到事件]")
            return
        }
        AdMonitor.getInstance().reportMonitor(context, viewHideUrlList)
    }

    /**
     * Description : 广告视频播放监测事件上报
     */
    @JvmStatic
    fun reportVideoPlay(
        context: Context?,
        info: QgVideoInfo?,
        lastPlayTime: Int,
        isFinish: Boolean
    ) {
        Logger2.log(TAG, "广告视频播放 播放结束=$isFinish")
        if (info == null || info.tracks == null) return
        // isFinish picks the track event: 105 when playback finished, otherwise 101.
        val videoPlayUrlList = getTrackUrls(
            info,
            if (isFinish) 105 else 101
        )
        if (videoPlayUrlList.isNullOrEmpty()) {
            Logger2.log(TAG, "广告视频播放 [没有找到事件]")
            return
        }
        // The event built after builder.e(lastPlayTime) is used to macro-replace each URL. There
        // is no try block here, so an exception leaves the method.
        val builder = MonitorEvent.b_2()
        builder.e(lastPlayTime)
        val monitorEvent = builder.a()
        videoPlayUrlList.forEach {
            val url = AdMonitor.getInstance().macroReplaceUrl(context,it,monitorEvent)
            AdMonitor.getInstance().reportMonitor(context, url)
        }
    }

    @JvmStatic
    fun initMonitor() {
        // 初始化广告监测 SDK
        AdMonitorManager.getInstance().init(
            BaseApp.getInstance(),
            UCDeviceInfoUtil.getBrand(),
            UCDeviceInfoUtil.getCurRegion(),
            null
        )
        val appEnvironment = AppBusinessFacade.getDevModeHelper()
        // The debug log opens only when a dev mode helper exists and reports isReady true; a null
        // helper counts as not ready.
        if (appEnvironment?.isReady == true) {
            AdMonitorManager.getInstance().openDebugLog()
        }
    }
}
