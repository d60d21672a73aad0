/*
 * Binds one video item in the sliding media row to a VideoPlayController: it points the controller
 * at this item's layout, URL, title and display settings, rounds the layout's corners and installs
 * callbacks. A PlayStateListener sends play-start and pause-or-finish statistics, a player-state
 * callback stores the hand-pause flag in the PlayState singleton, and PlaybackListener shows or
 * hides the cover image as playback events arrive. PlayState and SceneSession are the shared
 * state: an interrupt writes its position into SceneSession.timestamp, which the next
 * pause-or-finish report reads as start_time, and isHandPause decides the reported play type.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.holder

import com.nearme.play.R
import app.gamedetail.card.SceneSession
import app.gamedetail.card.VideoCarouselCardRenderer
import app.gamedetail.model.VisibleMediaData
import app.image.ImageLoader
import log.Logger2
import app.player.playback.PlayState
import app.player.playback.PlayerEventAdapter
import app.render.ViewHelper
import app.stat2.StatManager
import app.util.DisplayUtils

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.nearme.play.card.impl.view.VideoLayout
import com.nearme.player.ui.stat.PlayInterruptEnum
import com.nearme.player.ui.stat.PlayStartEnum
import com.oplus.play.standalone.stat.constant.StatConstant

import player.callback.PlayStateListener

import java.text.DecimalFormat

import androidx.recyclerview.widget.RecyclerView

import videoplayer.VideoPlayController

/**
 * listPlayController is a public property so that PlaybackListener can pause it through the
 * holder.
 */
class MediaSlidingVideoViewHolder(itemView: View, val listPlayController: VideoPlayController, val context: Context?) : RecyclerView.ViewHolder(itemView!!) {

    init {
        ViewHelper.setTouchFeedback(itemView, itemView, true)
    }

    companion object {
        /**
         * The tag is taken from VideoCarouselCardRenderer, so this holder's logs appear under that
         * class name.
         */
        private val TAG = VideoCarouselCardRenderer::class.java.simpleName
        /**
         * Called from the controller's player-state callback; a true flag later makes
         * reportPlayStart send "manul" instead of "auto".
         */
        private fun setHandPaused(b: Boolean) {
            Logger2.d(TAG, "onHandPause b = $b")
            PlayState.getInstance().isHandPause = b
        }
    }

