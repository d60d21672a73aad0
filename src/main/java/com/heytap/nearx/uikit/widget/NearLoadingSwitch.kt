/*
 * Turns a tap on the switch into a loading state. A touch release or a hover exit calls
 * startLoading instead of toggling, and the checked state flips only when stopLoading runs with
 * shouldToggle true. The loading visuals live in a LoadingBean whose alpha, rotation and scale are
 * exposed as properties. The delegate receives the bean when loading starts and stops, and on each
 * onDraw it draws the bean over the switch's circle rect.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.DrawableUtils
import com.heytap.nearx.uikit.internal.widget.DelegateFactory
import com.heytap.nearx.uikit.internal.widget.LoadingBean
import com.heytap.nearx.uikit.internal.widget.LoadingSwitchDelegate

open class NearLoadingSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NearSwitch(context, attrs, defStyleAttr) {

    /**
     * Declared before init because the init block calls defaultStyleRes on it.
     */
    private val proxy: LoadingSwitchDelegate =
        DelegateFactory.createLoadingSwitchDelegate()

    private val loadingBean = LoadingBean()

    var isLoading: Boolean = false
        private set

    init {

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NearLoadingSwitch,
            defStyleAttr, proxy.defaultStyleRes()
        )
        loadingBean.drawable = DrawableUtils.getDrawable(
            context,
            a,
            R.styleable.NearLoadingSwitch_nxLoadingDrawable
        )
        a.recycle()

        // Attached only after the loading drawable has been stored in the bean.
        proxy.attach(this)
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_HOVER_EXIT) {
            startLoading()
        }
        return super.dispatchHoverEvent(event)
    }

    /**
     * Each setter invalidates, so the next onDraw hands the new value to proxy.draw.
     */
    var loadingAlpha: Float
        get() = loadingBean.alpha
        set(value) {
            loadingBean.alpha = value
            invalidate()
        }

    var loadingRotation: Float
        get() = loadingBean.rotation
        set(value) {
            loadingBean.rotation = value
            invalidate()
        }

    var loadingScale: Float
        get() = loadingBean.scale
        set(value) {
            loadingBean.scale = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        proxy.draw(canvas, loadingBean, getCircleRect())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns false on release without calling the superclass, so the default click toggle
        // never happens. An unchecked switch stays unchecked while loading.
        if (event.action == MotionEvent.ACTION_UP) {
            startLoading()
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * start loading animation, usually called before async loading
     * @see [stopLoading]
     * @see [isLoading]
     * @see [OnLoadingStateChangedListener]
     */
    fun startLoading() {
        // Does nothing when already loading or disabled, so the listener never gets two starts
        // without a stop between them.
        if (!isLoading && isEnabled) {
            isLoading = true
            proxy.startLoading(loadingBean)
            onLoadingStateChangedListener?.onStartLoading()
        }
    }

    /**
     * stop loading animation, usually called when async loading was over
     * @see [startLoading]
     * @see [isLoading]
     * @see [OnLoadingStateChangedListener]
     */
    @JvmOverloads
    fun stopLoading(shouldToggle: Boolean = true) {
        if (isLoading) {
            // Cleared before the toggle and the listener run, so both see the finished state. When
            // not loading, the whole call does nothing, even with shouldToggle true.
            isLoading = false
            proxy.stopLoading(loadingBean)
            if (shouldToggle) {
                toggle()
            }
            onLoadingStateChangedListener?.onStopLoading()
        }
    }

    var onLoadingStateChangedListener: OnLoadingStateChangedListener? = null

    interface OnLoadingStateChangedListener {

        /**
         * called when the switch was clicked and the loading animation has started
         * @see [startLoading]
         * @see [stopLoading]
         * @see [isLoading]
         */
        fun onStartLoading()

        /**
         * called when the loading animation was end
         * @see [startLoading]
         * @see [stopLoading]
         * @see [isLoading]
         */
        fun onStopLoading()
    }
}
