/*
 * Provides the delete target shown at the bottom of the screen while a floating window is dragged.
 * initWindowParams must run before addView, which adds the view to the window manager once and
 * leaves it hidden. showDeleteView fades it in, onMoveIn and onMoveOut switch its background and
 * text while the drag is over or off it, and dismissFloatDeleteView fades it out and hides it
 * after a delay. isShow records the latest requested state, so late animation ends and delayed
 * hides can be ignored when the view was shown again.
 */
package com.nearme.play.module.gameback.window

import com.nearme.play.R
import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nearme.play.module.gameback.BaseAbsGameBackView

import log.Logger2

public class GameBackWindowDeleteView : BaseAbsGameBackView {
    private val mContext: Context

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        FrameLayout.inflate(context, R.layout.layout_game_back_window_delete_view, this)
        mDeleteBg = findViewById(R.id.iv_bg)
        mDeleteDesc = findViewById(R.id.tv_desc)
        mDeleteIcon = findViewById(R.id.iv_icon)
        mDeleteBg?.setBackground(ContextCompat.getDrawable(context, R.drawable.suspension_window_background_bg))
        mDeleteDesc?.setText(resources.getString(R.string.quick_game_window_delete_text))
        Logger2.d(TAG, "init")
    }

    private var mDeleteViewWindowManager: WindowManager? = null

    private var mDeleteWindowManagerParams: WindowManager.LayoutParams? = null

    private var mDeleteBg: View? = null

    private var mDeleteIcon: ImageView? = null

    private var mDeleteDesc: TextView? = null

    /**
     * Guards addView so the view is added to the window manager at most once.
     */
    private var mIsAdded: Boolean = false

    private val mHideHandler: Handler = Handler()

    /**
     * Hides the view after a fade-out; it is removed again whenever the view is shown, so a later
     * show is not undone.
     */
    private val mHideRunnable: Runnable = Runnable { visibility = View.GONE }

    public var isShow: Boolean = false

    private fun setGameBackDeleteView() {
        mHideHandler.removeCallbacks(mHideRunnable)
        isShow = true
        alpha = 0f
        visibility = View.VISIBLE
        // Alpha is reset to 0 first, so the fade-in always starts from fully transparent.
        playAnimator(false, true)
    }

    public fun addView() {
        if (mIsAdded) {
            return
        }
        // Fails with a null pointer error if initWindowParams has not yet supplied the window
        // manager.
        mDeleteViewWindowManager!!.addView(this, mDeleteWindowManagerParams)
        visibility = View.GONE
        mIsAdded = true
    }

    public fun dismissFloatDeleteView() {
        isShow = false
        playAnimator(true, true)
        mHideHandler.removeCallbacks(mHideRunnable)
        // The 240 ms delay lets the fade-out run before the view is set to GONE.
        mHideHandler.postDelayed(mHideRunnable, 240)
    }

    public override fun initWindowParams(manager: WindowManager) {
        mDeleteViewWindowManager = manager
        val displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(displayMetrics)
        mDeleteWindowManagerParams = WindowManager.LayoutParams().apply {
            // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O; older versions
            // use TYPE_SYSTEM_ALERT.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            format = 1
            // Touches outside the view pass through to windows below, and the view never takes key
            // focus.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.CENTER
            x = 0
            // height here is the WRAP_CONTENT constant (-2), so on a 2400-pixel-tall display y is
            // 2402, measured from the top.
            y = displayMetrics.heightPixels - height
        }
    }

    public override fun onAnimationEndOrCanceled(show: Boolean) {
        // A fade-out that ends after the target was shown again leaves it visible.
        if (show && !isShow) {
            visibility = View.GONE
        }
    }

    /**
     * Called while the dragged window is over the target: a stronger background and the
     * release-to-delete text.
     */
    public fun onMoveIn() {
        mDeleteBg?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.suspension_window_background_strong_layer_bg))
        mDeleteDesc?.setText(resources.getString(R.string.quick_game_window_loose_hand_delete))
    }

    public fun onMoveOut() {
        mDeleteBg?.setBackground(ContextCompat.getDrawable(mContext, R.drawable.suspension_window_background_bg))
        mDeleteDesc?.setText(resources.getString(R.string.quick_game_window_delete_text))
    }

    public fun showDeleteView() {
        Logger2.d(TAG, "showDeleteView")
        setGameBackDeleteView()
    }

    companion object {
        private val TAG = "GameBackWindowDeleteView"
    }
}