    /**
     * The callbacks set here capture position, which every statistic they send reports as
     * cont_pos.
     */
    fun bindVideo(position: Int, visibleMedia: VisibleMediaData, videoTitle: String) {
        val videoLayout: VideoLayout = itemView.findViewById(R.id.media_slide_video_container)
        val videoCover: ImageView = itemView.findViewById(R.id.media_slide_video_thumbnail)
        //设置视频封面
        ImageLoader.loadImageWithDrawable(videoCover, visibleMedia.coverUrl, ColorDrawable(0x0D000000))
        listPlayController.setContainer(videoLayout!!)
        listPlayController.setPlayUrl(visibleMedia.url)
        listPlayController.setTitle(videoTitle)
        listPlayController.setAutoSwitch(true)
        listPlayController.setFullScreen(true)
        //圆角
        listPlayController.setCornerRadius(true, 8f)
        //圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoLayout!!.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    view.getGlobalVisibleRect(Rect())
                    val rect = Rect(0, 0, view.width, view.height)
                    outline.setRoundRect(rect, DisplayUtils.dpToPxByResources(context?.resources, 8f).toFloat())
                }

            }
            videoLayout!!.clipToOutline = true
        }
        // Finish and interrupt send the same pause-or-finish event, and resume and start send the
        // same play-start event.
        listPlayController.setStatCallback(object : PlayStateListener {
            override fun onPlayFinish(playDuration: Int, curPos: Long) {
                reportPauseOrFinish(playDuration, curPos, position)
            }

            override fun onPlayInterrupt(playDuration: Int, interrupt: PlayInterruptEnum, curPos: Long) {
                reportPauseOrFinish(playDuration, curPos, position)
                //记录上一个视频的暂停位置
                SceneSession.getInstance().timestamp = curPos
            }

            override fun onPlayResume(curPos: Long) {
                Logger2.d(TAG, "onPlayResume curPos = $curPos")
                reportPlayStart(position)
            }

            override fun onPlayStart(pse: PlayStartEnum?) {
                // duration here is used only in the log line.
                val duration = listPlayController.getDuration() / 1000
                // pse must be non-null, because the !! on it throws otherwise.
                Logger2.d(TAG, "onPlayStart type = " + pse!!.type + " 当前位置 " + listPlayController.getCurrentPosition() + " 实际时长 " + duration)
                reportPlayStart(position)
            }
        })
        listPlayController.setPlayerStateCallback { b -> setHandPaused(b) }
        // PlaybackListener gets the cover image so it can fade it, and this holder so it can reach
        // the controller.
        listPlayController.setPlayerCallback(PlaybackListener(videoCover, this, position))
        listPlayController.setVideoConfig(visibleMedia.url)
        listPlayController.setScreenDirection(visibleMedia.direction)

        listPlayController.setVideoResizeMode2(3)
    }

    class PlaybackListener(private val view: ImageView, private val holder: MediaSlidingVideoViewHolder, private val position: Int) : PlayerEventAdapter() {

        override fun onSwitchClicked() {
            Logger2.d(TAG, "onSwitchClicked 视频 点击全屏按钮")
            //设置当前的模式是全屏
            PlayState.getInstance().isManualFullScreen = true
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatManager.getEventType(true))
                    .put("mod_id", "2028")
                    .put("page_id", "5304")
                    .put("cont_type", "4")
                    .put("cont_id", "")
                    .put("cont_pos", position.toString() + "")
                    .put("rela_cont_type", "icon")
                    .put("rela_cont_desc", "full_screen")
                    .put("pre_module_id", SceneSession.getInstance().moduleId)
                    .put("pre_page_id", SceneSession.getInstance().pageId)
                    .put("pre_card_id", SceneSession.getInstance().cardId)
                    .send()
        }

        /**
         * State 256 makes the cover fully opaque and 20003 makes it transparent; every other state
         * leaves the cover's alpha unchanged.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger2.d(TAG, "onPlayerStateChanged playbackState = $playbackState")
            when (playbackState) {
                256 -> view.alpha = 1f
                20003 -> view.alpha = 0f    //视频开始播放才将视频封面设置成透明
                else -> {

                }
            }
        }

        /**
         * Returns true for every code; 20003 hides the cover here just as in onPlayerStateChanged,
         * so either event can reveal the video.
         */
        override fun onInfo(what: Int, vararg objects: Any?): Boolean {
            Logger2.d(TAG, "onInfo what = $what")
            when (what) {
                // When autoSwitch is on, this event pauses the video.
                702 -> {
                    if (PlayState.getInstance().autoSwitch) {
                        //自动连播
                        holder.listPlayController.pause()
                    }
                }
                20003 -> {
                    view.alpha = 0f           //视频开始播放才将视频封面设置成透明
                }
            }
            return true
        }
    }

    /**
     * Example: a duration of 95000 ms gives videoDuration 95 and a curPos of 47600 gives endTime
     * 48, so rate formats 48/95 ≈ 0.505 as "0.51". The rate is built from endTime, not from
     * playDuration, which is sent as received.
     */
    fun reportPauseOrFinish(playDuration: Int, curPos: Long, position: Int) {
        val videoDuration = listPlayController.duration / 1000//视频时长，单位s
        // timestamp holds the curPos of the most recent interrupt written by onPlayInterrupt, not
        // necessarily a position in this video.
        val startTime = SceneSession.getInstance().timestamp / 1000//视频播放起始时间，单位s
        val endTime = Math.round((curPos.toDouble() / 1000))//播放结束时间，单位s
        Logger2.d(TAG, "onVideoPauseOrFinishStat playDuration = $playDuration curPos = $curPos videoDuration = $videoDuration")
        var rate = "0.00"//播放完成度：小数点后2位有效
        // A zero duration keeps "0.00"; dividing by it would make the double Infinity or NaN
        // instead.
        if (videoDuration != 0L) {
            rate = DecimalFormat("0.00").format(endTime.toDouble() / videoDuration)
        }
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatManager.getEventType(true))
                .put("scenes_session_id", SceneSession.getInstance().sessionId)
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("pre_module_id", SceneSession.getInstance().moduleId)
                .put("pre_page_id", SceneSession.getInstance().pageId)
                .put("pre_card_id", SceneSession.getInstance().cardId)
                .put("trace_id", SceneSession.getInstance().pageType)
                .put("cont_type", "4")//4-视频
                .put("cont_id", "")//视频ID 无
                .put("cont_pos", position.toString() + "")//视频位置
                .put("video_dur", videoDuration.toString() + "")//视频总时长
                .put("ver_id", SceneSession.getInstance().pageName)//版本ID
                .put("app_id", SceneSession.getInstance().sceneName)//应用ID
                .put("start_time", startTime.toString() + "")//播放起始时间
                .put("play_dur", playDuration.toString() + "")//播放时长
                .put("rate", rate)
                .put("end_time", endTime.toString() + "")//结束时间
                .send()
    }

    fun reportPlayStart(position: Int) {
        // Integer division truncates, so 95900 ms reports 95 s, whereas end_time in
        // reportPauseOrFinish is rounded.
        val duration = listPlayController.duration / 1000
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START, StatManager.getEventType(true))
                .put("scenes_session_id", SceneSession.getInstance().sessionId)
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("pre_module_id", SceneSession.getInstance().moduleId)
                .put("pre_page_id", SceneSession.getInstance().pageId)
                .put("pre_card_id", SceneSession.getInstance().cardId)
                .put("trace_id", SceneSession.getInstance().pageType)
                .put("cont_type", "4")//4-视频
                .put("cont_id", "")//视频ID 无
                .put("cont_pos", position.toString() + "")//视频位置
                .put("video_dur", duration.toString() + "")//视频总时长
                .put("ver_id", SceneSession.getInstance().pageName)//版本ID
                .put("app_id", SceneSession.getInstance().sceneName)//应用ID
                .put("play_type", if (PlayState.getInstance().isHandPause) "manul" else "auto")//播放类型:自动播放（auto）、手工播放（manul）
                .put("window_type", "window")//窗口播放
                .send()
    }
}
