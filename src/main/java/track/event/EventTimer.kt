/*
 * Holds a start and an end timestamp. Only this class can set startTime, while endTime is public,
 * and two timers are equal when both values match.
 */
package track.event

/**
 * desc   : 计时器
 */
class EventTimer {
    // 开始时间
    var startTime: Long = 0
        private set

    // 结束时间
    var endTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventTimer) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the multiplier 31, so equal timers give equal hashes.
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventTimer(startTime=$startTime, endTime=$endTime)"
    }


}
