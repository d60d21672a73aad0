/*
 * Manages a versioned resource pack under the app files folder. init sets up a folder for the
 * target version and a shared res_pool folder, and it must run first because the folder paths
 * start empty. observeLoading reports on the main thread whether the pool holds files and the
 * stored version equals targetVersion. downloadRes gets file info from the server and runs one
 * ResDownloader, with progress tracked in plain fields. On completion the stored version moves to
 * the target, and in debug mode native libs load and resourceReady is set.
 */
package com.oplus.play.middleware.comp.common.res

import android.content.Context
import com.heytap.instant.game.web.proto.plugin.FileInfoDto
import com.nearme.play.net.core.responsor.ResponseError
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import log.Logger2
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.NetworkMonitor
import app.util.ThreadUtils
import java.io.File

class ResLoadingBusiness : ResLoadingService {
    companion object{
        private val TARGET_VERSION_RELEASE = 3453
        private val TARGET_VERSION_DEBUG = 3454
        private val KEY_RES_VERSION = "flag_res_version"
        val TAG = "ResLoadingBusiness"
    }

    /**
     * Chosen once, at construction. The debug value applies only when getDevModeHelper is non-null
     * and isReady returns true.
     */
    private var targetVersion = if (AppBusinessFacade.getDevModeHelper()?.isReady() == true) {
        TARGET_VERSION_DEBUG
    } else {
        TARGET_VERSION_RELEASE
    }

    private var downloader: ResDownloader? = null
    private var downloading = false
    private var progress = 0
    private var listener: ResDownloader.ResDownloadListener? = null
    private var baseDir: String = ""
    private var resDir: String = ""
    private var poolDir = ""
    private var resourceReady = false
    private var hasError = false
    private var fileInfo: FileInfoDto? = null

    private fun readLocalVersion(): Int {
        // Any stored value that is not an Int reads as 0, the same as the default for a missing
        // key.
        val `val` = QuickGamePrefs.getPrefStore(BaseApp.getInstance()).getValue(KEY_RES_VERSION, 0)
        return if (`val` is Int) {
            `val`
        } else {
            0
        }
    }

    private fun writeLocalVersion(version: Int) {
        // Called only from the downloader's onComplete, so the stored version reaches the target
        // only after a finished download.
        QuickGamePrefs.getPrefStore(BaseApp.getInstance()).putAsync(KEY_RES_VERSION, version)
    }

    /**
     * On first run the local version stays unset until a download completes, so a later resource
     * check compares against the current version.
     */
    private fun initLocalVersion() {
    }

    override fun setListener(downloadListener: ResDownloader.ResDownloadListener?) {
        listener = downloadListener
    }

    /**
     * The file check runs on a worker thread and the answer on the main thread. For example, a
     * pool with files but a stored version of 0 gives false, so callers download. If init was
     * never run, File("") does not exist and the answer is false.
     */
    override fun observeLoading(call: ((Boolean) -> Unit)?) {
        ThreadUtils.executeWork(Runnable {
            var `val` = false

            val poolDirF = File(poolDir)
            if (poolDirF.exists() && poolDirF.isDirectory()) {
                val files = poolDirF.listFiles()
                `val` = !(files == null || 0 == files.size)
            }

            ThreadUtils.runOnMainThread(Runnable {
                call?.invoke(`val` && readLocalVersion() == targetVersion)
            })
        })
    }

    private fun handleDownloadError() {
        downloading = false
        // Clearing downloading lets downloadRes start again. The listener, if any, gets code 10.
        Logger2.log(TAG, "下载错误 call == null : " + (listener == null))
        hasError = true
        if (listener != null) {
            listener!!.onError(10)
        }
    }

    override fun init(context: Context) {
        baseDir = CacheDirectory.getFilesDir() + "/" + "app_package_res"
        // resDir is named after the target version, so each target gets its own folder, while
        // poolDir is shared across versions.
        resDir = baseDir + "/" + targetVersion
        poolDir = baseDir + "/" + "res_pool"

        CacheDirectory.createDir(baseDir)
        CacheDirectory.createDir(resDir)
        CacheDirectory.createDir(poolDir)

        initLocalVersion()
    }

    override fun downloadRes() {
        hasError = false
        // Offline, the call returns quietly: hasError stays false after the reset above, and no
        // listener is called.
        if (!NetworkMonitor.isNetworkAvailable(BaseApp.getInstance())) {
            return
        }
        // A run counts as active while progress is 1 to 99 or the flag is set. A finished run
        // (100) or a failed one (reset to 0) allows a new start.
        if (progress in 1..99||downloading) {
            Logger2.log(TAG,"文件正在下载")
            return
        }
        downloading = true
        if(fileInfo==null) {
            requestFileInfo { fileInfo ->
                startCall(fileInfo)
            }
        }else{
            startCall(fileInfo!!)
        }
    }


