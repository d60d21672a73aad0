package com.oplus.play.middleware.comp.common.net.download

import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.ThreadUtils
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import net.selrelio.RequestHeaders
import log.Logger2
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FileDownloadManager {
    companion object {
        val instance: FileDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileDownloadManager()
        }
    }


    /**
     * Callbacks run on whatever thread the network layer delivers on. start runs synchronously
     * inside submit.
     */
    interface DownloadListener {
        fun start()
        fun onSuccess(path: String, json: String)
        fun onError(msg: String?)
    }

    data class DownloadTask(val url: String, val path: String, val listener: DownloadListener?)

    private val tasks = ConcurrentHashMap<String, DownloadTask>()
    /**
     * Tasks are de-duplicated by url. A second submit for a url already in flight is rejected
     * through onError, and its listener is never started.
     */
    fun submit(task: DownloadTask) {
        if (tasks.putIfAbsent(task.url, task) != null) {
            task.listener?.onError("已经在下载任务中")
            return
        }
        /**
         * The url is registered before the request is sent, so a concurrent submit for it sees it
         * as in flight. The check and the put are one atomic step, so only one racing submit
         * passes.
         */
        tasks[task.url] = task
        task.listener?.start()


        val headers = RequestHeaders.buildHeaders(0, task.url, null)
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.setHeaders(headers)
        QgNetworkClientUtil.sendGetRequestInternal(
            task.url,
            builder.build(),
            ByteArray::class.java,
            object : ResponseHandler<ByteArray?>() {
                // On a null body the url is removed from tasks and the listener is told through
                // onError.
                override fun onSuccess(data: ByteArray?) {
                    if (data == null) {
                        tasks.remove(task.url)
                        task.listener?.onError("empty response body")
                        return
                    }
                    tasks.remove(task.url)
                    // The write runs on a worker thread and onSuccess fires there once the file
                    // has been written.
                    ThreadUtils.executeWork {
                        saveFile(data)
                        task.listener?.onSuccess(task.path, String(data))
                    }
                }

                override fun onError(responseError: ResponseError?) {
                    tasks.remove(task.url)
                    task.listener?.onError(responseError?.message)
                }

                // Any existing file at the target path is deleted first so the new bytes fully
                // replace it.
                private fun saveFile(data: ByteArray) {
                    val file = File(task.path)
                    if (file.exists()) {
                        file.delete()
                    }
                    Logger2.log("FileDownloadManager", " task.path ---- >" + task.path)
                    CacheDirectory.writeFileBytes(data, task.path)
                }
            },
            5
        )
    }

}
