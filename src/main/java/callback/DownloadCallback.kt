package callback

/**
 * Receives the local file paths of a batch of downloads, keyed by their urls.
 */
fun interface DownloadCallback {
    fun onComplete(result: HashMap<String, String>)
}
