/*
 * Keeps a per-card disk cache of JSON files fetched by URL and hands each JSON text to
 * CardLottieJsonManager on the main thread. preloadJsons picks the card folder and starts
 * scanAndDownload on a worker thread. scanAndDownload turns each URL into a file name with Base64
 * and deletes cached files older than 30 days. It then reuses matching files whose text is valid
 * JSON and submits FileDownloadManager tasks for the rest. Finished downloads return through
 * JsonDownloadCallback.onSuccess to the same addCardJsonAsync step that cache hits use.
 */
package com.oplus.play.middleware.comp.common.net.download

import android.text.TextUtils
import com.nearme.play.card.impl.util.CardLottieJsonManager
import com.oplus.play.middleware.comp.common.util.Base64Utils
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import app.util.JsonUtils
import app.util.ThreadUtils
import java.io.File

/**
 * @ClassName JsonDownloadManager
 * @Description json download manager
 */
class JsonDownloadManager {

    companion object {
        /**
         * SYNCHRONIZED lazy init builds the one shared instance once, even when several threads
         * ask for it at the same moment.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            JsonDownloadManager()
        }
    }

    private val cacheDir = CacheDirectory.getFilesDir() + "/json"
    private val downloadManager = FileDownloadManager.instance

    /**
     * path is appended to cacheDir as is, so it must start with "/". Missing folders are created,
     * and the subfolder is returned.
     */
    private fun ensureDir(path:String):File{
        val base = File(cacheDir)
        val target = File(cacheDir + path)

        if(!base.exists()){
            base.mkdirs()
        }

        if(!target.exists()){
            target.mkdirs()
        }

        return target
    }

    /**
     * Base64 of the URL's UTF-8 bytes becomes a file or folder name, so each URL maps to one fixed
     * cache file name. The !! throws if the encoder returns null.
     */
    private fun encodeUrl(url:String?):String{
        val target = Base64Utils.encodeBase64(url?.toByteArray())
        return target!!
    }

    /**
     * Reverses encodeUrl, turning a cache file name back into the URL it was made from.
     */
    private fun decodeUrl(encodeUrl:String):String{
        val target = Base64Utils.decodeBase64(encodeUrl)
        return String(target)
    }

    /**
     * scan and download
     */
    private fun scanAndDownload(cardType:Int,targetDir:File,jsonListInfo:List<String>,cardId:String){
        // All disk and list work runs here on a worker thread. Results reach the card manager only
        // through addCardJsonAsync.
        ThreadUtils.executeWork(Runnable{
            //encode urls as local file names
            val urlList = ArrayList<String>()
            jsonListInfo.forEach { url->
                urlList.add(encodeUrl(url))
            }

            //scan local, drop files older than 30 days
            val localFiles = ArrayList<File>()
            val timeCurrent = System.currentTimeMillis()
            // listFiles returns null for a missing or unreadable folder, and then the scan is
            // skipped.
            if(!targetDir.listFiles().isNullOrEmpty()){
                for (f in targetDir.listFiles()){
                    localFiles.add(f)
                }

                localFiles.apply {
                    var iterator = this.iterator()
                    while (iterator.hasNext()){
                        val file = iterator.next()
                        // The L makes the product a Long: 30*24*60*60*1000 is 2,592,000,000, which
                        // does not fit in an Int. Expired files are deleted and dropped from
                        // localFiles, so their URLs get downloaded again.
                        if(timeCurrent - file.lastModified() >= 30 * 24 * 60 * 60 * 1000L){
                            file.delete()
                            iterator.remove()
                        }
                    }
                }
            }

            //check
            if(urlList.isNullOrEmpty()){
                // The expiry sweep has already run by this point. The early return only skips
                // matching and downloading.
                return@Runnable
            }

            if(localFiles.isNotEmpty()){
                //use valid local cache
                localFiles.forEach {
                    val localFile = it
                    kotlin.run {
                        val iterator = urlList.iterator()
                        while (iterator.hasNext()) {
                            val encodedUrl = iterator.next()
                            // A cached file is used only if its name equals an encoded URL and its
                            // text is valid JSON. Matched URLs leave urlList, so they are not
                            // downloaded. A file with invalid JSON keeps its URL in the list, and
                            // that URL is fetched again to the same path.
                            if(TextUtils.equals(encodedUrl,localFile.name)){
                                val json = CacheDirectory.readFileText(localFile.path)
                                if(JsonUtils.isJsonValid(json)){
                                    val targetUrl = decodeUrl(encodedUrl)
                                    addCardJsonAsync(cardType, targetUrl, json, cardId)
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }

            //net download
            if(urlList.isNotEmpty()){
                urlList.forEach {
                    val itemUrl = it
                    //start to download
                    kotlin.run {
                        // The download target is targetDir/<encoded url>, the same name the scan
                        // above matches on the next preload.
                        val filePath = targetDir.path + "/" + itemUrl
                        val targetUrl = decodeUrl(itemUrl)
                        downloadManager.submit(FileDownloadManager.DownloadTask(
                                targetUrl,filePath,
                                JsonDownloadCallback(this@JsonDownloadManager,cardType,targetUrl, cardId)
                        ))
                    }
                }
            }
        })
    }

    /**
     * Hops to the main thread before handing over the JSON. Only cardType 0 is routed, so any
     * other value does nothing.
     */
    private fun addCardJsonAsync(cardType:Int,url:String,json:String,cardId:String){
        ThreadUtils.runOnMainThread(Runnable {
            when(cardType){
                0 -> CardLottieJsonManager.getInstance().addCardJson(cardId,url,json)
            }
        })
    }

    private fun getCardDir(cardId: String?):File{
        // The card id is Base64-encoded as well, so each card gets its own folder under json/card.
        var cardDir = ensureDir("/card")

        val targetCardId = encodeUrl(cardId)
        val targetCardDir = File(cardDir.path + "/" + targetCardId)
        if(!targetCardDir.exists()){
           targetCardDir.mkdirs()
        }
        return targetCardDir
    }

    /**
     * download listener
     */
    class JsonDownloadCallback(
            private val manager:JsonDownloadManager,
            private val cardType:Int, private val url:String,private val cardId:String):
            FileDownloadManager.DownloadListener {
        override fun start() {
        }

        /**
         * Sends downloaded text down the same path as a cache hit; the path argument is not used.
         * start and onError are empty, so a failed download only means the JSON is not delivered
         * this time.
         */
        override fun onSuccess(path: String, json: String) {
            manager.addCardJsonAsync(cardType,url,json,cardId)
        }

        override fun onError(message: String?) {
        }

    }

    /**
     * A null or empty cardId or an empty list returns at once. Otherwise the call returns as soon
     * as the worker task is queued.
     */
    fun preloadJsons(cardId:String?,jsonInfo:List<String>?){
        if(TextUtils.isEmpty(cardId) || jsonInfo.isNullOrEmpty()){
            return
        }
        val targetCardDir = getCardDir(cardId)
        scanAndDownload(0,targetCardDir,jsonInfo,cardId!!)
    }
}