    private fun startCall(fileInfo: FileInfoDto){
        Logger2.log(TAG, "download url="+fileInfo.fileUrl)
        // The previous downloader is cancelled before it is replaced, so only one ResDownloader
        // feeds these callbacks.
        downloader?.cancel()
        downloader = ResDownloader(poolDir, resDir, object : ResDownloader.ResDownloadListener {
            override fun onComplete() {
                downloading = false
                Logger2.log(TAG, "onComplete")
                progress = 100
                listener?.onComplete()
                // The version is saved after the listener is told, so a listener that checks right
                // away may still read the old value.
                writeLocalVersion(targetVersion)
                if(com.nearme.play.app.BaseApp.getInstance().isDebugMode){
                    NativeLibLoader.loadLibs()
                    resourceReady=true
                }else{
                    CacheDirectory.clearDirectory("${AppBusinessFacade.getResVersion()}/libs64")
                    CacheDirectory.clearDirectory("${AppBusinessFacade.getResVersion()}/libs32")
                }
            }
            override fun onError(code: Int) {
                downloading = false
                Logger2.log(TAG, "onError=$code")
                listener?.onError(code)
                // Resetting progress to 0 lets the guard in downloadRes accept a retry.
                progress = 0
            }

            override fun onProgress(percent: Int) {
                Logger2.log(TAG, "progress=$percent")
                progress = percent
                listener?.onProgress(percent)
            }
        }, fileInfo)
        downloader?.start()
    }


    override fun release() {
        listener = null
    }

    override fun release2() {
    }

    /**
     * Returns the pool folder path, which is empty until init runs.
     */
    override fun getResVersion(): String = poolDir

    override fun isLoading(): Boolean = resourceReady

    override fun isDownloadError(): Boolean = hasError

    /**
     * Sends a GET with fileVersion=targetVersion. On success the callback gets the first entry
     * whose fileType matches the wanted type. Example: target 3453 with stored 3452 gives a
     * difference of 1, so type "6"; stored 0 gives type "5". Any failure goes to
     * handleDownloadError, which sets hasError and clears downloading.
     */
    fun requestFileInfo( call: ((FileInfoDto) -> Unit)?) {
        val params: RequestUrlBuilder.ParamsBuilder = RequestUrlBuilder.ParamsBuilder()
                .putInt("fileVersion", targetVersion)
        QgNetworkClientUtil.sendGetRequest(ApiUrls.DynamicResourceUrls.getDynamicResourceUrl(),
                params.build(), InstantResponse::class.java, object : ResponseHandler<InstantResponse<List<FileInfoDto>>>() {
            override fun onError(rsp: ResponseError) {
                Logger2.log(TAG, "fail to get res file info url")
                handleDownloadError()
            }

            override fun onSuccess(resp: InstantResponse<List<FileInfoDto>>) {
                Logger2.log(TAG, "code=${resp.code} msg=${resp.msg}")

                if (resp.isSuccess ) {
                    var fileInfoDtoList = resp.data
                    Logger2.log(TAG, "fileInfoDtoList.size = ${fileInfoDtoList.size}")
                    if(!fileInfoDtoList.isEmpty()) {
                        val currentLocalVersion = readLocalVersion()
                        val isIncremental = (targetVersion - currentLocalVersion) == 1
                        // "6": incremental package, "5": full package
                        val targetFileType: String = if (isIncremental) "6" else "5"
                        for (fileInfoDto in fileInfoDtoList) {
                            if (targetFileType == fileInfoDto.fileType) {
                                Logger2.log(TAG, "download ${if (isIncremental) "增量包" else "全量包"}")
                                call?.invoke(fileInfoDto)
                                return
                            }
                        }
                    }else{
                        handleDownloadError()
                        return
                    }
                } else {
                    handleDownloadError()
                    return
                }
                // Reached only when the list has no entry of the wanted type; it reports a
                // download error.
                handleDownloadError()
            }
        })
    }

    override fun initWhenPermissionPass() {
        // observeLoading answers on the main thread, so the lib load or downloadRes below also
        // runs there.
        observeLoading { localExist ->
            if (localExist) {
                Logger2.log(TAG, "本地存在资源包， 不需要下载")
                NativeLibLoader.loadLibs()
                resourceReady = true
            } else {
                Logger2.log(TAG, "本地无资源包，前往下载")
                downloadRes()
            }
        }
    }

}
