/*
 * Identifies a tracking event by its group and id, and gives value equality, hashing and a
 * readable string built from both fields.
 */
package track.event

/**
 * desc   : 埋点事件
 */
class TrackEvent(
    // 埋点分组
    private val eventGroup: String,
    // 埋点事件id
    private val eventId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal to a plain
        // TrackEvent.
        if (javaClass != other?.javaClass) return false
        other as TrackEvent
        if (eventGroup != other.eventGroup) return false
        if (eventId != other.eventId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = eventGroup.hashCode()
        result = 31 * result + eventId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackEvent(eventGroup=$eventGroup, eventId=$eventId)"
    }
}
