/*
 * Picks the splash screen to show from a cached schedule of splash entries and keeps that cache in
 * step with incoming data and play counts. initSplash loads the cache and calls
 * SplashFetcher.requestSplash. updateCacheSplashList merges SplashDto entries into the cache by
 * contentId, starts video downloads and saves the list. matchData takes the first entry that is in
 * its time window, not dismissed and under today's cap. It then either hands a loaded image to the
 * listener or starts SplashVideoAndGifActivity for gif and media entries. updateSplash records
 * each show, click or skip, and mCacheSplashList is the shared state that most methods read,
 * reset, replace and persist through SplashUtils.
 */
package splash

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.util3.AppContext
import app.imageloader.GlideImageLoader
import app.imageloader.LoadImageOptions
import log.Logger2
import app.plugin.SplashCallback
import render.ImageUrlChecker
import app.splash.SplashDataMapper
import app.splash3.SplashStat
import app.splash3.SplashUtils
import splash2.SplashManager as SplashFetcher
import app.splash2.SplashVideoCache
import app.util.ThreadUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.heytap.cdo.splash.domain.dto.SplashDto
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.feature.splash.internel.ui.view.SplashVideoAndGifActivity
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import java.util.Calendar

class SplashManager {
    companion object {
        private const val TAG_SPLASH = "splash_v1"

        @Volatile
        private var instance: SplashManager? = null

        @JvmStatic
        fun getInstance(): SplashManager {
            if (instance == null) {
                synchronized(SplashManager::class.java) {
                    if (instance == null) {
                        instance = SplashManager()
                    }
                }
            }
            return instance!!
        }
    }

    // 是否已启动闪屏页
    private var mSplashStarted = false

    // 跳过
    private var mSkipMatch = false

    // 监听
    private var mListener: SplashListener? = null
    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private var mLaunchCallback: SplashCallback? = null

    // 缓存
    private var mCacheSplashList: List<SplashDataEntity>? = null

    // 当前闪屏
    private var mCurrentSplash: SplashEntity? = null

    /**
     * Returns true to exclude the entry: once updateSplash has set forceSwitch after a click or
     * skip, an entry whose keepSkip is false is not offered again, and step 2 is reported.
     */
    private fun checkKeepSkip(splashDto: SplashDataEntity): Boolean {
        if (!splashDto.keepSkip && splashDto.forceSwitch) {
            Logger2.log(TAG_SPLASH, "checkKeepSkip true = ${splashDto.contentId}")
            // 点击/跳过后续不展示
            SplashStat.reportStep(2)
            return true
        }
        Logger2.log(TAG_SPLASH, "checkKeepSkip false = ${splashDto.contentId}")
        return false
    }

    /**
     * Returns true to exclude the entry when it has already been shown frequencyTimes times today.
     * For example, with frequencyTimes = 2 and dayNumber = 2 on the same day, 2 >= 2 excludes it.
     * On a new day a positive count is reset to 0 and saved, and the entry passes.
     */
    private fun checkFrequencyTimes(splashDto: SplashDataEntity): Boolean {
        val currentTime = System.currentTimeMillis()
        // A lastTime of 0 means the entry has never been shown; it is treated as today, so the cap
        // is checked against dayNumber as it stands.
        val lastTime = if (0L == splashDto.lastTime) {
            System.currentTimeMillis()
        } else {
            splashDto.lastTime
        }
        // 是否同一天
        val sameDay = isSameDay(currentTime, lastTime)
        if (sameDay) {
            // 展示次数是否超过上限
            if (splashDto.dayNumber >= splashDto.frequencyTimes) {
                Logger2.log(TAG_SPLASH, "checkFrequencyTimes true = ${splashDto.contentId}")
                // 达到展示上限 不展示
                SplashStat.reportStep(3)
                return true
            }
        } else {
            // 跨天 重置展示次数
            if (splashDto.dayNumber > 0) {
                // The reset is made on the matching entry in mCacheSplashList, not on the
                // argument, so the saved cache carries the zero. lastTime is left unchanged.
                mCacheSplashList?.firstOrNull { it.contentId == splashDto.contentId }?.dayNumber = 0
                SplashUtils.saveSplashCache(mCacheSplashList)
            }
        }
        Logger2.log(TAG_SPLASH, "checkFrequencyTimes false = ${splashDto.contentId}")
        return false
    }

