package preload

/**
 * Answer of the engine about the no-network area: the games it has not cached, its preload switch
 * and the config switch, the switches null when it did not send them.
 */
interface PreloadCallback {
    fun onResult(cacheGamesList: List<String>, preloadSwitchValue: Boolean?, configSwitchValue: Boolean?)
}
