/*
 * Mutable config entry: level defaults to 1, flag to false.
 */
package app.config3

class ConfigState {
    var level: Int = 1
    var name: String? = null
    var type: Class<*>? = null
    var label: String? = null
    var isEnabled: Boolean = false
}
