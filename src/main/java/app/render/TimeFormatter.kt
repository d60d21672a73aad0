/*
 * Turns millisecond durations into text for TextViews in one of two forms. One form is a single
 * rounded figure with a Chinese unit label, and the other is zero-padded hours, minutes and
 * seconds. It also offers small date helpers that read the default Calendar and time zone. Both
 * display methods write straight into the views they receive and keep no state.
 */
package app.render

import android.widget.TextView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeFormatter {

  /**
   * 设置文本
   */
  private fun setLabels(day : String, unit : String, dayV : TextView, strV : TextView) {
    dayV.text = day
    strV.text = unit
  }

  /**
   * 以天、小时、分钟或秒为单位显示剩余时长
   */
  fun showRemaining(time : Long, dayV : TextView, strV : TextView) {
    // day, hour, min and second are the whole-unit parts of time, each taken from what remains
    // after the larger units. For example, 93,784,000 ms gives 1, 2, 3 and 4.
    var day = time.div(1000 * 60 * 60 * 24)
    var hour = time.minus(time.div(1000 * 60 * 60 * 24).times(1000 * 60 * 60 * 24)).div(1000 * 60 * 60).toLong()
    var min = time
      .minus(time.div(1000 * 60 * 60 * 24).times(1000 * 60 * 60 * 24))
      .minus(hour
        .times(1000 * 60 * 60))
      .div(1000 * 60)
      .toLong()
    var second = time
      .minus(time.div(1000 * 60 * 60 * 24).times(1000 * 60 * 60 * 24))
      .minus(hour
        .times(1000 * 60 * 60))
      .minus(min.times(1000 * 60))
      .div(1000).toLong()

    // Only the largest non-zero unit is shown, and the next unit is added as a one-decimal
    // fraction only when it is at least 0.1. For example, 1 day 12 hours shows '1.5' 天, but 2
    // hours 3 minutes (a fraction of 0.05) shows just '2' 小时.
    when {
      day >= 1 -> {
        val clean = hour == 0L
        var d = if (clean) day.toString()
        else {
          val hours = hour.toFloat().div(24)
          if (hours >= 0.1F) DecimalFormat("#.#").format(day.plus(hours)) else day.toString()
        }
        setLabels(d, "天", dayV, strV)
      }
      hour >= 1 -> {
        val clean = min == 0L
        var h = if (clean)  hour.toString() else {
          val minu = min.toFloat() / 60
          if (minu >= 0.1F) DecimalFormat("#.#").format(hour.plus(minu)) else hour.toString()
        }
        setLabels(h, "小时", dayV, strV)
      }
      min >= 1 -> {
        val clean = second == 0L
        var m = if (clean) min.toString() else {
          val seconds = second.toFloat() / 60
          if (seconds >= 0.1F) DecimalFormat("#.#").format(min.plus(seconds)) else min.toString()
        }
        setLabels(m, "分钟", dayV, strV)
      }
      else -> {
        // Under one second nothing is written, so the views keep their previous text.
        if (second != 0L) setLabels(second.toString(), "秒", dayV, strV)
      }
    }

  }

  /**
   * 以 时:分:秒 两位数形式显示倒计时
   */
  fun setCountdownText(time : Long, hV : TextView?, mV : TextView?, sV : TextView?) {
    // Durations of a day or more leave all three views untouched. Below that, hours stay under 24,
    // so two digits suffice: 3,723,000 ms shows 01, 02 and 03.
    if (isOverOneDay(time)) return
    var hours = (time / (60 * 60 * 1000)).toInt()
    var minutes = ((time - hours * (60 * 60 * 1000)) / (60 * 1000)).toInt()
    var seconds = ((time - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / 1000).toInt()
    var hourVal = if (hours > 0) {
      if (hours < 10) "0$hours"
      else hours.toString()
    } else "00"
    hV?.text = hourVal

    var minuteVal = if (minutes < 10) "0$minutes"
    else minutes.toString()
    mV?.text = minuteVal

    var secondVal = if (seconds < 10) "0$seconds"
    else seconds.toString()
    sV?.text = secondVal
  }

  fun currentMinute() = Calendar.getInstance().get(Calendar.MINUTE)

  fun currentHour() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

  /**
   * 持续时间是否超过一天
   */
  fun isOverOneDay(time : Long) = time >= (1000 * 60 * 60 * 24)

  /**
   * 是否同一天
   */
  fun isSameDay(timestamp0 : Long, timestamp1 : Long) : Boolean {
    val date0 = Date(timestamp0)
    val date1 = Date(timestamp1)
    // Both timestamps are formatted as calendar dates in the default time zone, so two instants a
    // minute apart across local midnight count as different days.
    val formatter = SimpleDateFormat("yyyyMMdd")
    val next = formatter.format(date0)
    val current = formatter.format(date1)
    return next == current
  }
}
