/*
 * Caches splash videos under splash/video in the app cache directory, naming each by the MD5 of
 * the URL's host and path. download queues one VideoDownloadTask per URL on a three-thread pool.
 * The task writes into a tmp-suffixed file, and SplashDownloadListener renames it to the final
 * name and frees the URL's entry in tasks. Because of that order, getFile finds a video only after
 * a completed download.
 */
package app.splash2

import android.net.Uri
import log.Logger2
import app.util.CacheDirUtils
import app.util.Md5Util
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.nearme.play.app.BaseApp
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SplashVideoCache {

    companion object {
        @Volatile
        private var instance: SplashVideoCache? = null

        fun getInstance(): SplashVideoCache {
            if (instance == null) {
                synchronized(SplashVideoCache::class.java) {
                    if (instance == null) {
                        instance = SplashVideoCache()
                    }
                }
            }

            return instance!!
        }
    }

    internal val tasks = WeakHashMap<String?, Runnable?>()

    private var executor: ExecutorService? = Executors.newFixedThreadPool(3)

    /**
     * Only host and path feed the MD5, so URLs that differ only in scheme or query share a file;
     * the suffix is appended with no dot.
     */
    private fun buildCacheFile(url: String?, suffix: String): File {
        val uri = Uri.parse(url)
        val name: String = Md5Util.md5(uri.host + uri.path) + suffix
        val cacheDir = CacheDirUtils.getCacheDirectory(BaseApp.getInstance(), true)

        return File(cacheDir, "splash/video/$name")
    }

    fun deleteCache(url: String?, temp: Boolean): Boolean {
        var file = if (temp) getTmpFile(url) else getFile(url)

        return file?.takeIf { it.exists() }?.delete() ?: false
    }

    fun download(url: String?, callback: VideoCacheCallback?) {
        // If a task for the URL is already recorded, nothing is queued; a new task is recorded
        // only after it is handed to the pool.
        tasks[url] ?: VideoDownloadTask(url, SplashDownloadListener(url, this, callback)).apply {

            Logger2.info("splash_v1", "task $this")

            executor?.execute(this)

            tasks[url] = this
        }
    }

    fun getTmpFile(url: String?): File? {
        val file = buildCacheFile(url, "tmp")
        return if (file.exists()) {
            file
        } else {
            null
        }
    }

    fun getFile(url: String?): File? {
        val file = buildCacheFile(url, "")
        return file.takeIf { it.exists() }
    }

    fun renameTmpFile(url: String): Boolean? {
        val tmpFile = getTmpFile(url)
        val file = buildCacheFile(url, "")

        return tmpFile?.takeIf { it.exists() }?.renameTo(file) ?: false
    }

    inner class VideoDownloadTask(
        private val url: String?,
        private val listener: DownloadListener
    ) : Runnable {
        override fun run() {
            getTmpFile(url)?.also {
                Logger2.info("splash_v1", "delete tmp video")
                deleteCache(url, true)
            }

            url?.let {
                // Built directly because getTmpFile would return null for the file that was just
                // deleted.
                val file = buildCacheFile(it, "tmp")

                Logger2.info("splash_v1", "download file name = $file")

                // execute runs the download synchronously on the pool thread, with progress
                // callbacks at most once per second.
                DownloadTask.Builder(it, file)
                    .setMinIntervalMillisCallbackProcess(1000)
                    .build()
                    .execute(listener)
            }
        }
    }
}