    /**
     * Error code 5 goes to the listener and the given code goes to the stat report.
     */
    private fun onVideoFailed(splashDto: SplashDataEntity, code: String) {
        Logger2.log(TAG_SPLASH, "闪屏视频获取失败")
        mListener?.onSplashFailed(splashDto, 5)
        SplashStat.report(7, code)
    }

    /**
     * Launches the splash activity from the tracked main activity with no transition animation. It
     * then finishes the main activity and flags the splash as started.
     */
    private fun startSplashActivity() {
        val intent = Intent().apply {
            setClass(
                ActivityTracker.getMainActivity(),
                SplashVideoAndGifActivity::class.java
            )
        }
        ActivityTracker.getMainActivity().startActivity(intent)
        ActivityTracker.getMainActivity().overridePendingTransition(0, 0)
        ActivityTracker.getMainActivity().finish()
        mSplashStarted = true
    }

    /**
     * Compares year, month and day of month in the default Calendar time zone, so the hour of day
     * does not matter.
     */
    private fun isSameDay(millis: Long, millis2: Long): Boolean {
        val calendar1 = Calendar.getInstance().apply {
            timeInMillis = millis
        }
        val calendar2 = Calendar.getInstance().apply {
            timeInMillis = millis2
        }
        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
                && calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH]
                && calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
    }

    /**
     * Checks whether the entry may be displayed right now. It needs an image or video URL, a
     * positive id, and the current time between startTime and endTime. On failure it reports step
     * 1.
     */
    private fun isInDisplayPeriod(splashDto: SplashDataEntity?): Boolean {
        val currentTime = System.currentTimeMillis()
        if (splashDto == null
            || ((TextUtils.isEmpty(splashDto.showUrl)
                    && TextUtils.isEmpty((splashDto.splashVideo?.videoUrl))))
            || splashDto.id <= 0
            || splashDto.startTime > currentTime
            || splashDto.endTime < currentTime
        ) {
            Logger2.log(TAG_SPLASH, "isSplashDtoValid false = ${splashDto?.contentId}")
            // 闪屏展示时间不在配置内 全部不展示
            SplashStat.reportStep(1)
            return false
        }
        Logger2.log(TAG_SPLASH, "isSplashDtoValid true = ${splashDto.contentId}")
        return true
    }

    /**
     * Same checks as isInDisplayPeriod except startTime is ignored, so an entry scheduled for
     * later still counts as valid. This lets videos be downloaded before their window opens, while
     * only endTime marks them as overdue.
     */
    private fun isWithinValidity(splashDto: SplashDataEntity?): Boolean {
        val currentTime = System.currentTimeMillis()
        if (splashDto == null
            || ((TextUtils.isEmpty(splashDto.showUrl)
                    && TextUtils.isEmpty((splashDto.splashVideo?.videoUrl))))
            || splashDto.id <= 0
            || splashDto.endTime < currentTime
        ) {
            Logger2.log(TAG_SPLASH, "isSplashDtoValid false = ${splashDto?.contentId}")
            return false
        }
        Logger2.log(TAG_SPLASH, "isSplashDtoValid true = ${splashDto.contentId}")
        return true
    }

    /**
     * Returns null for media entries. For other types it fetches the image and the optional logo
     * through SplashFetcher and wraps them with the entry. The drawable stays null when the fetch
     * returns nothing, which showSplash treats as failure.
     */
    private fun buildSplashEntity(splashDto: SplashDataEntity): SplashEntity? {
        var ready: SplashEntity? = null
        val isMediaType = isMediaType(splashDto.showType)
        // 非视频  后续都需要走本地展示需要提前下载
        if (!isMediaType) {
            val imageLoader = GlideImageLoader(AppContext.getContext())
            val builder = LoadImageOptions.LoadImageOptionsBuilder()
                .skipDiskCache(false)
                .skipMemoryCache(false)
            val loadImageOptions = builder.build()
            // splash.
            val isGif = splashDto.showUrl?.let { ImageUrlChecker.isGif(it) }
            val ret = SplashFetcher.fetchSplash(
                imageLoader, loadImageOptions, splashDto.showUrl, false
            )
            ready = SplashEntity().apply {
                // The cast expects fetchSplash to return a GifDrawable when the URL is a gif and
                // some Drawable otherwise.
                ret?.let { drawable = if (isGif == true) ret as GifDrawable else ret as Drawable }
                this.splashDto = splashDto
            }
            // logo.
            splashDto.logoPic?.also {
                // The logo is kept only when the fetch yields a Bitmap; any other result leaves
                // logoBitmap unset.
                SplashFetcher.fetchLogo(imageLoader, loadImageOptions, splashDto)?.let { ret ->
                    if (ret is Bitmap) {
                        ready?.logoBitmap = ret
                    }
                }
            }
            Logger2.log(TAG_SPLASH, "splash contentId=${splashDto.contentId} url=${splashDto.showUrl}")
        }
        return ready
    }

    /**
     * Removes the cached video only for media entries whose endTime has passed or whose id or URLs
     * make them invalid.
     */
    private fun deleteOverdueVideo(splashDto: SplashDataEntity?) {
        if (splashDto != null && isMediaType(splashDto.showType) && !isWithinValidity(splashDto)) {
            // 视频过期 清除缓存
            Logger2.log(TAG_SPLASH, "delete overdue video")
            SplashVideoCache.getInstance().deleteCache(splashDto.splashVideo?.videoUrl, false)
        }
    }

    /**
     * For media entries, starts a download when the entry is still valid, not marked complete and
     * not already in SplashVideoCache. It then deletes the video if the entry is overdue. The two
     * branches never both act, because the download branch requires validity.
     */
    private fun downloadVideoIfNeeded(splashDto: SplashDataEntity?) {
        if (splashDto != null) {
            Logger2.log(
                TAG_SPLASH,
                "视频下载，当前闪屏类型 ${splashDto.showType}" +
                        "  闪屏有效期 = ${isWithinValidity(splashDto)} " +
                        "视频是否下载过 = ${splashDto.isVideoDownloadComplete}"
            )
            // 视频
            if (isMediaType(splashDto.showType)) {
                // 防空处理
                if (splashDto.splashVideo?.videoUrl.isNullOrEmpty()) {
                    // Only takes effect when splashVideo exists; a null videoUrl becomes an empty
                    // string before it reaches the cache calls.
                    splashDto.splashVideo?.videoUrl = ""
                }
                // 未缓存视频 开启缓存
                if (isWithinValidity(splashDto)
                    && !splashDto.isVideoDownloadComplete
                    && SplashVideoCache.getInstance().getFile(splashDto.splashVideo?.videoUrl) == null) {
                    // The completion callback persists the downloaded flag through
                    // markVideoDownloaded, so a later pickValidSplash can choose this entry.
                    SplashVideoCache.getInstance().download(splashDto.splashVideo?.videoUrl) {
                        // 缓存视频完成
                        markVideoDownloaded(splashDto)
                        SplashStat.report(8, splashDto.contentId.toString())
                    }
                }
                // 删除过期视频
                deleteOverdueVideo(splashDto)
            }
        }
    }

    private fun isMediaType(showType: String?) = TextUtils.equals("media", showType)

    /**
     * Returns the absolute path of the fully cached video, or null when the URL is null or nothing
     * is cached. If a temporary file exists, code 1008 is reported.
     */
    private fun getVideoLocalPath(videoUrl: String?): String? {
        var result: String? = null
        videoUrl?.let {
            val cache = SplashVideoCache.getInstance()
            val localFile = cache.getFile(videoUrl)
            if (cache.getTmpFile(videoUrl) != null) {
                SplashStat.report(7, "1008")
            }
            if (localFile != null) {
                Logger2.log(TAG_SPLASH, "get splash video local url success")
                result = localFile.absolutePath
            }
        }
        return result
    }

    // 当天第一个仍可展示的闪屏
    private fun findValidSplash(splashData: List<SplashDataEntity>?): SplashDataEntity? {
        // Applies the same filters as pickValidSplash but does not require the video to be
        // downloaded. The filters still report steps and may reset day counts as a side effect.
        return splashData?.firstOrNull { isInDisplayPeriod(it)
                    && !checkKeepSkip(it)
                    && !checkFrequencyTimes(it) }
    }

    /**
     * Covers entries whose video file is already in the cache but whose flag is false, so they are
     * shown without downloading again.
     */
    private fun downloadPendingVideos(list: List<SplashDataEntity>) {
        list.forEach { splash ->
            // 是视频 并且 在有效期内 且 本地已有视频文件但未标记下载完成
            if (isMediaType(splash.showType)
                && isWithinValidity(splash)
                && SplashVideoCache.getInstance().getFile(splash.splashVideo?.videoUrl) != null
                && !splash.isVideoDownloadComplete
            ) {
                markVideoDownloaded(splash)
            }
        }
    }

    // 读取本地缓存闪屏列表
    private fun getCacheSplashList(): List<SplashDataEntity>? {
        val list = SplashUtils.loadCachedSplash(true)
        Logger2.log(TAG_SPLASH, "getCacheSplashList = $list")
        return list
    }


    /**
     * The cache is loaded only when it is null or empty, so an in-memory list is never overwritten
     * here, but an empty one is reloaded on every call.
     */
    private fun initCache() {
        Logger2.log(TAG_SPLASH, "initCache")
        // 缓存为空时才加载
        if (mCacheSplashList.isNullOrEmpty()) {
            mCacheSplashList = getCacheSplashList()
        }
    }

    // 获取有效闪屏
    private fun pickValidSplash(splashData: List<SplashDataEntity>?): SplashDataEntity? {
        // A null or empty list reports step 0 and yields no splash.
        if (splashData.isNullOrEmpty()) {
            SplashStat.reportStep(0)
            return null
        }
        Logger2.log(TAG_SPLASH, "获取有效闪屏")
        // Entries are tried in list order. A media entry whose video is not yet complete is
        // skipped for this launch after its download is started and step 4 is reported, and the
        // loop moves on to the next entry.
        for (splash in splashData) {
            if (isInDisplayPeriod(splash) && !checkKeepSkip(splash) && !checkFrequencyTimes(splash)) {
                Logger2.log(TAG_SPLASH, "获取有效闪屏是类型 = ${splash.showType}")
                if (isMediaType(splash.showType)) {
                    Logger2.log(TAG_SPLASH, "获取有效闪屏是视频 视频完整性 = ${splash.isVideoDownloadComplete}")
                    if (splash.isVideoDownloadComplete) {
                        return splash
                    }
                    // 视频未下载完成 先下载 本次不展示
                    downloadVideoIfNeeded(splash)
                    // Step 4 records that a media entry was passed over because its video is not
                    // yet downloaded.
                    SplashStat.reportStep(4)
                } else {
                    return splash
                }
            }
        }
        return null
    }

    /**
     * Runs one matching attempt and ends in exactly one outcome: a listener callback, or starting
     * the splash activity. Any other showType skips every branch of the when and makes no
     * callback.
     */
    private fun showSplash() {
        // 首先判断缓存是否过期
        val invalidTime = SplashUtils.getInvalidTime()
        // updateSplash saves the invalid time when no entry is left for the day. If that time
        // falls on today, every entry is used up and the flow fails with code 7 without scanning
        // the list.
        val isExpired = isSameDay(System.currentTimeMillis(), invalidTime)
        if (isExpired) {
            // 全部过期
            Logger2.log(TAG_SPLASH, "闪屏全部失效 结束闪屏流程")
            SplashStat.report(1, "all_invalid")
            mListener?.onSplashFailed(null, 7)
            return
        }
        // 获取有效闪屏
        val splashDto = pickValidSplash(mCacheSplashList)
        if (splashDto != null) {
            Logger2.log(TAG_SPLASH, "闪屏获取成功$splashDto")
            // A gif entry is not preloaded; mCurrentSplash is set before the activity starts so
            // getCurrentSplash returns it. An image is loaded here and handed to the listener. A
            // media entry needs its local video path.
            when (splashDto.showType) {
                "gif" -> {
                    val splashEntity = SplashEntity()
                    splashEntity.splashDto = splashDto
                    this.mCurrentSplash = splashEntity
                    startSplashActivity()
                }

                "image" -> {
                    // The image is fetched inside this call, so onSplashReady receives an entity
                    // whose drawable is already set.
                    val splashEntity = buildSplashEntity(splashDto)
                    if (hasDrawable(splashEntity)) {
                        Logger2.log(TAG_SPLASH, "闪屏图片获取成功")
                        splashEntity?.let { mListener?.onSplashReady(it) }
                    } else {
                        Logger2.log(TAG_SPLASH, "闪屏图片获取失败")
                        SplashStat.report(2, null)
                        mListener?.onSplashFailed(splashDto, 5)
                    }
                }

                "media" -> {
                    val splashEntity = SplashEntity()
                    if (!TextUtils.isEmpty(splashDto.splashVideo?.videoUrl)) {
                        // 视频
                        val localUrl = getVideoLocalPath(splashDto.splashVideo?.videoUrl)
                        splashEntity.videoUrl = localUrl
                        splashEntity.splashDto = splashDto
                        Logger2.log(TAG_SPLASH, "闪屏视频url = $localUrl")
                        // The flag said downloaded but the file is gone. The flag is cleared and
                        // saved so pickValidSplash skips this entry until the new download
                        // finishes, and this launch fails with code 1002.
                        if (localUrl.isNullOrEmpty()) {
                            // 本地视频已丢失 重置下载标记并重新下载
                            splashDto.isVideoDownloadComplete = false
                            mCacheSplashList?.let { SplashUtils.saveSplashCache(it) }
                            downloadVideoIfNeeded(splashDto)
                            onVideoFailed(splashDto, "1002")
                            return
                        }
                        Logger2.log(TAG_SPLASH, "闪屏视频获取成功")
                        this.mCurrentSplash = splashEntity
                        startSplashActivity()
                    } else {
                        onVideoFailed(splashDto, "1004")
                    }
                }
            }
        } else {
            Logger2.log(TAG_SPLASH, "获取闪屏为空 结束闪屏流程")
            // The cache_failed report is sent only if a data update has completed at least once,
            // as set at the end of updateCacheSplashList.
            if (QuickGamePrefs.isSplashIsSaveData()) {
                SplashStat.report(1, "cache_failed${SplashStat.getStatus()}")
            }
            mListener?.onSplashFailed(null, 7)
        }
    }

    /**
     * Reloads the saved list rather than using mCacheSplashList, marks the matching contentId as
     * downloaded, and then makes that reloaded list the in-memory cache. Any in-memory change not
     * saved before this call is dropped.
     */
    private fun markVideoDownloaded(splashData: SplashDataEntity) {
        val list = SplashUtils.loadCachedSplash(false)
        list?.firstOrNull { entity ->
            entity.contentId == splashData.contentId
        }?.apply {
            isVideoDownloadComplete = true
            Logger2.log(TAG_SPLASH, "视频保存本地完成")
        }
        mCacheSplashList = list
        SplashUtils.saveSplashCache(list)
    }

    private fun hasDrawable(splashEntity: SplashEntity?): Boolean {
        return splashEntity != null
                && splashEntity.drawable != null
    }

    fun setSplashStarted(splashStarted: Boolean) {
        mSplashStarted = splashStarted
    }

    fun setSkipMatch(skipMatch: Boolean) {
        mSkipMatch = skipMatch
    }

    fun setLaunchCallback(iLaunch: SplashCallback) {
        mLaunchCallback = iLaunch
    }

    /**
     * Loads the cache if needed and runs showSplash unless setSkipMatch(true) was called earlier.
     */
    fun matchData() {
        // 初始化缓存
        initCache()
        Logger2.log(TAG_SPLASH, "进行匹配数据")
        if (!mSkipMatch) {
            showSplash()
        }
    }

    fun getLaunchCallback(): SplashCallback? {
        return mLaunchCallback
    }

    fun getCurrentSplash(): SplashEntity? {
        return mCurrentSplash
    }

    /**
     * Loading the cache first means updateCacheSplashList can merge with the stored entries when
     * new data arrives.
     */
    fun initSplash() {
        Logger2.log(TAG_SPLASH, "initSplash")
        initCache()
        // 排期请求
        SplashFetcher.requestSplash()
    }

    /**
     * Replaces the cache with the incoming list, so cached entries missing from it are dropped.
     * Each incoming DTO is converted together with the cached entry that has the same contentId,
     * or null when there is none.
     */
    fun updateCacheSplashList(list: List<SplashDto>) {
        val localList = mutableListOf<SplashDataEntity>()
        if (mCacheSplashList.isNullOrEmpty()) {
            list.forEach { dto ->
                val splashDto = SplashDataMapper.convert(dto, null)
                downloadVideoIfNeeded(splashDto)
                localList.add(splashDto)
            }
            Logger2.log(TAG_SPLASH, "updateCacheSplashList localList 新列表创建完成")
        } else {
            // If two cached entries share a contentId, associateBy keeps the last one.
            val local = mCacheSplashList?.associateBy {
                it.contentId
            }
            for (dto in list) {
                // 根据contentId处理匹配到的对象
                val splashData = SplashDataMapper.convert(dto, local?.get(dto.contentId))
                downloadVideoIfNeeded(splashData)
                localList.add(splashData)
            }
            Logger2.log(TAG_SPLASH, "updateCacheSplashList localList 旧列表更新完成")
        }
        // The list is saved before downloadPendingVideos, because markVideoDownloaded reloads the
        // saved list and would otherwise lose the merge.
        mCacheSplashList = localList
        SplashUtils.saveSplashCache(localList)
        // 对本地已有视频文件的条目补标记下载完成
        downloadPendingVideos(localList)
        // 数据跟新完成
        QuickGamePrefs.setSplashIsSaveData(BaseApp.getInstance(), true)
    }

    /**
     * Records one event for an entry. Every call updates lastTime and increments dayNumber. Types
     * 1, 3 and 4 also set forceSwitch, which checkKeepSkip uses to exclude the entry; type 2 only
     * counts the show. A contentId of 0 or an empty cache does nothing.
     */
    fun updateSplash(contentId: Long, type: Int) {
        if (contentId == 0L) {
            Logger2.log(TAG_SPLASH, "updateSplash contentId is 0L")
            return
        }
        if (mCacheSplashList.isNullOrEmpty()) {
            Logger2.log(TAG_SPLASH, "updateSplash localList isNullOrEmpty")
            return
        }
        val splashDto = mCacheSplashList?.firstOrNull {
            it.contentId == contentId
        }
        splashDto?.apply {
            lastTime = System.currentTimeMillis()
            dayNumber++
            if (type == 1 || type == 4) {
                // For example, with frequencyTimes = 3, a show that raises dayNumber from 2 to 3
                // makes checkFrequencyTimes exclude the entry for the rest of the day.
                forceSwitch = true
                Logger2.log(
                    TAG_SPLASH,
                    "onClickSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = ${frequencyTimes} 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                )
            } else if (type == 2) {
                Logger2.log(
                    TAG_SPLASH,
                    "onShowSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = ${frequencyTimes} 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                )
            } else if (type == 3) {
                forceSwitch = true
                Logger2.log(
                    TAG_SPLASH,
                    "onSkipSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = ${frequencyTimes} 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                )
            }
        }
        // 最后保存缓存
        mCacheSplashList?.let { SplashUtils.saveSplashCache(it) }

        // Runs on a worker thread. If no entry can still be shown today, it stores the current
        // time as the invalid time that makes the next showSplash fail at once.
        ThreadUtils.executeWork {
            // 判断当天是否全部展示
            if (findValidSplash(mCacheSplashList) == null) {
                // 当天全部展示完成 保存失效时间
                Logger2.log(TAG_SPLASH, "当天全部所有闪屏展示完成")
                val currentTime = System.currentTimeMillis()
                SplashUtils.saveInvalidTime(currentTime)
            }
        }
    }

    fun setListener(listener: SplashListener) {
        mListener = listener
    }

    fun isSplashStarted() = mSplashStarted

    fun isSkipMatch() = mSkipMatch

    /**
     * onSplashFailed receives code 5 when the chosen entry's image or video cannot be used. It
     * receives code 7, with a null entry, when no entry is available.
     */
    interface SplashListener {
        /**
         * 闪屏内容获取成功
         */
        fun onSplashReady(splash: SplashEntity)

        /**
         * 闪屏内容获取失败
         */
        fun onSplashFailed(splash: SplashDataEntity?, errorCode: Int)
    }
}
