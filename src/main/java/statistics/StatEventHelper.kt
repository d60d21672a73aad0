package statistics

import app.stat2.StatManager

/**
 * Sends the events that the cloud-config SDK reports, under its own category and event ids.
 */
object StatEventHelper {

    fun onEvent(errorCode: Int, categoryId: String, eventId: String, extendInfo: Map<String, String>) {
        StatManager.getInstance()
            .createRawEvent(categoryId, eventId, StatManager.getEventType(false))
            .addAll(extendInfo)
            .add("error_code", errorCode.toString())
            .send()
    }
}
