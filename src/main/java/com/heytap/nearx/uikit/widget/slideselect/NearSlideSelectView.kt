/*
 * Shows a pop-up selection list over a separate click view and writes the chosen item back into
 * that view. The string array and start index come from XML attributes, and the list lives in an
 * inflated layout. A tap on the click view opens the list, and so does holding it for 500 ms and
 * then dragging; in the drag case the touch events are forwarded to the list. When the list
 * reports finger-up through onUpEvent, the click view's text and the listener are updated and the
 * overlay fades out. The adapter reaches the list only through fillListView, which runs on the
 * first window focus change or when called directly, so setAdapter has to come first.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.heytap.nearx.uikit.R
import selector.AssignmentDataManager
import selector.OnFingerUpListener
import selector.OnSelectChangeListener
import selector.SlideSelectorAdapter
import log.ExceptionReporter
import util.ResourceHelper
import util.ThemeHelper
import java.util.Calendar

class NearSlideSelectView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), 
    OnFingerUpListener {

    /**
     * Filled from nxDataArray in the attribute loop and stays empty if that attribute is absent;
     * init(context) builds the default adapter from it.
     */
    private var dataFromAttributes: List<String> = emptyList()
    private var adapter: ArrayAdapter<String>? = null

    private var onSelectChangeListener: OnSelectChangeListener? = null
    private var clickView: View? = null
    /**
     * Becomes true only once fillListView has attached an adapter; while it is false, every window
     * focus change retries.
     */
    private var pickerInitialized = false


    /**
     * All three values are read from the same dimension in init; clickViewHeight is later replaced
     * by the click view's real height in calculateLocation.
     */
    private var itemHeight = 0
    private var clickViewHeight = 0
    private var padding = 0


    /**
     * Set true only on the long-press drag path and reset in onUpEvent; it limits the drag setup
     * to the first move and makes showListView skip its restyling.
     */
    private var listViewIsShown = false
    /**
     * Row highlighted when the list opens; it comes from the attribute, from setSelectIndex or
     * from a finger-up choice, and is not range-checked here.
     */
    private var selectedItemIndex = 0
    /**
     * True between the start and the end of either fade animation.
     */
    private var animationInProgress = false

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NearSlideSelectView)
        // indexCount counts only the attributes actually present, so missing ones keep their
        // defaults.
        val N = ta.indexCount
        for (i in 0 until N) {
            val attr = ta.getIndex(i)

            if (attr == R.styleable.NearSlideSelectView_nxDataArray) {
                dataFromAttributes = resources.getStringArray(
                    ta.getResourceId(attr, 0)
                ).toList()
            } else if (attr == R.styleable.NearSlideSelectView_nxSelectedIndex) {
                selectedItemIndex = ta.getInt(attr, 0)
            }
        }
        ta.recycle()
        // Must run after the loop because the default adapter reads dataFromAttributes.
        init(context)
    }

    /**
     * Millisecond timestamp of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * hold.
     */
    private var currentClickTime: Long = 0
    private val longPressHandler = Handler(Looper.getMainLooper())

    private var longPressedThread: LongPressedThread = LongPressedThread()

    private var isLongClick = false

    /**
     * Posted LONG_PRESS_TIME after a down; when it runs it marks the gesture as a long press, so
     * later moves open the list.
     */
    inner class LongPressedThread : Runnable {
        override fun run() {
            isLongClick = true
        }
    }

    /**
     * Installed on the click view by setClickView.
     */
    private inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new gesture starts as a non-long press and schedules the long-press
                    // check.
                    isLongClick = false
                    longPressHandler.postDelayed(longPressedThread, LONG_PRESS_TIME.toLong())
                    val currentTime = Calendar.getInstance()
                    currentClickTime = currentTime.timeInMillis
                    findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves before the 500 ms runnable fires are ignored.
                    if (isLongClick) {
                        // Only the first qualifying move marks the list as opened by drag, because
                        // listViewIsShown is set right after.
                        if (!listViewIsShown) {
                            // 0: opened by long press and drag
                            findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(0)
                            findViewById<NearSelectListView>(R.id.list_view).setFirstDown(true)
                        }
                        showListView()
                        listViewIsShown = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val clickTime = Calendar.getInstance()
                    val clickTimeLong = clickTime.timeInMillis
                    // Example: a down at 1000 ms and an up at 1300 ms give 300 ≤ 500, so this is a
                    // tap; the pending runnable is cancelled and the list opens. An up at 1700 ms
                    // opens nothing here.
                    if (clickTimeLong - currentClickTime <= LONG_PRESS_TIME) {
                        longPressHandler.removeCallbacks(longPressedThread)
                        // 1: opened by click
                        findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(1)
                        showListView()
                    }
                }
            }
            // Only in drag mode is the event forwarded to the list, so the same finger that held
            // the click view keeps steering the selection.
            if (findViewById<NearSelectListView>(R.id.list_view).getTriggerSource() == 0) {
                if (!listViewIsShown) {
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        findViewById<NearSelectListView>(R.id.list_view).setFirstDown(true)
                    }
                }
                findViewById<NearSelectListView>(R.id.list_view).onTouchEvent(event)
            }
            // Every action is consumed, so the click view keeps receiving the whole gesture
            // through the up.
            return true
        }

    }

    private fun init(context: Context) {
        itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        clickViewHeight =
                resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        padding = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true makes list_view reachable through this view's
        // findViewById.
        inflater.inflate(R.layout.nx_secletor_slide_select_list_view, this, true)
        // Finger-up reports from the list come back to onUpEvent.
        findViewById<NearSelectListView>(R.id.list_view).setOnFingerUpListener(this)
        setAdapter(
            SlideSelectorAdapter(
                context,
                R.layout.nx_list_item,
                dataFromAttributes,
                itemHeight,
                16
            )
        )
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // At construction this view has no height yet, so placing and filling the list waits until
        // window focus, and happens once.
        if (!pickerInitialized) {
            fillListView()
        }
    }

    /**
     * Any index other than -10 is taken as a chosen row; -10 comes from an up outside the list and
     * only dismisses it.
     */
    override fun onUpEvent(selectedItemIndex: Int) {
        findViewById<NearSelectListView>(R.id.list_view).isEnabled = false
        listViewIsShown = false
        // The list is disabled and the overlay hidden whether or not a row was chosen.
        visibility = INVISIBLE
        try {
            clickView?.let {
                if (selectedItemIndex != -10) {
                    it.findViewById<TextView>(R.id.color_statusText_select)?.text =
                        adapter?.getItem(selectedItemIndex)
                    this.selectedItemIndex = selectedItemIndex
                    onSelectChangeListener?.onSelectChange(
                        this.selectedItemIndex,
                        adapter?.getItem(selectedItemIndex)
                    )
                }
            }
        } catch (e: Exception) {
            // A failure while applying the choice is reported instead of thrown, so the hide
            // animation below still runs.
            ExceptionReporter.report(e)
        }

        hideListViewAnimation()
    }

    /**
     * Sets top padding so the list lines up with the click view. Example: itemHeight 100 and 7
     * items give itemWindow 3 and a front of 300. With screenHeight 2000 (centre 950) and the
     * click view at y=1200, 1150 > 950 and 800 ≥ 300, so the space is 900. At y=1800 only 200 is
     * left below, so the space is 1800-100-(7-2-1)*100 = 1300.
     */
    private fun calculateLocation() {
        val location = IntArray(2)
        val statusBarHeight: Int = this.statusBarHeight
        val screenHeight = height + statusBarHeight
        // Without a click view, location stays (0, 0).
        if (clickView != null) {
            clickView!!.getLocationInWindow(location)
            clickViewHeight = clickView!!.height
        }
        if (adapter is SlideSelectorAdapter) {
            (adapter as SlideSelectorAdapter).setItemHeight(itemHeight)
        }
        this.getLocationInWindow(IntArray(2))
        val screenCenterY = screenHeight / 2 - itemHeight / 2
        val count: Int = if (adapter == null) 0 else adapter!!.count
        val itemWindow = count / 2
        val totalHeightOfFront = itemWindow * itemHeight
        if (location[1] - clickViewHeight / 2 > screenCenterY) {
            if (screenHeight - location[1] < itemWindow * itemHeight) {
                fillUpSpace(
                    location[1] - itemHeight - (count - (screenHeight - location[1]) / itemHeight - 1) * itemHeight
                )
            } else {
                val default = location[1] - totalHeightOfFront
                fillUpSpace(default)
            }
        } else if (location[1] - itemHeight - statusBarHeight < itemWindow * itemHeight) {
            fillUpSpace(
                location[1] - (location[1] - itemHeight) / itemHeight * itemHeight
            )
        } else {
            fillUpSpace(location[1] - totalHeightOfFront)
        }
    }

    private val statusBarHeight: Int
        /**
         * Looks up the platform dimension by name and falls back to 0 if it is not found.
         */
        private get() {
            val resourceId: Int = context.resources
                    .getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else 0
        }

    private fun fillUpSpace(space: Int) {
        Space(context).minimumHeight = space
        var height = space
        // Padding is subtracted only when it is smaller. Example: 900 with padding 100 gives
        // 800+30=830, while 80 gives 80+30=110.
        if (height > padding) {
            height -= padding
        }
        height += 30
        setPadding(0, height, 0, 0)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw coordinates are screen-based, matching getLocationOnScreen in isTouchPointInView.
        // Touches outside the list are swallowed, and an up outside it dismisses with no
        // selection.
        return if (!isTouchPointInView(
                findViewById<NearSelectListView>(R.id.list_view),
                ev.rawX.toInt(),
                ev.rawY.toInt()
            )
        ) {
            if (ev.action == MotionEvent.ACTION_UP) {
                onUpEvent(-10)
            }
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        // Edges are inclusive and use the measured size, so a view that has not been measured yet
        // has zero area.
        return y >= top && y <= bottom && x >= left && x <= right
    }

    private fun showListView() {
        // Runs before the early return, so every drag move recomputes the padding even while the
        // list is shown.
        calculateLocation()
        if (listViewIsShown) {
            return
        }
        findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
        findViewById<NearSelectListView>(R.id.list_view).setBackgroundDrawable(
            ResourceHelper.getDrawable(context, R.color.NXcolor_slide_selector_color_listview_bg)
        )
        visibility = VISIBLE
        // Restyling and fade-in happen only after fillListView has attached an adapter.
        if (findViewById<NearSelectListView>(R.id.list_view).adapter != null) {
            var i = 0
            val N = findViewById<NearSelectListView>(R.id.list_view).adapter.count
            while (i < N) {
                if (i != selectedItemIndex) {
                    // getChildAt returns null for rows that have no child view; the safe cast
                    // skips them.
                    val layout =
                        findViewById<NearSelectListView>(R.id.list_view).getChildAt(i) as? FrameLayout
                    if (layout != null && layout.getChildAt(0) is TextView) {
                        val text: TextView? = layout.getChildAt(0) as TextView
                        text?.setTextColor(
                            resources.getColor(R.color.NXcolor_select_prefernce_default_tv_color)
                        )
                    }
                }
                i++
            }
            findViewById<NearSelectListView>(R.id.list_view).getChildAt(selectedItemIndex)
                ?.setBackgroundResource(android.R.color.transparent)
            findViewById<NearSelectListView>(R.id.list_view).run {
                (getChildAt(selectedItemIndex) as? FrameLayout)?.run {
                    getChildAt(0) as? TextView
                }?.apply {
                    setTextColor(
                        ThemeHelper.getColor(
                            this@NearSlideSelectView.context,
                            R.attr.NXcolorPrimaryColor
                        )
                    )
                }
            }
            showListViewAnimation()
        }
    }

    /**
     * 隐藏列表的动画
     */
    private fun hideListViewAnimation() {
        // Fades from opaque to transparent over 200 ms while the list is told an animation is
        // running.
        val animation = AlphaAnimation(1.toFloat(), 0.toFloat())
        animation.duration = HIDE_ANIMATION_DURATION.toLong()
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : AssignmentDataManager() {
            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
            }

            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)
            }
        })
        startAnimation(animation)
    }

    /**
     * 显示列表的动画
     */
    private fun showListViewAnimation() {
        // Same flags as the hide animation, but fading in with acceleration.
        val animation = AlphaAnimation(0.toFloat(), 1.toFloat())
        animation.duration = SHOW_ANIMATION_DURATION.toLong()
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : AssignmentDataManager() {
            override fun onAnimationEnd(animation: Animation) {
                this@NearSlideSelectView.animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
            }

            override fun onAnimationStart(animation: Animation) {
                this@NearSlideSelectView.animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)
            }
        })
        startAnimation(animation)
    }

    /**
     * 填充列表
     */
    fun fillListView() {
        // Without an adapter this does nothing, so pickerInitialized stays false and the next
        // focus change tries again.
        if (adapter == null) {
            return
        }
        calculateLocation()
        // The adapter is attached only after the padding is computed.
        findViewById<NearSelectListView>(R.id.list_view).adapter = adapter
        pickerInitialized = true
    }

    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    /**
     * 设置适配器
     */
    fun setAdapter(mAdapter: ArrayAdapter<String>) {
        // Only stores the adapter; if the list is already filled, it keeps the old adapter until
        // fillListView runs again.
        adapter = mAdapter
    }

    /**
     * 设置点击事件的View
     */
    fun setClickView(colorClickView: View) {
        clickView = colorClickView
        // Both listeners are set: the click listener opens in tap mode and TouchListener handles
        // timing and dragging.
        clickView?.setOnClickListener {
            findViewById<NearSelectListView>(R.id.list_view).setTriggerSource(1)
            showListView()
        }

        clickView?.setOnTouchListener(
            TouchListener()
        )

    }

    /**
     * 设置选择改变监听
     */
    fun setOnSelectChangeListener(onSelectChangeListener: OnSelectChangeListener?) {
        this.onSelectChangeListener = onSelectChangeListener
    }

    /**
     * 设置开启的position
     */
    fun setSelectIndex(selectedItemIndex: Int) {
        // Takes effect the next time the list opens; no bounds check is made.
        this.selectedItemIndex = selectedItemIndex
    }

    fun getOnSelectChangeListener(): OnSelectChangeListener? {
        return onSelectChangeListener
    }

    /**
     * Durations are in milliseconds; LONG_PRESS_TIME is both the runnable delay and the tap
     * cutoff.
     */
    companion object {
        /**
         * 显示动画的时长
         */
        const val SHOW_ANIMATION_DURATION = 200

        /**
         * 隐藏动画的时长
         */
        const val HIDE_ANIMATION_DURATION = 200

        /**
         * 长按的时长
         */
        private const val LONG_PRESS_TIME: Long = 500
    }
}
