/*
 * Formats coupon amounts, dates and expiry hints, and applies active or disabled styling to a
 * voucher list item. Amounts arrive as integers in hundredths. formatCouponAmount and
 * formatAmountWithUnit divide them by 100, and isHighValue picks the smaller font sizes for large
 * values. The expiry text chooses a string and a warning color from the remaining milliseconds and
 * the device's current calendar day. The two style methods recolor every text of the item binding
 * and set a two-color rounded background, and setExpiryText may later override the expiry color.
 */
package app.voucher4

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.shadow.DualRoundRectDrawable
import app.ui.ColorParser
import com.nearme.play.card.impl.R
import com.nearme.play.app.App
import com.nearme.play.card.impl.R as CardR
import com.nearme.play.databinding.QgAssetsVoucherPageItemLayoutBinding
import com.nearme.widget.util.UIUtil
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 优惠券页面文本与样式工具
 *
 * 使用方式：VoucherTextFormatter.formatCouponAmount(...) 等
 */
object VoucherTextFormatter {

    /**
     * 判断时间戳是否与当前时间同一天（用于选择过期时间的显示文案）
     */
    private fun isSameDay(timeMs: Long): Boolean {
        // Both calendars use the device's default time zone, so "same day" means the local
        // calendar day.
        val now = Calendar.getInstance()
        val cal = Calendar.getInstance().apply { timeInMillis = timeMs }
        return now.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) &&
                now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * 金额 ÷100，整除时不带小数，否则保留小数
     */
    fun formatCouponAmount(amount: Int): String = when {
        // For example, 1200 gives "12", 250 gives "2.5" and 199 gives "1.99". The decimal form
        // uses Double.toString, so 1 gives "0.01".
        amount == 0 -> "0"
        amount % 100 == 0 -> "${amount / 100}"
        else -> "${amount.toDouble() / 100}"
    }

