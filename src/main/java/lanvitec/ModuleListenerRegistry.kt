/*
 * Shared map from module key to InputListener; putListener replaces any listener already stored
 * under that key.
 */
package lanvitec

import app.events.InputListener
import java.util.HashMap

object ModuleListenerRegistry {
    val listeners = HashMap<String, InputListener>()

    fun getListener(key: String): InputListener? {
        return listeners[key]
    }

    fun putListener(key: String, value: InputListener) {
        listeners[key] = value
    }
}
