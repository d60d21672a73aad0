/*
 * Renders one voucher entity as a list row: a name, a value line with its unit, a usage condition
 * and a validity date range. bind chooses the title, value, condition and unit strings by
 * entity.type, scaling amounts stored in hundredths through formatCoin or formatCount. It then
 * turns the effective and expire time strings into a "start - end" range via parseTime. Types 5
 * and any value other than 1, 2 or 5 build the value from vouDiscount and swap the unit for the
 * rebate unit text; types 1 and 2 keep the coin unit.
 */
package com.oplus.play.feature.welfare.internel.adapter.holder

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.nearme.play.card.impl.util.QgCardUtils
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.standalone.uiwidget.QgTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import com.nearme.play.R.layout as LayoutIds
import com.nearme.play.R.id as ResIds
import com.nearme.play.R.string as StringIds

class CoinDetailViewHolder(topContext: Context, parent: ViewGroup, viewType: Int) : BaseViewHolder(
    LayoutInflater.from(topContext).inflate(LayoutIds.coin_detail_item, parent, false), viewType
) {

    companion object {
        private const val TAG = "CoinDetailViewHolder"
    }

    private val topContext: Context = topContext

    private val ticketTitle: QgTextView = itemView.findViewById(ResIds.tv_ticket_title)
    private val expiration: QgTextView = itemView.findViewById(ResIds.tv_expiration)
    private val coinValue: QgTextView = itemView.findViewById(ResIds.tv_coin_value)
    private val condition: QgTextView = itemView.findViewById(ResIds.tv_condition)

    // Amounts arrive in hundredths; whole values are shown without decimals
    private fun formatCoin(coin: Int): String {
        // Example: 300 becomes "3" and 1250 becomes "12.5" (1250.0 / 100); zero short-circuits to
        // "0".
        return when {
            coin == 0 -> {
                "0"
            }
            coin % 100 == 0 -> {
                (coin / 100).toString()
            }
            else -> {
                (coin.toDouble() / 100).toString()
            }
        }
    }

    private fun formatCount(strId: Int, count: Int): String {
        // Applies the same hundredths scaling as formatCoin, but feeds the number into a string
        // resource. The argument is an Int in the first two branches and a Double in the third,
        // for example 150 passes 1.5.
        return when {
            count == 0 -> {
                val format = topContext.getString(strId)
                String.format(format, 0)
            }
            count % 100 == 0 -> {
                val format = topContext.getString(strId)
                String.format(format, (count / 100))
            }
            else -> {
                val format = topContext.getString(strId)
                String.format(format, count.toDouble() / 100)
            }
        }
    }

    /**
     * Reads "year-month-day hour:minute:second" in the default locale and time zone and returns
     * epoch milliseconds. A ParseException or a null parse result yields 0L, so callers always get
     * a number to format.
     */
    private fun parseTime(time: String): Long {
        val formatter = SimpleDateFormat("yyyy-M-d HH:mm:ss")
        var ret = 0L
        try {
            val date: Date? = formatter.parse(time)
            ret = date?.time ?: 0L
        } catch (e: ParseException) {
            e.message?.let { Log.e(TAG, it) }
        }
        return ret
    }

    /**
     * Every branch assigns title, value and condition, and unit starts as the coin unit; only the
     * discount-style branches overwrite it.
     */
    @SuppressLint("SetTextI18n")
    fun bind(entity: KebiVoucherEntity) {
        var title: String
        var value: String
        var condition: String
        var unit = topContext.getString(StringIds.str_coin)
        // Only the values 1, 2 and 5 are matched; every other type falls through to the last
        // branch.
        if (entity.type == 5) {
            title = topContext.getString(StringIds.kebi_quan_discount)
            value = topContext.getString(
                StringIds.kebi_quan_value,
                QgCardUtils.formatVouDiscount(entity.vouDiscount)
            )
            val format = topContext.getString(StringIds.coin_discount_consumption)
            condition = String.format(
                format,
                formatCoin(entity.minConsumption),
                formatCoin(entity.maxCounteract)
            )
            // The discount-style branches override the default coin unit set above.
            unit = topContext.getString(StringIds.welfare_rebate_unit_text)
        } else if (entity.type == 2) {
            title = topContext.getString(StringIds.kebi_quan_deduction)
            value = formatCount(StringIds.kebi_quan_value, entity.count)
            val format = topContext.getString(StringIds.coin_deduction_consumption)
            condition = String.format(
                format,
                formatCoin(entity.minConsumption),
                formatCoin(entity.balance)
            )
        } else if (entity.type == 1) {
            title = topContext.getString(StringIds.kebi_quan_shopping)
            value = formatCount(StringIds.kebi_quan_value, entity.count)
            condition = topContext.getString(StringIds.coin_shopping_consumption)
        } else {
            title = topContext.getString(StringIds.kebi_quan_consume_discount)
            value = topContext.getString(
                StringIds.kebi_quan_value,
                QgCardUtils.formatVouDiscount(entity.vouDiscount)
            )
            condition = topContext.getString(
                StringIds.kebi_quan_max_counteract,
                formatCoin(entity.maxCounteract)
            )
            unit = topContext.getString(StringIds.welfare_rebate_unit_text)
        }

        ticketTitle.text = entity.name
        // The value and unit are separated by a space, but the title follows the unit directly
        // with no separator.
        coinValue.text = "$value $unit$title"
        val sdf = SimpleDateFormat("yyyy/M/d")
        val sb: StringBuilder = StringBuilder()
        // A null time becomes "", which parseTime turns into 0L, so that end of the range shows
        // the epoch start date.
        sb.append(sdf.format(parseTime(entity.effectiveTime ?: "")))
            .append(" - ")
            .append(sdf.format(parseTime(entity.expireTime ?: "")))
        expiration.text = sb.toString()
        // The qualifier reaches the view field, since a local variable of the same name shadows it
        // in this method.
        this.condition.text = condition
    }

}
