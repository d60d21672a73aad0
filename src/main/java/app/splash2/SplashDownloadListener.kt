/*
 * Receives OkDownload callbacks for one splash video download queued by SplashVideoCache.download.
 * Every callback except taskEnd only logs under the splash_v1 tag. taskEnd finishes the job: on
 * completion it renames the cache's temp file to the final file and notifies the callback,
 * otherwise it reports the end cause, and then it releases the URL's slot in the cache's task map.
 */
package app.splash2

import log.Logger2
import app.splash3.SplashStat
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

class SplashDownloadListener(
    private val url: String?,
    private val cache: SplashVideoCache,
    private val callback: VideoCacheCallback?
) : DownloadListener4WithSpeed() {
    override fun taskStart(task: DownloadTask) {
        Logger2.info("splash_v1", "download taskStart")
    }

    override fun progressBlock(
        task: DownloadTask,
        blockIndex: Int,
        currentBlockOffset: Long,
        speed: SpeedCalculator
    ) {
        Logger2.info("splash_v1", "download progressBlock")
    }

    override fun infoReady(
        task: DownloadTask,
        blockInfo: BreakpointInfo,
        fromBreakpoint: Boolean,
        info: Listener4SpeedAssistExtend.Listener4SpeedModel
    ) {
        Logger2.info("splash_v1", "download infoReady")
    }

    override fun progress(task: DownloadTask, increaseBytes: Long, speed: SpeedCalculator) {
        Logger2.info("splash_v1", "download progress ${increaseBytes} === > ${speed}")
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, speed: SpeedCalculator) {
        Logger2.info("splash_v1", "download blockEnd")
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {
        Logger2.info("splash_v1", "download connectEnd")
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {
        Logger2.info("splash_v1", "download connectStart")
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, speed: SpeedCalculator) {
        // A null URL makes taskEnd do nothing at all: no log, no report and no map cleanup.
        url?.also { url ->
            Logger2.info("splash_v1", "download taskEnd cause = ${cause.name}")
            if (EndCause.COMPLETED.name == cause.name) {
                // renameTmpFile returns Boolean?, so comparing with true treats null like false; a
                // failed rename neither calls back nor reports.
                if (cache.renameTmpFile(url) == true) {
                    Logger2.info("splash_v1", "download splash rename success")
                    callback?.onSuccess()
                }
            } else {
                // Every end other than completion, such as an error or cancellation, is reported
                // with code 8 and the cause name.
                SplashStat.report(8, cause.name)
            }
            // Removing the entry on every end lets a later download call for this URL start a new
            // task.
            cache.tasks.remove(url)
        }
    }
}
