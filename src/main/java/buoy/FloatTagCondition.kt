package buoy

public interface FloatTagCondition {
    /**
     * Check current task is display.
     *
     * @param type : float tag type
     * @return true if float view can display, otherwise false.
     */
    fun canShow(type: Int): Boolean
}
