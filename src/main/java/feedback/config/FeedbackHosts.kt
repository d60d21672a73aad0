/*
 * Returns a fixed static or REST feedback host, whatever region and channel are passed.
 */
package feedback.config

object FeedbackHosts {
    fun staticHostUrl(region: Int, channel: Int): String = "https://static-feedback.example"

    fun restHostUrl(region: Int, channel: Int): String = "https://rest-feedback.example"
}
