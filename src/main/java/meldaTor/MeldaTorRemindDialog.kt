/*
 * Fetches the user's voucher list from the popup-strategy endpoint and shows up to two of them in
 * a dialog. tryShow drops vouchers whose ids are already in the shown-id preference. It merges the
 * rest into a JSON cache file on a worker thread, and readCacheAsync reloads that file on the main
 * thread to build the dialog. Every failure or empty path skips the merge and reads the cache
 * directly, so a dialog is only ever built from the file. Once the dialog is shown, onShow adds
 * its ids to the preference and deletes the file.
 */
package meldaTor

import account.UserSession
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.cache.item.PriorityItem
import app.cache.item.CacheSlot
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.module.main.MainActivity
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.CacheDirectory
import com.oplus.play.middleware.comp.common.util.DateFormatUtil
import com.oplus.play.middleware.comp.common.util.GameDtoMapper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import util.DensityUtils
import engine.manager.GameClickRecorder
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import log.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import report.Analytics
import app.request.RequestUrlBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import schedulers.SchedulerProvider
import app.shadow.DashedLineDrawable
import app.convert.TransferUtil
import com.google.gson.reflect.TypeToken
import app.util.JsonUtils
import app.util.ThreadUtils

/**
 * 可币提醒弹窗
 *
 * @param meldaTorVoucherInfo 可币券列表
 */
