/*
 * Counts the finished downloads of one image batch in a counter that every listener of the batch
 * shares, recording each url's file path and firing the callback once the count reaches the batch
 * size.
 */
package com.oplus.play.middleware.comp.common.net.download

import kotlin.jvm.internal.Ref
import callback.DownloadCallback

class ImageDownloadListener(
    private val ref: Ref.IntRef,
    private val map: MutableMap<String, String>,
    private val url: String,
    private val urls: ArrayList<String>,
    private val callback: DownloadCallback,
    private val path: String
) : FileDownloadManager.DownloadListener {
    override fun start() {

    }

    override fun onSuccess(path: String, json: String) {
        ref.element++
        map[url] = path
        if (ref.element == urls.size) {
            ref.element = 0
            callback.onComplete(map as HashMap<String, String>)
        }
    }

    override fun onError(msg: String?) {
        // A failed download still counts and maps its url to the intended path, so a failure does
        // not stall the batch.
        ref.element++
        map[url] = path
        if (ref.element == urls.size) {
            ref.element = 0
            callback.onComplete(map as HashMap<String, String>)
        }
    }
}
