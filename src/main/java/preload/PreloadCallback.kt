package preload

/**
 * Hears the offline-play settings: the cached games, the preload switch and the config switch
 * (either switch null when the server did not send it).
 */
interface PreloadCallback {
    fun onResult(cacheGamesList: List<String>, preloadSwitchValue: Boolean?, configSwitchValue: Boolean?)
}
