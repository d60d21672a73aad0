/*
 * Pushes config refresh results to the listeners in ModuleListenerRegistry's shared map, keyed by
 * config key, and logs each step under one fixed tag. notifyRemovedModules clears each registered
 * listener whose key was in the old map but is missing from the new one. handleRefreshValue acts
 * only for registered keys: it fires onResult when the value changed and the listener allows it,
 * then fires onValueChanged in every case.
 */
package lanvitec

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import log.Logger2

object ConfigRefreshNotifier {

    /**
     * 依次通知模块，键值已下线，通过键值回调模块变量，通知模块置空数据
     */
    fun notifyRemovedModules(
        oldMap: HashMap<String, String>,
        newMap: ConcurrentHashMap<String, String>) {
        val listenerMap = ModuleListenerRegistry.listeners
        // Only registry keys are visited, so a removed key with no listener is skipped.
        listenerMap.forEach { (key, _) ->
            if (oldMap.containsKey(key) && !newMap.containsKey(key)) {
                notifyConfigDown(key)
            }
        }
    }

    /**
     * 比较键值对
     */
    fun handleRefreshValue(key: String, oldValue: String?, newValue: String) {
        if (hasModuleListener(key)) {
            Logger2.log(
                "TimedNotificationManager",
                "handleRefreshModuleValue key $key oldValue $oldValue new $newValue"
            )
            if (shouldNotifyModule(key, oldValue, newValue)) {
                notifyOnlyUpdate(key, newValue)
            }
            // Runs even when nothing changed: old "a" and new "a" give onValueChanged("a") but no
            // onResult.
            notifyValueAnytime(key, newValue)
        }
    }

    private fun shouldNotifyModule(moduleKey: String, old: String?, new: String): Boolean {
        // A null old value differs from any new value, so a first-time key still reaches
        // onChangeAllowed.
        return if (old != new) {
            val result = ModuleListenerRegistry.getListener(moduleKey)?.onChangeAllowed(old, new)
            // A missing listener gives a null result, which counts as not allowed.
            result != null && result
        } else {
            false
        }
    }

    private fun hasModuleListener(moduleKey: String): Boolean {
        val listeners = ModuleListenerRegistry.listeners
        return listeners.containsKey(moduleKey)
    }

    private fun notifyConfigDown(moduleKey: String) {
        Logger2.log(
            "TimedNotificationManager",
            "notifyRefreshModuleAfterConfigDown $moduleKey"
        )
        val listener = ModuleListenerRegistry.getListener(moduleKey)
        listener?.onCleared()
    }

    private fun notifyValueAnytime(moduleKey: String, value: String) {
        Logger2.log(
            "TimedNotificationManager",
            "notifyRefreshModuleAnytime key $moduleKey value $value"
        )
        val listener = ModuleListenerRegistry.getListener(moduleKey)
        listener?.onValueChanged(value)
    }

    private fun notifyOnlyUpdate(moduleKey: String, value: String) {
        Logger2.log(
            "TimedNotificationManager",
            "notifyRefreshModuleOnlyUpdate $moduleKey"
        )
        val listener = ModuleListenerRegistry.getListener(moduleKey)
        listener?.onResult(value)
    }
}