    /**
     * 按字符串资源格式化金额：先 ÷100，整除时传整数，否则传小数
     *
     * @param context Context
     * @param strId 字符串资源 ID，需包含一个占位符
     * @param amount 原始数值
     */
    fun formatAmountWithUnit(context: Context, strId: Int, amount: Int): String = when {
        // The placeholder receives an Int in the first two branches and a Double in the last. It
        // must accept both types, because String.format throws on a mismatched conversion. For
        // example, 1500 passes 15 and 1550 passes 15.5.
        amount == 0 -> String.format(context.getString(strId), 0)
        amount % 100 == 0 -> String.format(context.getString(strId), amount / 100)
        else -> String.format(context.getString(strId), amount.toDouble() / 100)
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间字符串，返回毫秒时间戳，解析失败时返回 0。
     */
    fun parseDateTime(formatTime: String?): Long {
        // A new formatter is created on each call and parses in the default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return runCatching {
            // A null input makes parse throw, and a null result trips the !!. Both cases, like an
            // unparseable string, end in 0 after the stack trace is printed.
            format.parse(formatTime)!!.time
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault(0L)
    }

    /**
     * 判断给定列数所需的总宽度是否超过容器宽度
     */
    fun shouldShowTip(columnCount: Int, containerWidth: Int): Boolean {
        // Each column takes 88 dp of content plus 16 dp of spacing, and each part is converted to
        // pixels separately.
        val columnWidth = UIUtil.dip2px(App.getApp(), 88f) +
                UIUtil.dip2px(App.getApp(), 16f)
        val totalNeeded = columnCount * columnWidth
        // For example, with columns of 312 px, 4 columns need 1248 px, so a 1080 px container
        // returns true.
        return totalNeeded > containerWidth
    }

    /**
     * The coupon list's name for shouldShowTip.
     */
    fun fitsInWidth(columnCount: Int, containerWidth: Int): Boolean = shouldShowTip(columnCount, containerWidth)

    /** 设置日期文本（"yyyy/M/d"） */
    fun setDateText(context: Context, textView: TextView, timeMillis: Long) {
        val sdf = SimpleDateFormat("yyyy/M/d")
        // The date is formatted with the default locale and time zone and inserted into the string
        // resource. The color comes from a string resource parsed by ColorParser.
        textView.text = context.getString(R.string.assets_voucher_date_format, sdf.format(timeMillis))
        textView.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_desc)))
    }

    /**
     * 根据数值大小设置小字号（像素）：
     * amount / 100000 >= 10 时用 11dp，否则 12dp。
     */
    fun applySmallTextSize(context: Context, textView: TextView, amount: Int) {
        val sizeSp = if (isHighValue(amount)) 11f else 12f
        // The size is converted to pixels and applied as px, so it follows screen density and
        // ignores the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(context, sizeSp).toFloat())
    }

    /**
     * 设置金额文本，小数部分（"." 后面）缩小为 75%。
     */
    fun setAmountWithDecimalSpan(textView: TextView, num: String) {
        val spannable = SpannableString(num)
        // Only the first dot counts. For "12.50" the dot is at 2, so the span covers "50" and the
        // dot stays full size.
        val dotIndex = num.indexOf('.')
        if (dotIndex != -1) {
            spannable.setSpan(
                RelativeSizeSpan(0.75f),
                dotIndex + 1,
                num.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A trailing dot, as in "12.", gives an empty span at the end of the text.
            textView.text = spannable
        } else {
            textView.text = num
        }
    }

    /**
     * 判断数值是否较大（amount / 100000 >= 10），用于决定使用较小的字号。
     */
    private fun isHighValue(amount: Int): Boolean = amount.toDouble() / 100000 >= 10.0

    /**
     * 根据数值大小设置大字号（像素）：
     * amount / 100000 >= 10 时用 18dp，否则 24dp。
     */
    fun applyLargeTextSize(context: Context, textView: TextView, amount: Int) {
        val sizeSp = if (isHighValue(amount)) 18f else 24f
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtil.dip2px(context, sizeSp).toFloat())
    }

    /**
     * 设置过期时间文本
     * @param remaining 剩余时间（毫秒），为空或不大于 0 时只显示日期
     * @param isAvailable false 时只显示日期，不显示剩余时间提示
     */
    fun setExpiryText(context: Context, textView: TextView, remaining: Long?, expiredTimeMs: Long, isAvailable: Boolean) {
        // Only the three warning branches below set a text color. The date-only branches keep
        // whatever color the view already has, such as the one set by applyActiveStyle or
        // applyDisabledStyle.
        if (!isAvailable || remaining == null || remaining <= 0) {
            textView.text = context.getString(R.string.assets_voucher_expiry_format, SimpleDateFormat("yyyy/M/d").format(expiredTimeMs))
        } else when {
            // The bands are lower-bound exclusive. For example, exactly 86,400,000 ms falls to the
            // "tomorrow" band, and 36 hours also shows "tomorrow".
            remaining < 86400000L -> {
                // With under a day left, the expiry is either later today or on the next calendar
                // day, and the two strings tell these apart.
                if (isSameDay(expiredTimeMs)) {
                    textView.text = context.getString(
                        R.string.assets_voucher_expires_today,
                        SimpleDateFormat("HH:mm").format(expiredTimeMs)
                    )
                } else {
                    textView.text = context.getString(
                        R.string.assets_voucher_expires_today_am,
                        SimpleDateFormat("HH:mm").format(expiredTimeMs)
                    )
                }
                textView.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_expiry_warning_color)))
            }
            remaining < 2 * 86400000L -> {
                textView.text = context.getString(R.string.assets_voucher_expires_tomorrow)
                textView.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_expiry_warning_color)))
            }
            remaining < 3 * 86400000L -> {
                textView.text = context.getString(R.string.assets_voucher_expires_in_three_days)
                textView.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_expiry_warning_color)))
            }
            else -> {
                // Three days or more remaining falls back to the plain expiry date.
                textView.text = context.getString(R.string.assets_voucher_expiry_format, SimpleDateFormat("yyyy/M/d").format(expiredTimeMs))
            }
        }
    }

    /**
     * 设置不可用状态的样式：去掉过期时间和描述文字的图标，使用灰色配色
     */
    fun applyDisabledStyle(context: Context, binding: QgAssetsVoucherPageItemLayoutBinding) {
        // setCompoundDrawables with nulls removes any start, top, end or bottom icons from both
        // texts.
        binding.expireText.setCompoundDrawables(null, null, null, null)
        binding.descriptionText.setCompoundDrawables(null, null, null, null)
        binding.titleText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray)))
        binding.discountText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray)))
        binding.subtitleText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray_sub)))
        binding.priceText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray_sub)))
        binding.statusText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray_muted)))
        binding.expireText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray_light)))
        binding.descriptionText.setTextColor(ColorParser.parseColor(context.getString(R.string.assets_text_color_gray_light)))

        // The corner, circle and split values match applyActiveStyle. Only the left and right
        // colors differ.
        val builder = DualRoundRectDrawable.Builder()
            .setLeftColor(
                ResourcesCompat.getColor(context.resources, R.color.voucher_disabled_left_bg, null)
            )
            .setRightColor(
                ResourcesCompat.getColor(context.resources, R.color.voucher_disabled_right_bg, null)
            )
            .setCircleColor(
                ResourcesCompat.getColor(context.resources, R.color.voucher_surface, null)
            )
            .setCornerRadius(8f)
            .setCircleRadius(5f)
            .setSplitWidth(80f)
        // ViewCompat.setBackground replaces any background set earlier, including one from
        // applyActiveStyle on a reused view.
        ViewCompat.setBackground(binding.contentLayout, builder.build(context))
    }

    /**
     * 设置可用状态的橙色样式：隐藏图标并使用橙色配色
     */
    fun applyActiveStyle(context: Context, binding: QgAssetsVoucherPageItemLayoutBinding) {
        // GONE also removes the icon's space from the layout. applyDisabledStyle does not restore
        // its visibility.
        binding.iconImage.visibility = View.GONE
        binding.titleText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_title)))
        binding.discountText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_title)))
        binding.subtitleText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_sub)))
        binding.priceText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_sub)))
        binding.statusText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_status)))
        binding.expireText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_desc)))
        binding.descriptionText.setTextColor(ColorParser.parseColor(context.getString(R.string.voucher_orange_desc)))

        // The left color comes from the card resources, and the right and circle colors come from
        // this module's voucher colors.
        val originalDrawable = DualRoundRectDrawable.Builder()
            .setLeftColor(
                ResourcesCompat.getColor(context.resources, CardR.color.coui_color_primary_orange_light, null)
            )
            .setRightColor(
                ResourcesCompat.getColor(context.resources, R.color.voucher_orange_right_bg, null)
            )
            .setCircleColor(
                ResourcesCompat.getColor(context.resources, R.color.voucher_surface, null)
            )
            .setCornerRadius(8f)
            .setCircleRadius(5f)
            .setSplitWidth(80f)
        val drawable = originalDrawable.build(context)
        ViewCompat.setBackground(binding.contentLayout, drawable)
    }
}
