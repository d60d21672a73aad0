package buoy

import android.view.MotionEvent
import android.view.View

abstract class BaseFloatTag : FloatTag, View.OnClickListener, View.OnTouchListener {
    /**
     * Starts true; setShown and setVisible write the same flag.
     */
    private var shown: Boolean = true

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    fun isShown() = shown
    fun setVisible(visible: Boolean) {
        this.shown = visible
    }

    var listener: ActionListener? = null

    /**
     * Tags that show on their own do nothing here.
     */
    override fun show(position: Int) {
    }

    /**
     * The home list's scroll state (0 idle), which the tags that slide away while it scrolls
     * follow.
     */
    open fun onAction(stateId: Int) {
    }

    /**
     * Returning false leaves the touch for normal click handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = false

    interface ActionListener {
        fun onAction(actionType: Int)
    }
}
