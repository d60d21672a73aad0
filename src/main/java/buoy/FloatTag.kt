package buoy

interface FloatTag {
    /**
     * Show float tag at target position
     * @param position: Target position
     */
    fun show(position: Int)

    /**
     * Bind data
     * @param data: Data to bind
     */
    fun bind(data: Any?)

    /**
     * Records whether the tag counts as shown; this does not change view visibility.
     */
    fun setShown(shown: Boolean)


    /**
     * Called on resume
     */
    fun onResume()

}
