package app.flags

object ToggleState {
    private var enabled: Boolean = false

    /**
     * The object itself, as the ticket list's Java code reaches it.
     */
    @JvmField
    val instance: ToggleState = this

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
