package app.callback2

import com.nearme.play.model.data.entity.GameDownloadInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the screens that follow download progress while they are shown and hands every change of
 * a game's download on to them.
 */
object CallbackRegistry {
    private val callbacks = CopyOnWriteArrayList<TipCallback>()

    fun register(callback: TipCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: TipCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange(info: GameDownloadInfo) {
        for (callback in callbacks) {
            callback.onGameLoaded(info)
        }
    }
}
