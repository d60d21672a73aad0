/*
 * Decides whether a float tag of a given type may show, from when its close button was last
 * pressed, read from prefs under "close_btn_time" plus the type. It also reacts to tag actions by
 * marking the current builder's handler as shown and fetching the next type: action 3 fetches type
 * 1, action 1 fetches type 4.
 */
package buoy

import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import java.util.Calendar
import log.Logger2

/**
 * Fetch Float tag type
 *
 */
abstract class AbstractFloatTagManager : FloatTagCondition, BaseFloatTag.ActionListener {
    /**
     * Gives the last second of yesterday in local time, as today's 23:59:59 minus 24 hours in
     * epoch milliseconds.
     */
    private fun getLastDayMaxTime(): Long {
        val date = Calendar.getInstance()
        date[Calendar.HOUR_OF_DAY] = 23
        date[Calendar.MINUTE] = 59
        date[Calendar.SECOND] = 59
        return date.getTime().getTime() - (24L * 60L * 60L * 1000L)
    }
    override fun canShow(type: Int): Boolean {
        val lastTime = QuickGamePrefs.getPrefStore(BaseApp.getInstance()).getValue("close_btn_time$type", 0L) as Long
        if (lastTime > 0L) {
            // Closed after the end of the previous day: stay hidden.
            Logger2.log("FloatTagManager", "getLastDayMaxTime() = ${getLastDayMaxTime()} lastTime = $lastTime")
            // Example: a close at 10:00 today is later than yesterday 23:59:59, so this returns
            // false until tomorrow.
            return getLastDayMaxTime() > lastTime
        }
        // A stored 0, the default, means the tag was never closed.
        return true
    }

    override fun onAction(actionType: Int) {
        when (actionType) {
            3 -> {
                FloatTagManager.getCurrentBuilder()?.handler?.setShown(true)
                FloatTagManager.fetchFloatTagByType(1)
            }
            1 -> {
                FloatTagManager.getCurrentBuilder()?.handler?.setShown(true)
                FloatTagManager.fetchFloatTagByType(4)
            }
        }
    }
}
