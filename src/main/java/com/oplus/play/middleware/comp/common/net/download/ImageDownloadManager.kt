/*
 * Makes sure a batch of image urls is present under an assistant_screen/image folder in the app
 * files directory, and reports the url-to-file map once. downloadImages creates the folders and
 * hands the list to ThreadUtils.executeWork. There, syncImages deletes cached files older than 30
 * days and matches the rest to urls by last path segment. It then submits each remaining url to
 * FileDownloadManager, with a counter and map that every ImageDownloadListener of the batch
 * shares.
 */
package com.oplus.play.middleware.comp.common.net.download

import app.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import kotlin.jvm.internal.Ref
import callback.DownloadCallback
import java.io.File

class ImageDownloadManager {

    private val cacheDir = CacheDirectory.getFilesDir() + "/assistant_screen"
    private val downloadManager = FileDownloadManager.instance


    fun downloadImages(urlList: ArrayList<String>, callback: DownloadCallback) {
        // An empty list returns without ever calling the callback.
        if (urlList.isEmpty()) {
            return
        }
        val subDir = getSubDir("/image")
        downloadMissing(subDir, urlList, callback)
    }

    private fun getSubDir(subDir: String): File {
        val cacheDirPath = File(cacheDir)
        val cacheDirFile = File(cacheDir + subDir)
        if (!cacheDirPath.exists()) {
            cacheDirPath.mkdirs()
        }
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs()
        }
        return cacheDirFile
    }

    private fun downloadMissing(
        cacheDir: File,
        urlList: ArrayList<String>,
        callback: DownloadCallback
    ) {
        // Scanning and submitting happen inside ThreadUtils.executeWork rather than directly in
        // this call.
        ThreadUtils.executeWork {
            ImageDownloadManager.Companion.syncImages(cacheDir, urlList, this, callback)
        }
    }

    companion object {
        val instance: ImageDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImageDownloadManager()
        }


        private fun syncImages(
            cacheDir: File,
            urlList: ArrayList<String>,
            imageDownloadManager: ImageDownloadManager,
            callback: DownloadCallback
        ) {
            val cacheFileList = arrayListOf<File>()
            val currentTimeMillis = System.currentTimeMillis()
            val map = LinkedHashMap<String, String>()
            // listFiles returns null when the folder cannot be read, in which case nothing counts
            // as cached.
            cacheDir.listFiles()?.let {
                if (it.isNotEmpty()) {
                    it.toCollection(cacheFileList)
                    val iterator = cacheFileList.iterator()
                    while (iterator.hasNext()) {
                        val file = iterator.next()
                        // cached files expire after 30 days
                        if (currentTimeMillis - file.lastModified() >= 2592000000L) {
                            file.delete()
                            iterator.remove()
                        }
                    }
                }
            }

            // A url counts as cached when the text after its last '/' equals a cached file name.
            // Matched urls go straight into the result map and are dropped from urlList.
            if (cacheFileList.isNotEmpty()) {
                for (file in cacheFileList) {
                    val iter = urlList.iterator()
                    while (iter.hasNext()) {
                        val url = iter.next()
                        if (url.isNullOrEmpty()) {
                            iter.remove()
                        } else if (url.substringAfterLast('/') == file.name) {
                            map[url] = file.path
                            iter.remove()
                        }
                    }
                }
            }


            // Repeats the blank-url removal for the case where no cached file existed and the loop
            // above never ran.
            urlList.removeAll { it.isNullOrEmpty() }
            // One counter serves the whole batch. Listeners compare it with urlList.size, which is
            // the caller's own list, now trimmed to uncached urls; for example, 5 urls with 2
            // cached complete after 3 downloads.
            var ref = Ref.IntRef()

            if (urlList.isNotEmpty()) {
                for (url in urlList) {
                    if (!url.isNullOrEmpty()) {
                        val split = "/".toRegex().split(url)
                        val path = cacheDir.path + "/" + split[split.size - 1];
                        // A url repeated in the list is rejected by FileDownloadManager through
                        // onError, which still advances the counter.
                        imageDownloadManager.downloadManager.submit(
                            FileDownloadManager.DownloadTask(
                                url, path, ImageDownloadListener(
                                    ref,
                                    map,
                                    url,
                                    urlList,
                                    callback,
                                    path
                                )
                            )
                        )
                    }
                }

            } else {
                // Everything was cached or blank, so the callback fires right away with the cached
                // entries, possibly an empty map.
                callback.onComplete(map)
            }
        }
    }
}
