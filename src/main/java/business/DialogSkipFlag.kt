package business

/**
 * Set when the next return to the main screen should show none of its return dialogs; the main
 * screen clears it once it has been read.
 */
class DialogSkipFlag {
    companion object {
        var isSkipOnce: Boolean = false
    }
}
