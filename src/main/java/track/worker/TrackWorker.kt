/*
 * Runs tracking work for one appId on its own background HandlerThread. Each public method builds
 * a Message that carries an event id, the appId in arg1 and usually a channel in arg2, then passes
 * it to sendImmediately or sendDelayed. Both of those check and enqueue under one lock, and they
 * drop a message whose id is already queued. WorkerHandler runs on that thread and dispatches each
 * id to the TrackUploadManager or, for the two product ids, to TrackApi. It catches runtime
 * exceptions so one failing message does not end the thread.
 */
package track.worker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.s_2

/**
 * @Description : 辅助TrackUploadManager做异步Executor处理的类
 */
class TrackWorker(
    private val appId: Long,
    trackUploadManager: TrackUploadManager
) {

    /**
     * Makes the null check, the hasMessages check and the enqueue atomic, so two callers cannot
     * both queue the same id.
     */
    private val lock = Any()
    /**
     * When this is null, both send paths log the message id and drop the message.
     */
    private var handler: Handler?

    init {
        // The appId in the thread name tells workers apart, and 5 is passed as the thread
        // priority.
        HandlerThread("com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId", 5)
            .apply {
                // The thread must be started before its looper is read for the handler.
                start()

                handler = WorkerHandler(this.looper, trackUploadManager)
            }
    }

    /*将packet立即发送到handler队列*/
    private fun sendImmediately(packet: Message) {
        synchronized(lock) {
            if (handler == null) {
                s_2.b().j(TAG, "Dead worker dropping a message: " + packet.what)
                return
            }
            // Every id except track data is dropped while one with the same id is still queued.
            // For example, two sendHash(BIZ) calls made before the first is handled result in a
            // single upload, while each TrackBean is always queued because it carries its own
            // payload.
            if (packet.what != EventID.EVENT_TRACK_DATA && handler!!.hasMessages(packet.what)) {
                return
            }
            s_2.b().b(
                TAG,
                "appId=[$appId] send immediately messageId=[${packet.what}]---current thread[${Thread.currentThread()}]"
            )
            handler!!.sendMessage(packet)
        }
    }

    /*将packet延时发送到handler队列*/
    private fun sendDelayed(message: Message, delay: Long) {
        synchronized(lock) {
            if (handler == null) {
                s_2.b().j(TAG, "Dead worker dropping a message: " + message.what)
                return
            }
            // The first delayed message wins. If sendDelayedTiming(5000, c) is followed by
            // sendDelayedTiming(1000, c) before the first fires, the second is dropped and the
            // upload still runs after about 5 s.
            if (!handler!!.hasMessages(message.what)) {
                s_2.b().b(
                    TAG,
                    "appId=[$appId] delay $delay" + "ms send messageId=[${message.what}]---current thread[${Thread.currentThread()}]"
                )
                handler!!.sendMessageDelayed(message, delay)
            } else {
                s_2.b().j(
                    TAG,
                    "appId=[$appId] mHandler has Messages what: ${message.what}"
                )
            }
        }
    }


    /**
     * The handler reads the productId only for ids 1281 and 50351. Any other id goes to its normal
     * branch or to the unexpected-message log.
     */
    fun sendProductDelayed(messageID: Int, delay: Long, productId: String, channel: Int) {
        val message = Message.obtain().apply {
            what = messageID
            // The handler widens arg1 back with toLong, so the appId arrives unchanged only if it
            // fits in an Int.
            arg1 = appId.toInt()
            arg2 = channel
            obj = productId
        }
        sendDelayed(message, delay)
    }

    fun requestFlush() {
        val message = Message.obtain().apply {
            what = EventID.EVENT_FORCE_UPLOAD
            arg1 = appId.toInt()
        }
        sendImmediately(message)
    }

    fun sendTrackBean(trackBean: TrackBean) {
        val message = Message.obtain().apply {
            what = EventID.EVENT_TRACK_DATA
            obj = trackBean
            arg1 = appId.toInt()
        }
        sendImmediately(message)
    }

    fun sendDelayedHash(delay: Long, channel: Int) {
        val message = Message.obtain().apply {
            // A channel equal to the BIZ value selects the BIZ id, and any other channel selects
            // the PROCESS id. Because of this, biz and process uploads are deduplicated
            // separately.
            what = if (channel == DataType.BIZ.value()) EventID.EVENT_UPLOAD_BIZ_DELAYED_HASH
            else EventID.EVENT_UPLOAD_PROCESS_DELAYED_HASH
            arg1 = appId.toInt()
            arg2 = channel
        }
        sendDelayed(message, delay)
    }

    /**
     * The immediate ids differ from the delayed ones (300 versus 301), so a queued sendDelayedHash
     * does not suppress this call.
     */
    fun sendHash(channel: Int) {
        val message = Message.obtain().apply {
            what =
                if (channel == DataType.BIZ.value()) EventID.EVENT_UPLOAD_BIZ_HASH else EventID.EVENT_UPLOAD_PROCESS_HASH
            arg1 = appId.toInt()
            arg2 = channel
        }
        sendImmediately(message)

    }

    fun sendDelayedTiming(delay: Long, channel: Int) {
        val message = Message.obtain().apply {
            what =
                if (channel == DataType.BIZ.value()) EventID.EVENT_UPLOAD_BIZ_DELAYED_TIMING else EventID.EVENT_UPLOAD_PROCESS_DELAYED_TIMING
            arg1 = appId.toInt()
            arg2 = channel
        }
        sendDelayed(message, delay)
    }

    /**
     * Like sendHash, this uses its own id so that a pending delayed timing message does not block
     * it.
     */
    fun sendTiming(channel: Int) {
        val message = Message.obtain().apply {
            what =
                if (channel == DataType.BIZ.value()) EventID.EVENT_UPLOAD_BIZ_TIMING else EventID.EVENT_UPLOAD_PROCESS_TIMING
            arg1 = appId.toInt()
            arg2 = channel
        }
        sendImmediately(message)
    }

    companion object {
        const val TAG = "Worker"
    }

    /* Message ids handled by the worker */
    private object EventID {
        const val EVENT_TRACK_DATA = 10
        const val EVENT_FORCE_UPLOAD = 400
        const val EVENT_UPLOAD_BIZ_TIMING = 100
        const val EVENT_UPLOAD_BIZ_DELAYED_TIMING = 101
        const val EVENT_UPLOAD_PROCESS_TIMING = 110
        const val EVENT_UPLOAD_PROCESS_DELAYED_TIMING = 111
        const val EVENT_UPLOAD_BIZ_HASH = 300
        const val EVENT_UPLOAD_BIZ_DELAYED_HASH = 301
        const val EVENT_UPLOAD_PROCESS_HASH = 310
        const val EVENT_UPLOAD_PROCESS_DELAYED_HASH = 311
    }

    private class WorkerHandler(looper: Looper, private val uploadManager: TrackUploadManager) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                // The appId comes from arg1 because this nested class is not inner and cannot see
                // the worker's field.
                val appId = msg.arg1.toLong()
                val channel = msg.arg2
                s_2.b().b(
                    TAG,
                    "appId[$appId] do upload messageId=[${msg.what}]"
                )
                when (msg.what) {
                    EventID.EVENT_TRACK_DATA -> {
                        val bean = msg.obj as TrackBean
                        uploadManager.a(bean)
                    }
                    /*上传数据*/
                    EventID.EVENT_FORCE_UPLOAD -> {
                        uploadManager.e()
                    }
                    // All four timing ids, whether immediate or delayed and biz or process, make
                    // the same TIMING call. Only the channel from arg2 tells them apart.
                    EventID.EVENT_UPLOAD_PROCESS_TIMING, EventID.EVENT_UPLOAD_PROCESS_DELAYED_TIMING, EventID.EVENT_UPLOAD_BIZ_TIMING, EventID.EVENT_UPLOAD_BIZ_DELAYED_TIMING -> {
                        uploadManager.g(UploadType.TIMING.value(), channel)
                    }

                    EventID.EVENT_UPLOAD_PROCESS_HASH, EventID.EVENT_UPLOAD_PROCESS_DELAYED_HASH, EventID.EVENT_UPLOAD_BIZ_HASH, EventID.EVENT_UPLOAD_BIZ_DELAYED_HASH -> {
                        uploadManager.g(UploadType.HASH.value(), channel)
                    }
                    // Ids 1281 and 50351 are handled identically: obj is read as the productId and
                    // passed with the channel to TrackApi for this appId.
                    1281 -> {
                        val productId = msg.obj as String
                        val channelValue = msg.arg2
                        s_2.b().b(TAG, "do delay notifyUpdate($productId, $channelValue)")
                        TrackApi.w.i(appId).x().r(productId, channelValue)
                    }
                    50351 -> {
                        val productId = msg.obj as String
                        val channelValue = msg.arg2
                        s_2.b().b(TAG, "do delay notifyUpdate($productId, $channelValue)")
                        TrackApi.w.i(appId).x().r(productId, channelValue)
                    }
                    else -> {
                        // Unknown ids are logged rather than thrown.
                        s_2.b().j(TAG, "Unexpected message received by TrackData worker: $msg")
                    }
                }
            } catch (e: RuntimeException) {
                // Catching here keeps an exception from escaping handleMessage, where it would end
                // the looper thread and stop all later uploads.
                s_2.b().j(TAG, "Worker throw an unhandled exception", e)
            }
        }
    }

}
