/*
 * Shows a dialog listing ad-free vouchers, one row per voucher with its remaining time and end
 * date, and lets the user redeem one voucher or all remaining ones through AdFreeVoucherManager.
 * type 1 selects the expired titles, stat keys and preference keys, and type 2 the received ones.
 * Single redemptions run as jobs in the host MainActivity's lifecycle scope and remove redeemed
 * vouchers from a shared concurrent list; a "use all" run first joins those jobs, then redeems
 * whatever is still in that list. As a PriorityItem it takes its hash and priority from a
 * CacheSlot, passes itself to that slot on dismiss, and saves its vouchers to QuickGamePrefs when
 * replaced.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import app.cache.item.PriorityItem
import app.cache.item.CacheSlot
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.textview.COUITextView
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.nearme.play.R
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.nearme.play.module.main.MainActivity
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.ToastHelper
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.util.JsonUtils
import app.util.NetworkMonitor

/**
 * Built directly or through Builder; the constructor sets up the window and inflates all voucher
 * rows immediately, but nothing is shown until showDialog finds this dialog in its CacheSlot.
 */
class AdFreeVoucherReminderDialog(
    context: Context,
    adFreeVoucherInfo: List<VoucherInfoPbRsp>,
    private val type: Int,
    private val priority: Int
) : AnimatedDialog(context), PriorityItem {
    /**
     * Set to true before a dismiss caused by the close button or a fully successful "use all", so
     * that the dismiss listener does not also report an "other" click.
     */
    private var closed = false
    private val vouchers = adFreeVoucherInfo
    /**
     * The slot is keyed by the constructor priority and given the host context's hash as its
     * default; getHashCode, getPriority, showDialog and beReplaced all go through it.
     */
    private val controller = CacheSlot(priority).apply { setDefaultHash(context.hashCode()) }
    /**
     * Holds the jobs of single-voucher redemptions so that "use all" can wait for them; an entry
     * is null when there was no lifecycle scope.
     */
    private val jobs = CopyOnWriteArrayList<Job?>()
    /**
     * Copy of the voucher list that shrinks as redemptions succeed; copy-on-write because
     * coroutines on Dispatchers.Default remove entries while "use all" iterates it.
     */
    private val unreceivedVouchers = CopyOnWriteArrayList(adFreeVoucherInfo)

    /**
     * Fixed at the original list size and never lowered after redemptions, so titles, stat keys
     * and the partial-success count always use the starting number.
     */
    private var voucherCount = adFreeVoucherInfo.size
    /**
     * Null when the dialog is not hosted by a MainActivity, in which case both redeem handlers
     * launch nothing.
     */
    private val scope: LifecycleCoroutineScope? = (context as? MainActivity)?.lifecycle?.coroutineScope

    init {
        centerWindow()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_ad_free_voucher_reminder)
        initViews()
        // This listener runs for every dismiss path: the close button, an outside touch, back, a
        // successful "use all" and beReplaced.
        setOnDismissListener {
            handleDismiss()
        }
    }

    private fun onDialogDismiss() {
        controller.put(this)
    }

    // 小数点后的部分缩小为0.75倍
    private fun bindNumberText(view: COUITextView?, context: Context, numberText: String) {
        // The colour span covers the whole string; for "1.5" the dot is at index 1, so the 0.75
        // size span covers only index 2 to 3, the "5".
        val spanned = SpannableString(numberText).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.bundle_purple_blue_blue_color)),
                0, numberText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val index = numberText.indexOf('.')
        if (index != -1) {
            spanned.setSpan(
                RelativeSizeSpan(0.75f),
                index + 1,
                numberText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Only this branch assigns the spanned text; a number without a dot, such as "3", is
            // set as the plain string.
            view?.text = spanned
        } else {
            view?.text = numberText
        }
    }

    private fun handleDismiss() {
        onDialogDismiss()

        // The close button and a full "use all" success set closed first, so only the other
        // dismiss paths are reported as "other".
        if (!closed) {
            reportClick("other")
        }
    }

    private fun reportClick(
        eventType: String) {
        // The stat key depends on the starting voucher count and on type; any type other than 1
        // uses the received keys.
        if (voucherCount == 1) {
            AdFreeVoucherStatUtils.reportDialogClick(
                if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute",
                eventType)
        } else {
            AdFreeVoucherStatUtils.reportDialogClick(
                if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute",
                eventType)
        }
    }

    private fun reportExpose() {
        if (voucherCount == 1) {
            AdFreeVoucherStatUtils.reportDialogExpose(
                if (type == 1) "free_adv_expired_single_distribute" else "free_adv_received_single_distribute")
        } else {
            AdFreeVoucherStatUtils.reportDialogExpose(
                if (type == 1) "free_adv_expired_multi_distribute" else "free_adv_received_multi_distribute")
        }
    }

    private inline fun <reified T> T?.isNotNull():Boolean{
        return this != null
    }

    private fun bindVoucherLeftInfo(view: View, rsp: VoucherInfoPbRsp) {
        // Whole units are taken by integer division. For 36 hours (129,600,000 ms) leftDays is 1
        // and leftHours is 36.
        val totalEffectTime = rsp.totalEffectTime
        if (totalEffectTime.isNotNull()) {
            val leftDays = totalEffectTime / dayMillis
            val leftHours = totalEffectTime / hourMillis
            val leftMinutes = totalEffectTime / minuteMillis

            var adVoucherNum = ""
            var adVoucherUnit = ""
            if (leftDays > 0) {
                // 超过一天，按天显示
                val subtract = leftHours - leftDays * 24
                adVoucherNum = if (subtract == 0L) {
                    "$leftDays"
                } else {
                    // "#.#" keeps at most one decimal and drops a trailing zero, so 1 day and 1
                    // hour (about 1.04) is shown as "1".
                    DecimalFormat("#.#").format(leftDays + subtract.toDouble().div(24))
                }

                adVoucherUnit = view.resources.getString(R.string.unit_day)
            } else if (leftHours > 0) {
                // Same scheme one level down: 90 minutes gives leftHours 1 and subtract 30, shown
                // as "1.5" hours.
                val subtract = leftMinutes - leftHours * 60
                if (subtract == 0L) {
                    adVoucherNum = "$leftHours"
                } else {
                    adVoucherNum = DecimalFormat("#.#").format(leftHours + subtract.toDouble().div(60))
                }
                adVoucherUnit = view.resources.getString(R.string.unit_hour)
            } else {
                // Under one hour only whole minutes are shown, so 59,999 ms is "0" minutes.
                adVoucherNum = "$leftMinutes"
                adVoucherUnit = view.resources.getString(R.string.unit_minute)
            }
            Logger2.log(TAG, "bindAdVoucherLeftInfo ====> adVoucherNum=$adVoucherNum, adVoucherUnit=$adVoucherUnit")

            view.findViewById<COUITextView>(R.id.tv_left_time)?.let {
                bindNumberText(it, view.context, adVoucherNum)
            }
            view.findViewById<COUITextView>(R.id.tv_unit)?.text = adVoucherUnit
            view.findViewById<COUITextView>(R.id.tv_left_desc)?.text = view.resources?.getString(R.string.title_no_ad)
            val use_now_btn = view.findViewById<COUIButton>(R.id.use_now_btn)
            // With a single voucher the per-row button is hidden, because the bottom button then
            // reads "use now" and redeems that voucher.
            if (voucherCount == 1) {
                use_now_btn.visibility = View.GONE
            } else {
                use_now_btn.visibility = View.VISIBLE
                use_now_btn.setOnClickListener {
                    // The already formatted number and unit are passed on, so the success toast
                    // shows the same values as the row.
                    onRightButtonClick(use_now_btn, rsp, adVoucherNum, adVoucherUnit, it)
                }
            }
        }


    }

    private fun onRightButtonClick(use_now_btn: COUIButton, rsp: VoucherInfoPbRsp, adVoucherNum: String, adVoucherUnit: String, it: View?) {
        FastClickProofUtil.proof(it)
        handleAdFreeRightButtonClick(use_now_btn, rsp, adVoucherNum, adVoucherUnit)
        reportClick("adv_to_use")
    }

    private fun bindValidity(view: View, rsp: VoucherInfoPbRsp) {
        view.findViewById<COUITextView>(R.id.tv_validity).text = view.resources.getString(R.string.usable_period)
        val time = view.findViewById<COUITextView>(R.id.tv_time)
        if (rsp.validEndTime.isNotNull()) {
            time.visibility = View.VISIBLE
            time.text = view.resources.getString(
                R.string.effective_time_of_ad_free_card,
                SimpleDateFormat("yyyy/MM/dd").format(rsp.validEndTime)
            )
        } else {
            time.visibility = View.GONE

        }

    }

    private fun initViews() {
        closed = false
        val title = findViewById<COUITextView>(R.id.tv_title)
        val subtitle = findViewById<COUITextView>(R.id.tv_subtitle)
        val use_all_btn = findViewById<COUIButton>(R.id.use_all_btn)

        val maskScrollView = findViewById<MaskScrollView>(R.id.voucher_container)
        val ivClose = findViewById<View>(R.id.ivClose)

        // Only types 1 and 2 set a title, subtitle and title background; any other type leaves the
        // layout's defaults.
        if (type == 1) {
            title.text = getHostContext()?.resources?.getString(R.string.txt_expired_ad_free_card, voucherCount.toString())
            val string = getHostContext()?.getString(R.string.title_delay_no_ad)
            subtitle.text = string

            title.setBackgroundResource(R.drawable.shape_ad_free_expire_title_bg)

        }

        if (type == 2) {
            title.text = getHostContext()?.resources?.getString(R.string.txt_receive_ad_free_card, voucherCount.toString())
            subtitle.text = getHostContext()?.resources?.getString(R.string.txt_ad_free_card_desc)
            title.setBackgroundResource(R.drawable.shape_ad_free_received_title_bg)
        }

        if (voucherCount == 1) {
            use_all_btn.text = getHostContext()?.resources?.getString(R.string.ad_free_card_use_now)
        } else {
            use_all_btn.text = getHostContext()?.resources?.getString(R.string.ad_free_card_use_all)
        }
        use_all_btn.setOnClickListener {
            onUseAllClick(use_all_btn, it)
        }

        ivClose.setOnClickListener {
            onCloseClick(it)
        }
        // Rows are added in list order, so row i always shows vouchers[i], even after some of them
        // have been redeemed.
        for (i in 0 until voucherCount) {
            // 按数量逐个添加代金券子项
            val inflate = maskScrollView.addItemView(R.layout.item_ad_left_time, i, 10F)
            inflate?.let {
                it.setBackgroundResource(R.drawable.shape_ad_free_item_bg)
                bindVoucherLeftInfo(it, vouchers[i])
                bindValidity(it, vouchers[i])
            }

        }
        val context = getContext()
        maskScrollView.initMask(context, 16.5f, 16.5f)
    }

    private fun onUseAllClick(use_all_btn: COUIButton, it: View?) {
        FastClickProofUtil.proof(it)
        this.handleAdFreeButtonClick(use_all_btn)
        // The stat event depends on whether the bottom button was labelled "use now" or "use all".
        reportClick(if (voucherCount == 1) "adv_click_to_use" else "adv_to_use_all")
    }

    private fun onCloseClick(it: View?) {
        FastClickProofUtil.proof(it)
        // Must be set before dismiss so that handleDismiss skips the "other" report; "close" is
        // reported instead.
        closed = true
        dismiss()
        reportClick("close")
    }


    private fun handleAdFreeButtonClick(button: COUIButton) {
        if (NetworkMonitor.isNetworkAvailable(button.context)) {
            // The launch does nothing if the context is not a MainActivity, because scope is then
            // null. The lifecycle scope is already supervised, so one failure does not cancel
            // other launches in it.
            scope?.launch(Dispatchers.Default) {

                // Waits for single-voucher jobs still in flight, so vouchers they redeem are gone
                // from unreceivedVouchers before total is read.
                jobs.forEach { it?.join() }

                // Atomic because the child coroutines below run in parallel on Dispatchers.Default
                // and may increment it at the same time.
                val count = AtomicInteger(0)
                val total = unreceivedVouchers.size
                Logger2.log(TAG,"handleAdFreeButtonClickEvent ====> noReceivedAdFreeVoucherInfo=$unreceivedVouchers, size=${unreceivedVouchers.size}")
                // coroutineScope returns only after every child launch has finished, so count is
                // final when the result is shown.
                coroutineScope {
                    unreceivedVouchers.forEach { info ->
                        launch {
                            val useAdFreeVoucherSuspend = AdFreeVoucherManager.useAdFreeVoucherSuspend(info.voucherId)
                            if (useAdFreeVoucherSuspend) {
                                unreceivedVouchers.remove(info)
                                count.incrementAndGet()
                            }
                        }
                    }
                }
                Logger2.log(TAG,"handleAdFreeButtonClickEvent ====> count=$count")
                withContext(Dispatchers.Main) {
                    // total is zero when every voucher was already redeemed one by one; count is
                    // then also zero, so the dialog closes with the all-success toast.
                    if (count.get() == total) {
                        closed = true
                        dismiss()
                        ToastHelper.show(button.context.getString(R.string.use_ad_free_card_all_success))
                    } else {
                        val failSize = total - count.get()
                        // success includes earlier single redemptions. Example: 3 vouchers, 1 used
                        // from its row, total 2, 1 succeeds here: failSize 1, success 3 - 1 = 2.
                        val success = voucherCount - failSize
                        ToastHelper.show(button.context.getString(R.string.use_ad_free_card_part_success, success,failSize))
                    }
                }
            }
        } else {
            ToastHelper.show(R.string.can_not_connect_network_error)
        }
    }

    private fun handleAdFreeRightButtonClick(useButton: COUIButton, voucherInfoPbRsp: VoucherInfoPbRsp, adVoucherNum: String, adVoucherUnit: String) {

        if (NetworkMonitor.isNetworkAvailable(useButton.context)) {

            // The job is kept so a later "use all" can join it before reading unreceivedVouchers.
            // It runs in the lifecycle scope, so it is cancelled when the activity is destroyed.
            val job = scope?.launch(Dispatchers.Default) {
                val useAdFreeVoucherSuspend = AdFreeVoucherManager.useAdFreeVoucherSuspend(voucherInfoPbRsp.voucherId)
                if (useAdFreeVoucherSuspend) {
                    unreceivedVouchers.remove(voucherInfoPbRsp)
                    withContext(Dispatchers.Main) {
                        // On success the row button stays disabled and shows the success text; on
                        // failure it is re-enabled so the user can try again.
                        useButton.isEnabled = false
                        useButton.text = useButton.context.getString(R.string.use_success)
                        ToastHelper.show(useButton.context.getString(R.string.used_ad_free_card, adVoucherNum, adVoucherUnit))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        useButton.isEnabled = true
                        ToastHelper.show(useButton.context.getString(R.string.use_fail))
                    }
                }

            }
            jobs.add(job)
        } else {
            ToastHelper.show(R.string.can_not_connect_network_error)
        }

    }

    fun centerWindow() {
        // Does nothing when the dialog has no window yet.
        val window = window ?: return
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

    class Builder() {
        private var context: Context? = null
        private var vouchers: List<VoucherInfoPbRsp>? = null
        /**
         * type and priority stay at -1 unless set; with type -1 initViews sets no title.
         */
        private var type: Int = -1
        private var priority: Int = -1

        fun setVouchers(adFreeVoucherInfo: List<VoucherInfoPbRsp>): Builder {
            this.vouchers = adFreeVoucherInfo

            return this

        }

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        fun build(): AdFreeVoucherReminderDialog {
            // The casts throw if setContext or setVouchers was not called, because context or
            // vouchers is still null.
            return AdFreeVoucherReminderDialog(context as Context, vouchers as MutableList<VoucherInfoPbRsp>, type, priority)
        }
    }


    fun showDialog() {
        // The dialog is shown only while its CacheSlot holds it; otherwise this call does nothing.
        if (controller.contains(this)) {
            Logger2.log(TAG,"showDialog")
            show()
        }
    }

    override fun beReplaced() {
        Logger2.log(TAG,"beReplaced ====> type=$type")
        // Dismissing also runs the dismiss listener, which passes this dialog back to the slot and
        // reports "other" unless closed was already set.
        dismiss()
        if (type == 1) {
            // Saves the full voucher list, including vouchers already redeemed, as JSON under the
            // preference for its type.
            QuickGamePrefs.setAdFreeExpiredDialogData(getHostContext(), JsonUtils.toJson(vouchers))
        }

        if (type == 2) {
            QuickGamePrefs.setAdFreeReceivedDialogData(getHostContext(), JsonUtils.toJson(vouchers))
        }
        // Passes the replacement on to whatever item the slot returns, if it returns one.
        controller.getItem()?.beReplaced()
    }

    override fun getHashCode() = controller.resolveHash()

    override fun getPriority(): Int = controller.getSlotId()

    override fun onShow() {
        Logger2.log(TAG,"onShow ====> type=$type")
        if (type == 1) {
            this.reportExpose()
            // Records which voucher ids were shown and overwrites the voucher data that beReplaced
            // saves for this type.
            QuickGamePrefs.setAdFreeExpiredDialogId(getHostContext(), JsonUtils.toJson(vouchers.map { it.voucherId }))
            QuickGamePrefs.setAdFreeExpiredDialogData(getHostContext(), "")
        }
        if (type == 2) {
            this.reportExpose()
            QuickGamePrefs.setAdFreeReceivedDialogId(getHostContext(), JsonUtils.toJson(vouchers.map { it.voucherId }))
            QuickGamePrefs.setAdFreeReceivedDialogData(getHostContext(), "")
        }
    }

    companion object {
        private const val TAG = "AdFreeVoucherReminderDialog"
        private const val secondMillis: Long = 1000L // 秒
        private const val minuteMillis = 60 * secondMillis // 分
        private const val hourMillis = 60 * minuteMillis // 小时
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms per day.
         */
        private const val dayMillis = 24 * hourMillis // 天
    }

}
