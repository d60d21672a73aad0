package app.splash2

import app.plugin.SplashCallback
import log.Logger2
import app.splash3.SplashStat
import download.c_2
import app.splash2.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import download.listener.b_2

class SplashDownloadListener(
    private val url: String?,
    private val cache: SplashVideoCache,
    private val callback: SplashCallback?
) : b_2() {
    override fun a(task: DownloadTask) {
        Logger2.info("splash_v1", "download taskStart")
    }

    override fun f(
        task: DownloadTask,
        blockIndex: Int,
        currentBlockOffset: Long,
        speed: c_2
    ) {
        Logger2.info("splash_v1", "download progressBlock")
    }

    override fun g(
        task: DownloadTask,
        blockInfo: e9.c_2,
        fromBreakpoint: Boolean,
        info: m9.b_2.b_3
    ) {
        Logger2.info("splash_v1", "download infoReady")
    }

    override fun h(task: DownloadTask, increaseBytes: Long, speed: c_2) {
        Logger2.info("splash_v1", "download progress ${increaseBytes} === > ${speed}")
    }

    override fun i(task: DownloadTask, blockIndex: Int, info: e9.a_2?, speed: c_2) {
        Logger2.info("splash_v1", "download blockEnd")
    }

    override fun o(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {
        Logger2.info("splash_v1", "download connectEnd")
    }

    override fun s(
        task: DownloadTask,
        blockIndex: Int,
        headers: MutableMap<String, MutableList<String>>
    ) {
        Logger2.info("splash_v1", "download connectStart")
    }

    override fun u(task: DownloadTask, cause: EndCause, e: Exception?, speed: c_2) {
        url?.also { url ->
            Logger2.info("splash_v1", "download taskEnd cause = ${cause.name}")
            if (EndCause.COMPLETED.name == cause.name) {
                if (cache.renameTmpFile(url) == true) {
                    Logger2.info("splash_v1", "download splash rename success")
                    callback?.onSuccess()
                }
            } else {
                SplashStat.report(8, cause.name)
            }
            cache.tasks.remove(url)
        }
    }
}
