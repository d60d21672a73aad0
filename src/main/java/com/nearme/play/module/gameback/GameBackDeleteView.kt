/*
 * Shows a full-width delete target at the bottom of a layer's parent. showDeleteView inserts it
 * once, hidden, at index 1 of that parent; setGameBackDeleteView fades and scales it in, and
 * dismissFloatDeleteView fades it out and hides it when the animation finishes. onMoveIn and
 * onMoveOut switch background and tip text between the two drag states. showing tracks the
 * requested state from the moment each animation starts.
 */
package com.nearme.play.module.gameback

import com.nearme.play.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import log.Logger2

class GameBackDeleteView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseAbsGameBackView(context, attrs, defStyleAttr) {

    /**
     * Guards addView so the view is inserted into the parent at most once.
     */
    private var viewAdded: Boolean = false

    private var showing: Boolean = false

    private var backgroundView: View? = null

    private var textView: TextView? = null

    private var imageView: ImageView? = null

    companion object {
        private const val TAG = "GameBackDeleteView"

        const val DEFAULT_INT = 5

    }

    init {
        FrameLayout.inflate(context, R.layout.layout_game_back_delete, this)
        backgroundView = findViewById<View>(R.id.gameback_delete_background_view)
        textView = findViewById<TextView>(R.id.game_back_delete_tips_text_view)
        imageView = findViewById<ImageView>(R.id.game_back_delete_logo_icon)
        backgroundView?.background = ContextCompat.getDrawable(context, R.drawable.gameback_delete_move_out_bg)
        textView?.text = resources.getString(R.string.game_pause_menu_micro_delete_move_out)
        initParams()
        Logger2.info(TAG, "init")
    }

    override fun initParams() {
        mLayerParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Full width and anchored bottom-centre inside the layer's parent.
        mLayerParam?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    fun showDeleteView(layer: View) {
        Logger2.info(TAG, "showDeleteView")
        layerView = layer
        addView()
    }

    fun setGameBackDeleteView() {
        // Set before playAnimator so that any end or cancel callback from an earlier fade-out,
        // which passes show = true, finds showing true and leaves the view visible.
        this.showing = true
        // Alpha starts at 0 before the view becomes visible, so it does not appear at full opacity
        // before the fade-in begins.
        alpha = 0f
        visibility = VISIBLE
        playAnimator(false, true, 0, DEFAULT_INT)
    }

    fun dismissFloatDeleteView() {
        this.showing = false
        // show = true fades alpha 1 → 0 and scale 1 → 0.8; the view is hidden only when that
        // animation finishes.
        playAnimator(true, true, 0, DEFAULT_INT)
    }

    fun addView() {
        if (viewAdded) {
            return
        }
        val lv = layerView
        if (lv != null) {
            // Requires the layer to be attached to a ViewGroup parent.
            val parent = lv.parent as ViewGroup
            // Index 1 places this view above the parent's first child and below any later
            // children.
            parent.addView(this, 1, mLayerParam)
        }
        // Starts hidden; only setGameBackDeleteView makes it visible.
        visibility = GONE
        // Marked as added even when layerView is null, so later calls do nothing.
        viewAdded = true
    }

    fun onMoveIn() {
        backgroundView?.background = ContextCompat.getDrawable(context, R.drawable.gameback_delete_move_in_bg)
        textView?.text = resources.getString(R.string.game_pause_menu_micro_delete_move_in)
    }

    fun onMoveOut() {
        backgroundView?.background = ContextCompat.getDrawable(context, R.drawable.gameback_delete_move_out_bg)
        textView?.text = resources.getString(R.string.game_pause_menu_micro_delete_move_out)
    }

    fun isShow(): Boolean {
        return showing
    }

    override fun onAnimationEndOrCanceled(show: Boolean) {
        // Only the fade-out hides the view, and not once it is shown again; the fade-in leaves
        // visibility as it is.
        if (show && !showing) { /*淡出隐藏*/
            visibility = GONE
        }
    }
}
