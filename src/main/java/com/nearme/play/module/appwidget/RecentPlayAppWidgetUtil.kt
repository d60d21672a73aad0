/*
 * Fills the recent-play home-screen widget with up to four games and keeps a local JSON copy of
 * that list for when the server can't supply one. requestGameList fetches a scene card, converts
 * its games, writes the first four to a cache file on a worker thread and hands them to a callback
 * or to updateWidgets. Every error, wrong response type or empty level of the response falls back
 * to loadLocalGames, which reads that file on an IO thread. updateWidgets goes through
 * downloadIconsAndUpdate, which swaps each icon URL for a local file path before updateAppWidget
 * builds RemoteViews per widget id. The title and the PendingIntent request counter live in this
 * object and are shared by every call.
 */
package com.nearme.play.module.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.heytap.instant.game.web.proto.module.ModulePageRsp
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.GameDataUtils
import com.nearme.play.card.impl.util.GameDownloadUtils
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.AppConfigState
import com.nearme.play.module.recentplay.RecentPlayCardManager
import com.nearme.play.net.core.responsor.ResponseError
import com.nearme.stat.R
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.net.download.ImageDownloadManager
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import com.oplus.play.middleware.comp.common.util.GameDtoMapper

import app.convert.RecentPlayWidgetManager
import app.instant.GameConfigUtil
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.render.NullWrapper
import app.render.ValueWrapper
import app.request.RequestUrlBuilder
import app.util.JsonUtils
import app.util.ThreadUtils

import banner.UserCache


import io.reactivex.disposables.Disposable

import java.io.File

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer

