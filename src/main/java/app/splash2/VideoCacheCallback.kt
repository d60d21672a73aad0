package app.splash2

/**
 * Told when a splash video has been downloaded into the cache.
 */
fun interface VideoCacheCallback {
    fun onSuccess()
}
