/*
 * Search box built on LinearLayout that hands its drawing and state changes to a SearchViewProxy
 * and adds toolbar placement on top. A click on the hint moves to the edit state with animation. A
 * click on either cancel view first asks the cancel listeners, any of which can block it; it then
 * either hides the view in the toolbar (way 1) or animates back to normal. setupWithToolbar
 * chooses behind or front placement, recording the toolbar and gravity. The first show or hide
 * call inserts the view into the toolbar once; showing hides the toolbar's other children and
 * hiding restores them later.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.DelegateFactory
import com.heytap.nearx.uikit.internal.widget.InnerSearchView
import com.heytap.nearx.uikit.internal.widget.SearchViewProxy

/**
 * @description 搜索框, 有两个状态：编辑态和非编辑态， 带有动画效果。
 */
class NearSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set by ensureAddedToToolBar, so the view is inserted into the toolbar at most once per
     * instance.
     */
    private var hasAddedToToolbar: Boolean = false
    /**
     * Holds one of the WAY_ constants; value 1 makes cancel hide the view instead of animating it
     * back.
     */
    private var addToToolbarWay: Int = 0
    private var toolBar: NearToolbar? = null
    /**
     * Gravity used for the toolbar layout params; stays TOP until a setAt call replaces it.
     */
    private var gravityInToolBar: Int = 0
    private val proxy: SearchViewProxy
    /**
     * Created on the first add; duplicates are kept, and each copy is called.
     */
    private var onCancelButtonClickListeners: MutableList<OnCancelButtonClickListener>? = null
    /**
     * Routes clicks from the proxy's views by id; any other id is ignored.
     */
    private val onClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.animated_hint -> onClickStateNormal()
                R.id.animated_cancel, R.id.animated_cancel_button -> onClickStateEdit()
                else -> {
                }
            }
        }
    }

    init {

        gravityInToolBar = Gravity.TOP

        // The cast throws ClassCastException if the factory returns anything other than a
        // SearchViewProxy.
        this.proxy = DelegateFactory.createSearchViewDelegate() as SearchViewProxy
        proxy.init(context, attrs, defStyleAttr, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView,
                defStyleAttr, 0)
        // Falls back to CENTER_VERTICAL when the attribute is absent.
        this.gravity = a.getInt(R.styleable.NearSearchView_android_gravity,
                Gravity.CENTER_VERTICAL)
        a.recycle()
        proxy.setOnClickListener(onClickListener)
    }

    /**
     * 只加入toolBar一次。
     */
    private fun ensureAddedToToolBar() {
        if (!hasAddedToToolbar) {
            hasAddedToToolbar = true
            // Drops an earlier view of this class, or a subclass, from the toolbar before this one
            // is added.
            removeLast()
            val params = NearToolbar.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)
            params.gravity = gravityInToolBar
            // With no toolbar set, the safe call skips the add but the flag stays true, so later
            // calls never retry.
            toolBar?.setSearchView(this@NearSearchView, params)
        }
    }

    /**
     * 任一监听返回true时，取消操作被拦截。
     */
    private fun notifyCancel(): Boolean {
        var intercept = false
        // The Boolean or does not short-circuit, so every listener runs. For example, returns of
        // false, true and false give true, with all three called. With no listeners the result is
        // false.
        onCancelButtonClickListeners?.let { it.forEach { intercept = (intercept or it.onClickCancel()) } }
        return intercept
    }

    private fun onClickStateEdit() {
        if (notifyCancel()) {
            return
        }
        // Behind mode hides the whole view in the toolbar; any other way animates to state 0.
        if (addToToolbarWay == 1) {
            hideInToolBar()
        } else {
            proxy.changeStateWithAnimation(0)
        }
    }

    private fun onClickStateNormal() {
        proxy.changeStateWithAnimation(1)
    }

    /**
     * 从toolBar移除子view。
     */
    private fun removeLast() {
        // The loop bound is read once, and the break after the removal keeps the shifted indices
        // from being used.
        for (i in 0 until (toolBar?.childCount ?: 0)) {
            val child = toolBar?.getChildAt(i)
            if (javaClass.isInstance(child)) {
                toolBar?.removeViewAt(i)
                break
            }
        }
    }

    private fun setMenuItem(item: MenuItem?, visible: Boolean) {
        item?.apply {
            // Only detaches the action view when it is this view.
            if (actionView === this@NearSearchView) {
                actionView = null
            }
            isVisible = visible
        }
    }

    private fun setStyle(way: Int) {
        addToToolbarWay = way
        proxy.setAddToToolbarWay(way)
    }

    private fun setToolBarChildVisibility(visibility: Int) {
        // Skips this view, so only the toolbar's other children change.
        for (i in 0 until (toolBar?.childCount ?: 0)) {
            val child = toolBar?.getChildAt(i)
            if (child !== this@NearSearchView) {
                toolBar?.getChildAt(i)?.visibility = visibility
            }
        }
    }

    fun addOnCancelButtonClickListener(onCancelButtonClickListener: OnCancelButtonClickListener) {
        if (onCancelButtonClickListeners != null) {
            onCancelButtonClickListeners!!.add(onCancelButtonClickListener)
        } else {
            onCancelButtonClickListeners = mutableListOf()
            onCancelButtonClickListeners!!.add(onCancelButtonClickListener)
        }
    }

    fun addOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        proxy.addOnStateChangeListener(onStateChangeListener)
    }

    /**
     * 不带动画地改变状态。
     *
     * @param targetState
     * @return 是否成功加入消息队列。
     */
    fun changeStateImmediately(targetState: Int): Boolean {
        // Runs on a later message-loop pass, so getState can still return the old state right
        // after this returns.
        return post { proxy.changeStateImmediately(targetState) }
    }

    /**
     * 带动画改变状态。
     */
    fun changeStateWithAnimation(newState: Int) {
        // Asking for the current state does nothing. Otherwise the change follows the click paths:
        // from edit it takes the cancel path, which listeners may block; from any other state it
        // goes to edit. For example, state 0 asked for 1 animates to 1.
        if (getState() == newState) {
            return
        }
        if (getState() == STATE_EDIT) {
            this.onClickStateEdit()
        } else {
            this.onClickStateNormal()
        }
    }

    fun getNavButton(): ImageView {
        return proxy.getNavButton()
    }

    fun getSearchView(): InnerSearchView {
        return proxy.getSearchView()
    }

    fun getState(): Int {
        return proxy.getStateHolder().get()
    }

    fun hideInToolBar() {
        ensureAddedToToolBar()
        // In behind mode the view is hidden and reset to normal without animation; that reset is
        // posted.
        if (addToToolbarWay == 1) {
            visibility = View.GONE
            changeStateImmediately(0)
        }
        // The other toolbar children come back only after a delay equal to the proxy's animation
        // duration.
        postDelayed(object : Runnable {
            override fun run() {
                setToolBarChildVisibility(View.VISIBLE)
            }
        }, proxy.getAnimationDuration().toLong())
        proxy.onHideInToolBar(addToToolbarWay)

    }

    fun isIconCanAnimate(): Boolean {
        return proxy.isIconCanAnimate()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtBehindToolBar(toolbar: NearToolbar, menuItem: MenuItem) {
        // Uses the proxy's default gravity.
        setAtBehindToolBar(toolbar, proxy.getDefaultGravity(), menuItem)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtFrontToolBar(toolBar: NearToolbar, menuItem: MenuItem) {
        setAtFrontToolBar(toolBar, proxy.getDefaultGravity(), menuItem)
    }

    fun setCancelButtonColor(@ColorInt cancelButtonTextColor: Int) {
        proxy.setCancelButtonColor(cancelButtonTextColor)
    }

    fun setEditHintColor(@ColorInt color: Int) {
        proxy.setEditHintColor(color)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        proxy.setEnabled(enabled)
    }

    fun setIconCanAnimate(iconCanAnimate: Boolean) {
        proxy.setIconCanAnimate(iconCanAnimate)
    }

    fun setNavButtonVisible(visible: Boolean) {
        proxy.setNavButtonVisible(visible)
    }

    fun setOnAnimationListener(onAnimationListener: NearSearchView.OnAnimationListener) {
        proxy.setOnAnimationListener(onAnimationListener)
    }

    fun setOnSearchViewClickListener(listener: OnSearchViewClickListener) {
        // Goes straight to the inner search view, not through the proxy.
        proxy.getSearchView().setOnSearchViewClickListener(listener)
    }

    fun setQueryHint(hint: CharSequence?) {
        proxy.setQueryHint(hint)
    }

    fun setTextHintColor(@ColorInt color: Int) {
        proxy.setTextHintColor(color)
    }

    fun setupWithToolbar(toolbar: NearToolbar, menuItem: MenuItem, way: Int) {
        // Any other value, including WAY_NONE, leaves the view unattached.
        if (way == 1) {
            setAtBehindToolBar(toolbar, menuItem)
        } else if (way == 2) {
            setAtFrontToolBar(toolbar, menuItem)
        }
    }

    fun showInToolBar() {
        ensureAddedToToolBar()
        // Behind mode fades the view in from alpha 0 over the animation duration and sets edit at
        // once; setListener(null) clears any listener left from an earlier animate().
        if (this.addToToolbarWay == WAY_AT_BEHIND) {
            visibility = View.VISIBLE
            alpha = 0.0f
            animate()
            .alpha(1.0f)
            .setDuration(proxy.getAnimationDuration().toLong())
            .setListener(null)
            .start()
            changeStateImmediately(STATE_EDIT)
        }
        // The other children are hidden at once, unlike hideInToolBar, which restores them after a
        // delay.
        setToolBarChildVisibility(View.GONE)
        proxy.onShowInToolBar(addToToolbarWay)
    }

    /**
     * 搜索框以后置方式放入toolBar，初始隐藏，菜单项保持可见。
     *
     * @param toolbar
     * @param gravity
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtBehindToolBar(toolbar: NearToolbar, gravity: Int, menuItem: MenuItem) {
        this.toolBar = toolbar
        this.gravityInToolBar = gravity
        this.setStyle(WAY_AT_BEHIND)
        this.setMenuItem(menuItem, true)
        // Starts GONE; showInToolBar makes it visible.
        visibility = View.GONE
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setAtFrontToolBar(toolBar: NearToolbar, gravity: Int, menuItem: MenuItem) {
        this.toolBar = toolBar
        this.gravityInToolBar = gravity
        this.setStyle(WAY_AT_FRONT)
        // The menu item is hidden because front mode adds the view to the toolbar right away.
        this.setMenuItem(menuItem, false)
        this.ensureAddedToToolBar()
        // In front mode state changes drive the toolbar: edit shows the view and normal hides it.
        // hideInToolBar changes no state in this mode, so the listener does not trigger itself
        // again.
        this.addOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChange(oldState: Int, newState: Int) {
                if (newState == STATE_EDIT) {
                    showInToolBar()
                } else if (newState == STATE_NORMAL) {
                    hideInToolBar()
                }
            }

        })
        proxy.attachToToolbar(this, this@NearSearchView.toolBar)
    }

    companion object {

        const val STATE_NORMAL = 0

        const val STATE_EDIT = 1

        /**
         * setupWithToolbar acts on 1 and 2 only.
         */
        const val WAY_NONE = 0

        const val WAY_AT_BEHIND = 1

        const val WAY_AT_FRONT = 2
    }

    interface OnAnimationListener {

        fun onAnimationEnd(state: Int)

        fun onAnimationStart(state: Int)
    }

    interface OnCancelButtonClickListener {
        /**
         * @return 是否拦截事件。
         */
        fun onClickCancel(): Boolean
    }

    interface OnSearchViewClickListener {
        fun onSearchViewClick()
    }

    interface OnStateChangeListener {
        /**
         * 搜索框的状态改变的时候触发。
         */
        fun onStateChange(oldState: Int, newState: Int)
    }
}