class MeldaTorRemindDialog(private val context: Context,
                         private val meldaTorVoucherInfo: List<KebiVoucherInfo>) : PriorityItem {

    /**
     * Must stay declared above couiAlertDialogBuilder: Kotlin initializes properties in order, and
     * createDialogBuilder calls setDefaultHash on this field during construction.
     */
    private val dialogCacher = CacheSlot(16)
    /**
     * The content view, button label and listeners are all built here at construction, so they
     * reflect the constructor list and never change afterwards.
     */
    private val couiAlertDialogBuilder = createDialogBuilder()
    private val dialog = couiAlertDialogBuilder.create()
    /**
     * Sent by onDialogClosed; it stays "other" unless one of the two button handlers replaces it.
     */
    private var clickAttr = "other"

    companion object {
        private const val TAG = "TagMeldaTorRemindDialog"

        /**
         * Builds a new File on each access, always pointing at the same name in the app cache
         * directory.
         */
        private val cacheFile: File
            get() = File(App.getInstance().cacheDir, "qg_ke_coin_remind_dialog_cache")

        /**
         * 读取缓存数据
         */
        private fun readCacheAsync() {
            // Runs the read and parse on a background scheduler; anything thrown inside this
            // lambda is routed to onError instead of onNext.
            Observable.create<List<KebiVoucherInfo>> { emitter ->
                val dataByte = CacheDirectory.readFileBytes(cacheFile.path)
                emitter.onNext(JsonUtils.fromJsonType(String(dataByte), object : TypeToken<List<KebiVoucherInfo>>() {}.type))
            }
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<KebiVoucherInfo>> {
                    override fun onNext(voucherInfos: List<KebiVoucherInfo>) {
                        // An empty cached list means nothing to show, so no dialog is built.
                        if (voucherInfos.isEmpty()) {
                            Logger2.log(TAG, "getLocalVoucherInfo readFile no data")
                            return
                        }
                        // The dialog is only built while MainActivity is in front; otherwise the
                        // cached list stays in the file for a later call.
                        val activity = ActivityTracker.getCurrentActivity()
                        if (activity is MainActivity) {
                            createDialog(activity, voucherInfos)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger2.log(TAG, "getLocalVoucherInfo onError readFile json = $e")
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
        }

        private fun createDialog(context: Context, list: List<KebiVoucherInfo>): MeldaTorRemindDialog {
            // The constructor already built the dialog, so this only decides whether to show it.
            return MeldaTorRemindDialog(context, list).apply { showDialogIfNoInCache() }
        }

        /**
         * 存储或更新缓存
         *
         * @param needClearCache true 合并缓存后写入缓存文件 false 记录已显示的可币券id并删除缓存文件
         * @param localVoucherInfo 需要存储更新的数据
         */
        private fun saveVouchersAsync(localVoucherInfo: MutableList<KebiVoucherInfo>, needClearCache: Boolean) {
            // All file and preference work happens off the calling thread.
            ThreadUtils.executeWork {
                val bytes = CacheDirectory.readFileBytes(cacheFile.path)
                // Newly filtered vouchers go first and cached ones are appended after them, so the
                // newest vouchers lead the list and fill the two visible slots. Cached vouchers
                // whose id is already in the new list are skipped.
                if (needClearCache && bytes != null && bytes.isNotEmpty()) { // 缓存存在时合并
                    val cachedData: List<KebiVoucherInfo> = JsonUtils.fromJsonType(String(bytes), object : TypeToken<List<KebiVoucherInfo>>() {}.type)
                    localVoucherInfo.addAll(cachedData.filter { cached -> localVoucherInfo.none { it.id == cached.id } })
                }

                val data = JsonUtils.toJson(localVoucherInfo)
                val file = cacheFile
                // Merge mode: replace the file with the merged list, then read it back so the
                // dialog is always shown from the cache file.
                if (needClearCache) { // 维护缓存
                    CacheDirectory.deleteFile(file.name)
                    CacheDirectory.writeFileBytes(data.toByteArray(), file.path)
                    readCacheAsync()
                } else { // 已显示过的可币券id
                    // The stored id list is JSON text; a null parse result starts a fresh list,
                    // and ids already present are not added twice.
                    val ids = JsonUtils.fromJsonType<ArrayList<String>>(QuickGamePrefs.getMeldaTorRemindIdList(App.getInstance()),
                        object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()
                    localVoucherInfo.forEach { if (!ids.contains(it.id.toString())) ids.add(it.id.toString()) }
                    QuickGamePrefs.setMeldaTorRemindIdList(App.getInstance(), JsonUtils.toJson(ids))
                    // Removing the cache means vouchers that were just shown are not offered again
                    // by the next readCacheAsync.
                    file.delete()
                }
            }
        }

        /**
         * 查询可币券列表, and shows the ones not shown yet (or the cached ones)
         */
        fun tryShow() {
            // The request carries the platform token; the response data is expected to be a
            // KeBiNoticeStrategyRsp.
            val req = PopupStrategyReq().also {
                it.businessValue = "all"
                it.businessType = 9
                it.token = UserSession.getPlatformToken2()
            }
            QgNetworkClientUtil.sendPostRequest(
                ApiUrls.GameListUrls.getPopupStrategyUrl(),
                RequestUrlBuilder.ParamsBuilder().setTag(req).build(),
                InstantResponse::class.java,
                object : ResponseHandler<InstantResponse<*>>() {
                    override fun onSuccess(rsp: InstantResponse<*>) {
                        if (rsp.isSuccess) {
                            val result = rsp.data
                            // Unchecked cast: any other data type makes it throw inside onSuccess.
                            val keBiNoticeStrategyRsp = result as KeBiNoticeStrategyRsp
                            // Only popupState 1 leads to fresh vouchers; every other state falls
                            // back to the cached list.
                            if (keBiNoticeStrategyRsp.popupState == 1) {
                                val total = keBiNoticeStrategyRsp.queryUserVoucherPageRsp.vouchers
                                // This is the raw JSON text of shown ids, so the check below is a
                                // substring test; e.g. stored ["12"] and voucher id 12 gives "12"
                                // found, and the voucher is skipped.
                                val ids = QuickGamePrefs.getMeldaTorRemindIdList(App.getInstance())
                                val filterIds = ArrayList<KebiVoucherInfo>()
                                //需要进行过滤
                                total?.forEach {
                                    if (!(ids.isNotEmpty() && ids.contains(it.id.toString()))) {
                                        filterIds.add(it)
                                    } else {
                                        Logger2.log(TAG, "obtainRequest onSuccess contains ids ${it.id}")
                                    }
                                }
                                // Every fetched voucher was already shown (or none came back), so
                                // any earlier cached ones are offered instead.
                                if (filterIds.isEmpty()) { // 过滤后无新券，读取缓存
                                    readCacheAsync()
                                    return
                                }
                                // Merge mode writes new vouchers ahead of cached ones and then
                                // shows them via readCacheAsync.
                                saveVouchersAsync(filterIds, true)
                            } else {
                                Logger2.log(TAG, "obtainRequest onSuccess popupState ${keBiNoticeStrategyRsp.popupState}")
                                readCacheAsync()
                            }
                        } else {
                            Logger2.log(TAG, "obtainRequest onSuccess = ${rsp.isSuccess}")
                            readCacheAsync()
                        }
                    }

                    // Network failure takes the same path as an empty result: show whatever is
                    // cached.
                    override fun onError(rsp: ResponseError) {
                        Logger2.log(TAG, "obtainRequest onFailure ${rsp.message}")
                        readCacheAsync()
                    }
                }
            )
        }
    }

    /**
     * Builds the vertical content: a tips line first, then voucher cards below it.
     */
    private fun createContentView(): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val tips = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, 0, 0, DensityUtils.dpToPx(12))
            }
            text = this@MeldaTorRemindDialog.context.getString(R.string.ke_coin_remind_dialog_tips_content)
            textSize = 12f
            setTextColor(this@MeldaTorRemindDialog.context.resources.getColor(R.color.color_B2000000))
        }
        container.addView(tips)

        // With no vouchers, the dialog body is just the tips line.
        if (meldaTorVoucherInfo.isEmpty()) {
            return container
        }

        val vSize = meldaTorVoucherInfo.size
        // At most two cards are drawn; with 3 vouchers, i = 0 and 1 are added and i = 2 breaks
        // out.
        for (i in 0 until vSize) {
            if (i > 1) {
                break
            }
            val lps = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(104)).apply {
                leftMargin = DensityUtils.dpToPx(20)
                rightMargin = DensityUtils.dpToPx(20)
                // Only the first card, and only when a second one follows, gets the 8dp gap below
                // it.
                if (vSize > 1 && i == 0) {
                    bottomMargin = DensityUtils.dpToPx(8)
                }
            }
            container.addView(createVoucherView(meldaTorVoucherInfo[i]), lps)
        }
        return container
    }

    /**
     * Inflates one card, fills its text via bindVoucherView and gives it a dashed-border
     * background.
     */
    private fun createVoucherView(info: KebiVoucherInfo): View {
        val view = LayoutInflater.from(this@MeldaTorRemindDialog.context).inflate(R.layout.voucher_unit_small, null)
        // 绑定数据
        bindVoucherView(info, view as ViewGroup)

        // 绘制边框
        ViewCompat.setBackground(view, DashedLineDrawable(
            this@MeldaTorRemindDialog.context,
            R.color.color_00FFFFFF,
            R.color.color_1A000000,
            R.color.color_00FFFFFF,
            R.color.color_00FF0000
        ))
        return view
    }


    private fun createDialogBuilder(): COUIAlertDialogBuilder {
        // Must run before anything that reads the slot's hash; getHashCode later returns
        // dialogCacher.resolveHash().
        dialogCacher.setDefaultHash(this.context.hashCode())
        return COUIAlertDialogBuilder(this.context).apply {
            setTitle(R.string.vouchers_balance)
            setView(createContentView())
            // The label depends on the same check the click handler repeats, so the label and the
            // action always agree.
            val playText = if (isBtnShowPlayGame()) {
                context.getString(R.string.ke_coin_remind_dialog_btn_play_content)
            } else {
                context.getString(R.string.ke_coin_remind_dialog_btn_go_welfare_content)
            }
            // The handler dismisses first, then either records the game from the single voucher or
            // opens the home screen.
            Z(playText, { dialog, _ ->
                dialog.dismiss()
                if (isBtnShowPlayGame()) {
                    clickAttr = "vou_to_use"
                    // Index 0 is valid here because isBtnShowPlayGame only returns true when the
                    // list has exactly one entry.
                    val game = GameDtoMapper.convertGameInfoFromCard(meldaTorVoucherInfo[0].gameDto)
                    GameClickRecorder.addGame(game)
                } else {
                    clickAttr = "more_welfare"
                    TransferUtil.openHomeDefault(context)
                }
            }, true)
            setNegativeButton(R.string.ke_coin_remind_dialog_btn_close_content) { _, _ ->
                clickAttr = "close"
            }
            // Runs however the dialog closes, so the slot update and click report happen once per
            // dismissal.
            setOnDismissListener {
                onDialogClosed()
            }
        }
    }

    private fun isBtnShowPlayGame(): Boolean {
        // True only for a single voucher with scopeType 1; e.g. one voucher with scopeType 0, or
        // two vouchers of any type, gives the welfare button.
        if (meldaTorVoucherInfo.size == 1 && meldaTorVoucherInfo[0].scopeType != null) { // 仅有一张可用于某款游戏的可币券
            return meldaTorVoucherInfo[0].scopeType == 1
        }
        return false
    }

    /**
     * 格式化券金额
     *
     * 5600 56
     * 5000 50
     * 5555 55.55
     */
    private fun formatKebi(v: Int): String {
        // Values are hundredths; 5550 gives the Double 55.5, and 250 gives "2.5".
        if (v == 0) {
            return "0"
        }
        return if ((v % 100) == 0) {
            "${(v / 100)}"
        } else {
            "${(v.toDouble() / 100)}"
        }
    }

    /**
     * Same split as formatKebi, but the Int or Double is handed to the resource's format pattern
     * instead of being turned into text first.
     */
    private fun formatStringRes(strId: Int, v: Int): String {
        if (v == 0) {
            return String.format(context.getString(strId), 0)
        }
        return if ((v % 100) == 0) {
            String.format(context.getString(strId), (v / 100))
        } else {
            String.format(context.getString(strId), (v.toDouble() / 100))
        }
    }

    private fun bindVoucherView(info: KebiVoucherInfo, root: ViewGroup) {
        // Each lookup uses !!, so voucher_unit_small must contain all eight ids or binding throws.
        val contentView = root.findViewById<TextView>(R.id.tv_content)!!
        val unitView = root.findViewById<TextView>(R.id.tv_unit)!!
        val minPriceView = root.findViewById<TextView>(R.id.min_price)!!
        val maxPriceView = root.findViewById<TextView>(R.id.max_price)!!
        val scopeTypeView = root.findViewById<TextView>(R.id.scope_type)!!
        val nameView = root.findViewById<TextView>(R.id.title)!!
        val timeView = root.findViewById<TextView>(R.id.time)!!
        val tagView = root.findViewById<TextView>(R.id.tag)!!
        val padding = DensityUtils.dpToPx(2)
        tagView.setPadding(padding, 0, padding, 0)
        tagView.setBackgroundResource(R.drawable.radius_3_stoken_ccff2d4a)


        // 最低消费
        val minPriceTxt: String = if (info.minConsumption == 0 || info.type == 1 || info.type == 7) {
            // Types 1 and 7, and a zero minimum, all show the no-limit text instead of an amount.
            context.getString(R.string.no_limit)
        } else {
            String.format(context.getString(R.string.kebi_quan_min_consumption), formatKebi(info.minConsumption))
        }
        // 最高抵扣
        var maxPriceTxt: String = if (info.maxCounteract > 0) {
            // A positive maxCounteract picks its text by type; zero or negative leaves it empty,
            // which hides the view.
            if (info.type == 7) {
                context.getString(R.string.voucher_ke_coin_coupon_counteract, formatKebi(info.maxCounteract))
            } else {
                context.getString(R.string.voucher_max_counteract_desc, formatKebi(info.maxCounteract))
            }
        } else {
            ""
        }
        // 有效期
        val expireTime = info.expireTime
        // expireTime must be empty or numeric text, since toLong throws on anything else.
        timeView.text = context.getString(R.string.qg_coupon_valid_time, if (TextUtils.isEmpty(expireTime)) "" else DateFormatUtil.formatDate(expireTime.toLong()))

        var content = ""    // 主文案
        var unit = ""       // 单位
        var name = ""       // 名称
        var scopeType = ""  // 使用范围说明
        // Types other than 1, 2, 5 and 7 leave content, unit, name and scope suffix empty, so the
        // name view is hidden.
        when (info.type) {
            1 -> {
                content = formatStringRes(R.string.voucher_ke_coin_coupon_unit, info.count)
                unit = context.getString(R.string.kebi)
                scopeType = context.getString(R.string.kebi_quan_shopping)
                name = context.resources.getString(R.string.ke_coin_balance_text, formatKebi(info.balance))
            }
            2 -> {
                content = formatStringRes(R.string.voucher_ke_coin_coupon_unit, info.count)
                unit = context.getString(R.string.kebi)
                name = info.name
                scopeType = context.getString(R.string.kebi_quan_deduction)
                // Type 2 never shows a maximum, even when maxCounteract is positive.
                maxPriceTxt = ""
            }
            5 -> {
                // Discount types format vouDiscount instead of count, and use the discount unit.
                content = context.getString(R.string.voucher_ke_coin_coupon_unit, QgCardUtils.formatVouDiscount(info.vouDiscount))
                unit = context.getString(R.string.discount)
                name = info.name
                scopeType = context.getString(R.string.kebi_quan_discount)
            }
            7 -> {
                content = context.getString(R.string.voucher_ke_coin_coupon_unit, QgCardUtils.formatVouDiscount(info.vouDiscount))
                unit = context.getString(R.string.discount)
                name = context.resources.getString(R.string.ke_coin_balance_text, formatKebi(info.balance))
                scopeType = context.getString(R.string.kebi_quan_consume_discount)
            }
        }
        if (!TextUtils.isEmpty(name)) {
            nameView.text = name
            nameView.visibility = View.VISIBLE
        } else {
            nameView.visibility = View.GONE
        }

        // Builds the scope line by prefixing the type-specific suffix chosen above with a range
        // phrase.
        when (info.scopeType) {
            0 -> {
                val scopeText = StringBuilder()
                if (info.containsBlacklist) {
                    scopeText.append(context.getString(R.string.no_limit_blacklist))
                } else {
                    scopeText.append(context.getString(R.string.no_limit_scope))
                    scopeText.append("游戏")
                }
                scopeText.append(scopeType)
                scopeTypeView.text = scopeText.toString()
            }
            2 -> {
                scopeTypeView.text = context.getString(R.string.no_limit_blacklist) + "游戏" + scopeType
            }
            else -> {
                if (TextUtils.isEmpty(info.scope)) {
                    scopeTypeView.visibility = View.GONE
                } else {
                    var gameName = info.scope
                    // Long game names are cut; a 20-character scope keeps its first 14 characters
                    // plus the voucher_game text.
                    if (gameName.length > 14) {
                        gameName = gameName.substring(0, 14) + context.getString(R.string.voucher_game)
                    }
                    scopeTypeView.text = context.getString(R.string.voucher_category_scope, gameName) + "游戏" + scopeType
                }
            }
        }

        contentView.text = content
        // Long amounts get a smaller font; e.g. "55.55" has 5 characters and gets 20.
        contentView.textSize = if (content.length > 4) 20f else 24f
        unitView.text = unit
        maxPriceView.apply {
            visibility = if (TextUtils.isEmpty(maxPriceTxt)) View.GONE else View.VISIBLE
            text = maxPriceTxt
        }
        minPriceView.apply {
            visibility = if (TextUtils.isEmpty(minPriceTxt)) View.GONE else View.VISIBLE
            text = minPriceTxt
        }
        // Called once per bound card, so a dialog with two cards reports twice.
        Analytics.reportExposure()
    }

    private fun onDialogClosed() {
        // Puts this dialog into the slot before reporting which button closed it.
        dialogCacher.put(this)
        Analytics.reportClick(clickAttr)
    }


    private fun showDialogIfNoInCache() {
        // The dialog is shown only when dialogCacher.contains(this) returns true.
        if (dialogCacher.contains(this)) {
            dialog.show()
            couiAlertDialogBuilder.h0()
        }
    }

    /**
     * The value comes from the slot, which was seeded with the context's hashCode in
     * createDialogBuilder.
     */
    override fun getHashCode(): Int {
        return dialogCacher.resolveHash()
    }

    override fun onShow() {
        // Records every voucher in this dialog as shown and deletes the cache file.
        saveVouchersAsync(meldaTorVoucherInfo.toMutableList(), false)
    }

    override fun beReplaced() {
        dialog.dismiss()
        // After dismissing itself, forwards the replacement to whatever item the slot currently
        // holds.
        dialogCacher.getItem()?.beReplaced()
    }

    override fun getPriority(): Int {
        return dialogCacher.getSlotId()
    }
}
