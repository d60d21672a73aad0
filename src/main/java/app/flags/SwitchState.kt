/*
 * Process-wide on/off flag, disabled until setEnabled(true) is called.
 */
package app.flags

object SwitchState {
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
