/*
 * Holds a region and channel, both 0 until their setters run, and passes them to FeedbackHosts
 * whenever a static or REST host URL is requested.
 */
package feedback.config

object FeedbackConfig {

    private var region: Int = 0

    private var channel: Int = 0

    private var environment: String = "prod"

    @JvmStatic
    fun getStaticHostUrl(): String {
        return FeedbackHosts.staticHostUrl(region, channel)
    }

    @JvmStatic
    fun getRestHostUrl(): String {
        return FeedbackHosts.restHostUrl(region, channel)
    }

    @JvmStatic
    fun setRegion(region: Int) {
        this.region = region
    }

    @JvmStatic
    fun setChannel(channel: Int) {
        this.channel = channel
    }
}