import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RecentPlayAppWidgetUtil {
    private const val TAG = "RecentPlayAppWidgetUtil"
    /**
     * Card title from the latest successful server response. It is held only in memory and is not
     * part of the cache file, so after a process restart the cached path shows one of the default
     * titles until a request succeeds again.
     */
    private var title: String? = null
    /**
     * Counter that gives every PendingIntent built by setClickIntent its own request code; it only
     * ever grows and, as a Kotlin Int, wraps to negative after the maximum value.
     */
    private var requestCode = 0

    /**
     * The single cache file shared by the writer in requestGameList and the reader in
     * readCachedGames; it sits in the app's cache directory, so the system may clear it at any
     * time.
     */
    private fun getCacheFile(): File = File(App.getSharedApp().cacheDir, "tbl_widget_game_cache")

    /**
     * Build.VERSION_CODES.S is API level 31, so devices on API 31 and newer get the search-bar
     * layout in updateAppWidget.
     */
    private fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * Collects every non-empty icon URL and asks ImageDownloadManager to fetch them, updating the
     * widgets only from the download callback. If no game has an icon URL, the list is empty and
     * no widget update happens at all.
     */
    @JvmStatic
    fun downloadIconsAndUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        mGameDtos: List<GameDto>
    ) {
        // 把图片都下载到本地,回调中再更新一次
        val downloadUrls: ArrayList<String> = ArrayList<String>().apply {
            for (i in mGameDtos.indices) {
                val iconUrl: String? = mGameDtos[i]?.gameInfo?.iconUrl
                if (!iconUrl.isNullOrEmpty()) {
                    add(iconUrl!!)
                }
            }
        }
        // Skips the download request when there is nothing to fetch, which also means
        // updateAppWidget is not reached on this path.
        if (downloadUrls.size > 0) {
            ImageDownloadManager.instance.downloadImages(downloadUrls) { map ->
                applyCachedIconsAndUpdate(mGameDtos, appWidgetIds, context, appWidgetManager, map)
            }
        }
    }

    /**
     * Runs from the download callback, where map is read as icon URL to local file path. It
     * rewrites each matching game's iconUrl in place with that path, so the same GameDto objects
     * the caller passed in are changed. It then renders every widget id with the edited list.
     */
    @Suppress("NAME_SHADOWING")
    private fun applyCachedIconsAndUpdate(
        mGameDtos: List<GameDto>,
        appWidgetIds: IntArray,
        context: Context,
        appWidgetManager: AppWidgetManager,
        map: HashMap<String, String>
    ) {
        for (i in mGameDtos.indices) {
            val iconUrl: String? = mGameDtos[i]?.gameInfo?.iconUrl
            // 有对应的缓存
            if (!iconUrl.isNullOrEmpty() && map.containsKey(iconUrl)) {
                // A key present with a null value becomes "", which bindGameItem turns into a
                // missing file and so the default icon. URLs that are not in the map keep their
                // remote URL; that also fails File.exists() and gets the default icon.
                mGameDtos[i].gameInfo =
                    mGameDtos[i].gameInfo?.apply { this.iconUrl = map[this.iconUrl] ?: "" }
            }
        }
        // Each widget instance is rebuilt separately, so with two widgets placed every game is
        // bound, and its exposure reported, twice.
        for (i in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, i, mGameDtos)
        }
    }

    /**
     * Fallback path: reads the cached list on an IO thread and renders it on the main thread. A
     * missing or unparsable file surfaces as onError through RxJava's create operator, and an
     * empty list only logs, so in both cases the widgets keep whatever they last showed.
     */
    @JvmStatic
    fun loadLocalGames() {
        Observable
            .create { emitter: ObservableEmitter<List<GameDto>> ->
                readCachedGames(emitter)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<List<GameDto>> {
                    override fun onSubscribe(d: Disposable) {}

                    // Reached on the main thread because of observeOn, so updateWidgets and the
                    // icon download start from there.
                    override fun onNext(gameDtos: List<GameDto>) {
                        if (gameDtos.isEmpty()) {
                            Logger2.error(TAG, "getLocalGameData readFile no data")
                            return
                        }
                        updateWidgets(gameDtos)
                    }

                    override fun onError(e: Throwable) {
                        Logger2.error(TAG, "getLocalGameData onError readFile json = $e")
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Reads the whole cache file, decodes it with the platform default charset and parses it with
     * GameListTypeToken so Gson builds GameDto elements rather than generic maps. It emits exactly
     * one list and never calls onComplete.
     */
    @Suppress("NAME_SHADOWING")
    private fun readCachedGames(emitter: ObservableEmitter<List<GameDto>>) {
        val file: File = getCacheFile()
        emitter.onNext(
            JsonUtils.fromJsonType(
                String(CacheDirectory.readFileBytes(file.path)),
                GameListTypeToken().type
            )
        )
    }

    /**
     * Refreshes without a callback, so requestGameList pushes the result straight into the widgets
     * through updateWidgets.
     */
    @JvmStatic
    fun refreshGameList() {
        requestGameList(null)
    }

    /**
     * Fetches the widget scene from the server and walks the response as ModuleRsp, then its first
     * ModuleItemRsp, its first ModulePageRsp and its first card. Only a GameCardDto yields games.
     * At most four converted games are cached and then given to the callback if one is passed,
     * otherwise to updateWidgets. Any missing level, an empty list or a network error calls
     * loadLocalGames instead, so the widget falls back to the last cached list.
     */
    @Suppress("NAME_SHADOWING")
    @JvmStatic
    fun requestGameList(callback: ((List<GameDto>) -> Void?)?) {
        val user = UserCache.getInstance().user
        // Without a logged-in user or with an empty platform token, the request is still sent with
        // an empty token.
        val token = if (user != null && !TextUtils.isEmpty(user.platformToken)) {
            user.platformToken
        } else ""
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.putString("token", token)
        builder.putInt("sceneId", 8)
        val params: RequestUrlBuilder = builder.build()
        val url = ApiUrls.LegacySceneUrls.getSceneQueryUrl()
        QgNetworkClientUtil.sendGetRequest(
            url, params, Response::class.java,
            object : ResponseHandler<Response<*>>() {

                override fun onSuccess(rsp: Response<*>) {
                    Logger2.info(
                        TAG,
                        " code=" + rsp.getCode()
                    )
                    val data = rsp.getData()
                    // The generic Response carries untyped data; anything other than a ModuleRsp
                    // is treated like a failure and falls back to the cache.
                    if (data !is ModuleRsp) {
                        loadLocalGames()
                        return
                    }
                    Logger2.info(TAG, "Request onSuccess")
                    val dataRsp = data
                    val moduleItemRspList: List<ModuleItemRsp>? = dataRsp.getModuleItemRspList()
                    // Only index 0 is used at both this level and the page level below; any
                    // further items or pages are ignored.
                    if (moduleItemRspList != null && moduleItemRspList.isNotEmpty()) {
                        val mir: ModuleItemRsp? = moduleItemRspList?.getOrNull(0)
                        if (mir == null) {
                            loadLocalGames()
                            return
                        }
                        val modulePageRsps: List<ModulePageRsp>? = mir.getModulePageRsps()
                        if (modulePageRsps != null && modulePageRsps.isNotEmpty()) {
                            val mPage: ModulePageRsp? = modulePageRsps?.getOrNull(0)
                            if (mPage == null) {
                                loadLocalGames()
                                return
                            }
                            val baseCardDto: PageDto<BaseCardDto>? = mPage.baseCardDto
                            // Only the first card on the page is examined; a page whose first card
                            // is not a GameCardDto gives an empty list and triggers the cache
                            // fallback below.
                            if (baseCardDto != null && baseCardDto.cardDtos != null && baseCardDto.cardDtos.isNotEmpty()) {
                                val gmc: BaseCardDto? = baseCardDto.cardDtos[0]
                                val traceId: String? = session.traceId
                                var widgetGameDtos = mutableListOf<GameDto>()
                                // Each server game is converted, then stamped with the card's
                                // page, card, code and trace identifiers so later clicks and
                                // exposure stats can be tied back to this card. Null page or card
                                // ids become 0.
                                if (gmc is GameCardDto) {
                                    val card: GameCardDto = gmc
                                    Logger2.info(TAG, "requestAppWidgetGameList title = " + card.getTitle())
                                    setTitle(card.getTitle())
                                    val cardGameDtos = card.getGames()
                                    // The same show-type list from the card is shared by every
                                    // converted game; bindDownloadIcon later reads it through
                                    // getGameShowTypeList.
                                    val showTypeList = RecentPlayCardManager.ensureShowTypeList(card)
                                    for (j in cardGameDtos.indices) {
                                        val gameDto = cardGameDtos[j]
                                        val gamedTo = GameDtoMapper.convertGameDto(gmc, gameDto)
                                        RecentPlayCardManager.applyExperimentId(card, gamedTo, null)
                                        gamedTo.pageId = card.getPageId() ?: 0L
                                        gamedTo.cardId = card.getCardId() ?: 0L
                                        gamedTo.setPageIndex(0)
                                        gamedTo.odsId = gameDto.odsId
                                        gamedTo.svrCardCode = card.getCode()
                                        gamedTo.traceId = traceId
                                        gamedTo.deliveryId = gameDto.deliveryId
                                        gamedTo.showCornerMarkerType =
                                            gameDto.showCornerMarkerType
                                        gamedTo.setRecommend(gameDto.isRecommend() == true)
                                        gamedTo.gameShowTypeList = showTypeList
                                        widgetGameDtos.add(gamedTo)
                                    }
                                }
                                // A non-game card or a card with no games ends here and falls back
                                // to the cache, so the old cache file is neither read nor
                                // overwritten on this path before loadLocalGames runs.
                                if (widgetGameDtos.isEmpty()) {
                                    loadLocalGames()
                                    return
                                }
                                // 写到缓存文件
                                if (widgetGameDtos.isNotEmpty()) {
                                    // The layout has exactly four game slots, g1 to g4. For
                                    // example, seven games become the first four, while two stay
                                    // as two.
                                    widgetGameDtos = widgetGameDtos.subList(0, minOf(4, widgetGameDtos.size))
                                    // The cache is written on a worker thread; widgetGameDtos is
                                    // reassigned before this lambda captures it, so the lambda
                                    // sees the subList of at most four items.
                                    ThreadUtils.executeWork {
                                        if (widgetGameDtos.size > 0) {
                                            val json: String = JsonUtils.toJson(widgetGameDtos)
                                            val cacheFile: File = getCacheFile()
                                            CacheDirectory.deleteFile(cacheFile.name)
                                            CacheDirectory.writeFileBytes(json.toByteArray(), cacheFile.path)
                                            ValueWrapper(Unit)
                                        } else {
                                            NullWrapper()
                                        }
                                    }
                                }
                                // The callback receives the already truncated list and replaces
                                // the widget update, so a caller that passes a callback must
                                // render the widgets itself if it wants them refreshed.
                                if (callback != null) {
                                    callback.invoke(widgetGameDtos)
                                } else {
                                    updateWidgets(widgetGameDtos)
                                }
                            } else {
                                loadLocalGames()
                                return
                            }
                        } else {
                            loadLocalGames()
                            return
                        }
                    } else {
                        loadLocalGames()
                        return
                    }
                }

                // Network and server errors only log and fall back to the cached list; no retry is
                // made here.
                override fun onError(rsp: ResponseError) {
                    Logger2.info(
                        TAG,
                        "Request requestAppWidgetGameList onFailure " + rsp.message
                    )
                    loadLocalGames()
                }
            })
    }

    /**
     * Fills one game slot: it shows the slot, sets a rounded local icon or the default icon, and
     * sets the corner badge, the name and a status line. The status line shows the server's
     * gameShowInfo for recommended games. Non-recommended games show the go-play text in slot 0
     * and gameShowInfo in the other slots. It then sets the download badge, attaches the click
     * intent and reports one exposure for the slot.
     */
    @Suppress("NAME_SHADOWING")
    private fun bindGameItem(
        context: Context,
        gameDto: GameDto,
        views: RemoteViews,
        itemLayoutId: Int,
        iconId: Int,
        stateIconId: Int,
        titleId: Int,
        statusId: Int,
        item_pos: Int
    ) {
        // Visibility is set explicitly because a slot hidden by an earlier update with fewer games
        // keeps its GONE state otherwise.
        views.setViewVisibility(itemLayoutId, View.VISIBLE)
        // 设置图片
        val localFile: File = File(gameDto.gameInfo.iconUrl ?: "")
        // iconUrl here is expected to be a local path written by applyCachedIconsAndUpdate. A file
        // that exists but fails to decode leaves the icon view untouched rather than falling back
        // to the default.
        var bitmap: Bitmap?
        if (localFile.exists()) {
            bitmap = BitmapFactory.decodeFile(localFile.absolutePath)
            if (bitmap != null) {
                // The corner radius scales with the icon size: a 200-pixel-wide icon gets 60 and a
                // 300-pixel-wide one gets 120, so larger downloads keep roughly the same rounded
                // look once scaled down.
                var radius = 60f
                if (bitmap.width > 256) {
                    radius = 120f
                }
                bitmap = toRoundedBitmap(bitmap, radius)
                views.setImageViewBitmap(iconId, bitmap)
            }
        } else {
            // 如果icon数据没请求到，或者解析有问题怎么办？
            views.setImageViewResource(iconId, R.mipmap.module_basic_default_ico)
        }
        // Only marker types 1 and 2 show a badge; every other value, including 0, hides the badge
        // view.
        if (gameDto.showCornerMarkerType == 1) { // 回流
            views.setImageViewResource(stateIconId, R.drawable.state_reflow_yellow)
            views.setViewVisibility(stateIconId, View.VISIBLE)
        } else if (gameDto.showCornerMarkerType == 2) { // 新玩家
            views.setImageViewResource(stateIconId, R.drawable.state_new_game_user_green)
            views.setViewVisibility(stateIconId, View.VISIBLE)
        } else {
            views.setViewVisibility(stateIconId, View.GONE)
        }
        // 标题
        views.setTextViewText(titleId, gameDto.gameInfo?.displayName)
        //设置状态
        views.setTextViewText(
            statusId, if (gameDto.isRecommend)
                gameDto.gameShowInfo else if (item_pos == 0)
                context.resources.getString(R.string.go_play_game) else
                gameDto.gameShowInfo
        )
        // 小图标的适配
        bindDownloadIcon(views, gameDto, statusId, item_pos)
        // 设置点击事件
        setClickIntent(context, views, itemLayoutId, gameDto, item_pos)
        // Exposure is reported every time the slot is bound, with the slot index as position and
        // the widget manager's experiment id.
        AppWidgetStat.reportExposeApp(
            item_pos.toString(),
            gameDto.gameInfo.vid?.toString(),
            gameDto.gameInfo.appid?.toString(),
            RecentPlayWidgetManager.getInstance().experimentId
        )
    }

    /**
     * Builds the tap target for one view. With no game it opens the home or search page with pos
     * -1; with a game it builds an oaps deep link carrying the game's ids and the slot index. Both
     * forms carry the current time, and every call takes a new request code from requestCode.
     */
    @Suppress("NAME_SHADOWING")
    private fun setClickIntent(
        context: Context,
        views: RemoteViews,
        viewId: Int,
        gameDto: GameDto?,
        index: Int
    ) {
        // 设置点击事件
        val clickIntent = Intent()
        // Restricting the package keeps the implicit VIEW intent resolving only inside this app.
        clickIntent.setPackage(App.getSharedApp().getPackageName())
        clickIntent.action = "android.intent.action.VIEW"
        when (gameDto) {
            // A null game is used for the widget root and the fake search box, whose target
            // depends on which view id is passed.
            null -> {
                val par01 = HashMap<String, String>()
                par01["isFromDeskTop"] = "true" // "&isFromDeskTop=true"
                par01["time"] = System.currentTimeMillis().toString()
                par01["pos"] = "-1"
                val uri = if (viewId == R.id.search_fake) {
                    JumpRouter.buildOapsUrlWithParams(JumpContants.ActionEnum.SEARCH.path(), par01)
                } else {
                    JumpRouter.buildOapsUrlWithParams(JumpContants.ActionEnum.HOME.path(), par01)
                }
                clickIntent.data = Uri.parse(uri)
            }
            else -> {
                // Streaming games are flagged for a login check in the link and keep the implicit
                // VIEW intent; every other game is sent explicitly to the transfer activity below.
                val checkLogin = GameConfigUtil.isStreamingGame(gameDto.gameInfo)
                val deeplinkUrl = StringBuilder()
                // Null ids are appended by StringBuilder as the text "null", so a game without an
                // appid still gets a well-formed link, just with that literal value.
                deeplinkUrl.append("oaps://qg/game?pkgName=")
                    .append(gameDto.gameInfo?.pkgName)
                    .append("&isFromDeskTop=true")
                    .append("&pos=").append(index)
                    .append("&app_id=").append(gameDto.gameInfo?.appid)
                    .append("&checkLogin=").append(checkLogin)
                    .append("&deliveryId=").append(gameDto.deliveryId)
                    .append("&versionId=").append(gameDto.gameInfo?.vid)
                    .append("&odsId=").append(gameDto.gameInfo?.odsId)
                    .append("&time=").append(System.currentTimeMillis())
                clickIntent.data = Uri.parse(deeplinkUrl.toString())
                // 不需要登录校验时经由中转页打开
                if(!checkLogin)  {
                    clickIntent.setClass(context, RecentPlayAppWidgetGameTransferActivity::class.java)
                }
                Logger2.info(
                    TAG, "----gamedto?.gameInfo?.pkgName = " + gameDto.gameInfo?.pkgName
                        + "&pos=" + index
                        + "&app_id=" + gameDto.gameInfo?.appid
                        + "&deliveryId=" + gameDto.deliveryId
                        + "&versionId=" + gameDto.gameInfo?.vid + ""
                )
            }
        }
        // NEW_TASK is needed because the activity starts from a widget outside any activity, and
        // SINGLE_TOP reuses an instance already at the top of the task.
        clickIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // FLAG_IMMUTABLE keeps the intent from being altered by the launcher and is accepted from
        // API 23. The rising request code keeps each PendingIntent from matching one created
        // earlier for another slot.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0 + requestCode++,
            clickIntent, PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * Receives the slot index as descId, so slot 0 never gets the compound drawable unless the
     * game is recommended. For every other case, the drawable is shown only when GameDataUtils
     * reports a download icon and resourceType is 4.
     */
    private fun bindDownloadIcon(views: RemoteViews, gameDto: GameDto, statusId: Int, descId: Int) {
        val gameState: Int = GameDownloadUtils.getGameShowType(
            gameDto.gameInfo.resourceType, gameDto.getGameShowTypeList()
        )
        val hasDownloadIcon: Boolean = GameDataUtils.hasDownloadIcon(gameDto, gameState)
        // Recommended games skip the slot-0 rule and are checked only for the download icon and
        // resourceType 4.
        if (gameDto.isRecommend) {
            if (hasDownloadIcon && gameDto.gameInfo.resourceType == 4) {
                views.setTextViewCompoundDrawables(
                    statusId, R.drawable.btn_hap_game_bg, 0, 0, 0
                )
            } else {
                views.setTextViewCompoundDrawablesRelative(statusId, 0, 0, 0, 0)
            }
        } else if (descId == 0) {
            // Clearing with the relative variant also removes a start drawable left over from an
            // earlier update of the same RemoteViews layout.
            views.setTextViewCompoundDrawablesRelative(statusId, 0, 0, 0, 0)
        } else if (hasDownloadIcon && gameDto.gameInfo.resourceType == 4) {
            views.setTextViewCompoundDrawables(
                statusId, R.drawable.btn_hap_game_bg, 0, 0, 0
            )
        } else {
            views.setTextViewCompoundDrawablesRelative(statusId, 0, 0, 0, 0)
        }
    }

    /**
     * Masks a copy of the bitmap to a rounded rectangle of the given corner radius; the source is
     * left unchanged and the result has the same size with an alpha channel.
     */
    private fun toRoundedBitmap(bitmap: Bitmap, pixels: Float): Bitmap {
        val output: Bitmap = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        // Clears the new bitmap to fully transparent so the corners outside the rounded rectangle
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, pixels, pixels, paint) // 可以画类似矩形 的圆角
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the icon takes
        // the rectangle's shape while the mask colour itself is replaced.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    /**
     * Asks the system's widget provider to update every placed instance of RecentPlayAppWidget by
     * sending an explicit APPWIDGET_UPDATE broadcast; a null context does nothing.
     */
    fun sendWidgetUpdateBroadcast(context: Context?) {
        if (context == null) {
            return
        }
        // getSystemService(Class) exists only from API 23, so older devices skip the broadcast
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val updateIntent = Intent()
            val appWidgetManager: AppWidgetManager =
                context.getSystemService(AppWidgetManager::class.java)
            updateIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(
                    ComponentName(context, RecentPlayAppWidget::class.java)
                )
            )
            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // The explicit component makes only RecentPlayAppWidget receive this broadcast.
            updateIntent.component = ComponentName(context, RecentPlayAppWidget::class.java)
            context.sendBroadcast(updateIntent)
        }
    }

    /**
     * Renders a given list in every placed widget instance by way of the icon download, so nothing
     * changes on screen until those downloads report back. Below API 23 it does nothing.
     */
    fun updateWidgets(gameDtos: List<GameDto>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val appWidgetManager: AppWidgetManager =
                App.getSharedApp().getSystemService(AppWidgetManager::class.java)
            val appWidgetIds =
                appWidgetManager.getAppWidgetIds(ComponentName(App.getSharedApp(), RecentPlayAppWidget::class.java))
            val app = App.getSharedApp()
            downloadIconsAndUpdate(app, appWidgetManager, appWidgetIds, gameDtos)
        }
    }

    // 显示在标题栏的文案，不能设置时用我们的默认文案
    fun setTitle(mTitle: String?) {
        // Stored as given; null or an empty string makes updateAppWidget choose one of the default
        // titles.
        title = mTitle
    }

    /**
     * Builds the full widget view for one widget id and pushes it to the manager, replacing
     * everything the widget showed before. Lists of size 1 to 4 fill that many slots and hide the
     * rest. An empty list, or one longer than four, binds no slot. A null list binds nothing and
     * shows the new-user view.
     */
    fun updateAppWidget(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int,
        gameDtos: List<GameDto>?
    ) {
        // Construct the RemoteViews object

        val views = RemoteViews(
            context.packageName,
            R.layout.recent_play_appwidget_layout
        )
        // The whole widget opens the home page; the game slots set their own click targets later,
        // which take precedence for taps inside them.
        setClickIntent(context, views, R.id.ll_widget_root, null, -1)
        // On API 31 and newer the title row is replaced by a search bar that opens the search page
        // instead of home.
        if (isAndroid12OrLater()) {
            views.setViewVisibility(R.id.ll_title, View.GONE)
            views.setViewVisibility(R.id.search_bar, View.VISIBLE)
            setClickIntent(context, views, R.id.search_fake, null, -1)
        }
        // Title choice: a non-empty server title wins; otherwise a mode above 1 gives the
        // like-play text, and anything else the default recent-play text. For example, an empty
        // title with mode 2 shows the like-play text.
        var finalTitle: String = context.getString(R.string.common_tips_recent_play)
        if (title?.isNotEmpty() == true) {
            finalTitle = title!!
        } else if (AppConfigState.getInstance().getMode() > 1) {
            finalTitle = context.getString(R.string.recent_like_play)
        }
        views.setTextViewText(R.id.title, finalTitle)
        Logger2.info(
            TAG, "---updateAppWidget "
                    + "gameDtos.size = " + gameDtos?.size
                    + "，title = " + finalTitle
        )
        // 以下是刷新别的可见性
        when (gameDtos?.size) {
            // One game: only slot g1 is bound and the other three slots are hidden.
            1 -> {
                bindGameItem(
                    context,
                    gameDtos!![0],
                    views,
                    R.id.g1_item,
                    R.id.g1_ico,
                    R.id.g1_ico_flag,
                    R.id.g1_title,
                    R.id.g1_status,
                    0
                )
                views.setViewVisibility(R.id.g2_item, View.GONE)
                views.setViewVisibility(R.id.g3_item, View.GONE)
                views.setViewVisibility(R.id.g4_item, View.GONE)
            }
            // Two games: the second row is removed and a spacer is shown so the single row keeps
            // its height.
            2 -> {
                bindGameItem(
                    context,
                    gameDtos!![0],
                    views,
                    R.id.g1_item,
                    R.id.g1_ico,
                    R.id.g1_ico_flag,
                    R.id.g1_title,
                    R.id.g1_status,
                    0
                )
                bindGameItem(
                    context,
                    gameDtos[1],
                    views,
                    R.id.g2_item,
                    R.id.g2_ico,
                    R.id.g2_ico_flag,
                    R.id.g2_title,
                    R.id.g2_status,
                    1
                )
                views.setViewVisibility(R.id.g3_item, View.GONE)
                views.setViewVisibility(R.id.g4_item, View.GONE)
                // 两个游戏的情况下，需要把第二行去除
                views.setViewVisibility(R.id.fl_game_second_row, View.GONE) // 占位
                views.setViewVisibility(R.id.space_height_two, View.VISIBLE) // 占位
            }
            // Three games: the second row and the fourth spacer are hidden, and both height
            // spacers are shown.
            3 -> {
                bindGameItem(
                    context,
                    gameDtos!![0],
                    views,
                    R.id.g1_item,
                    R.id.g1_ico,
                    R.id.g1_ico_flag,
                    R.id.g1_title,
                    R.id.g1_status,
                    0
                )
                bindGameItem(
                    context,
                    gameDtos[1],
                    views,
                    R.id.g2_item,
                    R.id.g2_ico,
                    R.id.g2_ico_flag,
                    R.id.g2_title,
                    R.id.g2_status,
                    1
                )
                bindGameItem(
                    context,
                    gameDtos[2],
                    views,
                    R.id.g3_item,
                    R.id.g3_ico,
                    R.id.g3_ico_flag,
                    R.id.g3_title,
                    R.id.g3_status,
                    2
                )
                views.setViewVisibility(R.id.g4_item, View.GONE)
                views.setViewVisibility(R.id.fl_game_second_row, View.GONE) // 占位
                views.setViewVisibility(R.id.space_fourth, View.GONE) // 占位
                views.setViewVisibility(R.id.space_height_two, View.VISIBLE) // 占位
                views.setViewVisibility(R.id.space_height_three, View.VISIBLE) // 占位
            }
            // Four games: the second row and fourth spacer come back and both height spacers are
            // hidden, reversing the three-game layout.
            4 -> {
                bindGameItem(
                    context,
                    gameDtos!![0],
                    views,
                    R.id.g1_item,
                    R.id.g1_ico,
                    R.id.g1_ico_flag,
                    R.id.g1_title,
                    R.id.g1_status,
                    0
                )
                bindGameItem(
                    context,
                    gameDtos[1],
                    views,
                    R.id.g2_item,
                    R.id.g2_ico,
                    R.id.g2_ico_flag,
                    R.id.g2_title,
                    R.id.g2_status,
                    1
                )
                bindGameItem(
                    context,
                    gameDtos[2],
                    views,
                    R.id.g3_item,
                    R.id.g3_ico,
                    R.id.g3_ico_flag,
                    R.id.g3_title,
                    R.id.g3_status,
                    2
                )
                bindGameItem(
                    context,
                    gameDtos[3],
                    views,
                    R.id.g4_item,
                    R.id.g4_ico,
                    R.id.g4_ico_flag,
                    R.id.g4_title,
                    R.id.g4_status,
                    3
                )
                views.setViewVisibility(R.id.fl_game_second_row, View.VISIBLE) // 占位
                views.setViewVisibility(R.id.space_fourth, View.VISIBLE) // 占位
                views.setViewVisibility(R.id.space_height_two, View.GONE) // 占位
                views.setViewVisibility(R.id.space_height_three, View.GONE) // 占位
            }
        }
        // The new-user view is shown only when no list was passed at all; an empty list hides it
        // as well.
        views.setViewVisibility(
            R.id.root_new_user, if (gameDtos != null) View.GONE else View.VISIBLE
        )
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
