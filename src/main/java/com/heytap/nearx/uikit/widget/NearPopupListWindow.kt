/*
 * Shows a list of items in a popup window beside an anchor view, with a scale-and-fade entrance
 * and a fade exit. show() picks the custom adapter over the one built from the item list and binds
 * it to the inflated list view. It then collects screen rectangles for the anchor and the usable
 * area, measures every row to size the window, and chooses an above or below position and an
 * animation pivot before calling showAtLocation. Dismissal runs through a fade whose end listener
 * does the real close, while any layout change of the watched view closes the popup at once. The
 * mode must be set before setItemList, and the text colour and selection listener after it,
 * because those two setters edit the adapter that setItemList builds.
 */
package com.heytap.nearx.uikit.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.popupwindow.DefaultAdapter
import com.heytap.nearx.uikit.internal.widget.popupwindow.RedDotAdapter
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupItem
import com.heytap.nearx.uikit.internal.widget.popupwindow.SingleSelectAdapter

@Suppress("unused")
class NearPopupListWindow(private val mContext: Context) : PopupWindow(mContext), View.OnLayoutChangeListener {

    /**
     * Anchor from the latest show or showTopEnd call; its root view (show) or the anchor itself
     * (showTopEnd) carries this popup's layout listener until dismissPopupWindow removes it.
     */
    private var mAnchor: View? = null

    /**
     * Usable area in screen coordinates: the visible display frame, clipped in show() to the root
     * view's on-screen bounds; calculateCoordinate keeps the popup inside it.
     */
    private var mDecorViewRect = Rect()

    /**
     * Anchor bounds in screen coordinates, widened by mPopupWindowOffset in show().
     */
    private var mAnchorRect = Rect()

    /**
     * Padding of the background drawable, added around the measured rows so the window also covers
     * the drawable's border; recorded once in createContentView.
     */
    private lateinit var mBackgroundPaddingRect: Rect

    private var mParentRectOnScreen = Rect()

    /**
     * Top-left position in the anchor window's coordinates, handed to showAtLocation.
     */
    private val mCoordinate = Point()

    private val mTempLocation = IntArray(2)

    /**
     * Screen position of the anchor window's origin, subtracted to turn screen coordinates into
     * window coordinates.
     */
    private val mWindowLocationOnScreen = IntArray(2)

    private var mOnItemClickListener: AdapterView.OnItemClickListener? = null

    private lateinit var mAdapter: BaseAdapter

    private var mDefaultAdapter: BaseAdapter? = null

    private var mCustomAdapter: BaseAdapter? = null

    /**
     * Chooses which adapter class getDefaultAdapter builds; it is read only when setItemList runs.
     */
    private var mListMode: Int = DEFAULT_MODE

    /**
     * Selection applied to a SingleSelectAdapter at show time, and only when that adapter has none
     * yet (-1).
     */
    private var mSelectedPosition: Int = 0

    /**
     * Pivot of the entrance scale as fractions of the popup's own size, filled by calculatePivot.
     */
    private var mPivotX: Float = 0F
    private var mPivotY: Float = 0F

    /**
     * Both are cleared by calculateCoordinate when the popup cannot fit; show then returns without
     * displaying anything.
     */
    private var mHasHorizontalSpace: Boolean = false

    private var mHasVerticalSpace: Boolean = false

    // l t r b
    private val mPopupWindowOffset = IntArray(4)

    private val mScaleAnimationDuration: Int =
            mContext.resources.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)

    private val mAlphaAnimationDuration: Int =
            mContext.resources.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)

    /**
     * Curve loaded from resources on Lollipop and later, linear before; the alpha animations share
     * this same instance.
     */
    private var mScaleAnimationInterpolator: Interpolator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimationUtils.loadInterpolator(
                        mContext,
                        R.anim.nx_curve_opacity_inout)
            } else {
                LinearInterpolator()
            }

    /**
     * True while the exit fade runs, so a second dismiss() during the fade closes at once instead
     * of restarting the fade.
     */
    private var mIsDismissing: Boolean = false

    /**
     * Attached only to the exit fade; the end of that fade performs the real dismiss.
     */
    private val mAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            dismissPopupWindow()
            mIsDismissing = false
        }

        override fun onAnimationStart(animation: Animation) {
            mIsDismissing = true
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    private val mAlphaAnimationInterpolator: Interpolator = mScaleAnimationInterpolator

    /**
     * When true, calculateCoordinate tries the position above the anchor before the one below.
     */
    private var mShowAboveFirst: Boolean = false

    private var onItemSelectedListener: OnItemSelectedListener? = null

    private var onPopupListShowListener: OnPopListShowListener? = null

    /**
     * Lower bound on the content width, before background padding is added.
     */
    private val mPopupListWindowMinWidth =
            mContext.resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_min_width)

    /**
     * Parent passed to adapter.getView during measurement so rows get list-view layout params; it
     * is never shown.
     */
    private val mListViewUsedToMeasure = ListView(mContext).apply {
        divider = null
        layoutParams =
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Inflated FrameLayout holding the list; set as the window content when showing and cleared in
     * dismissPopupWindow.
     */
    private val mContentView: ViewGroup

    /**
     * Last non-null list given to setItemList.
     */
    private var itemList: List<PopupItem> = ArrayList()

    private var itemTextColor: ColorStateList? = null

    /**
     * List view from the inflated layout, found once in createContentView; readable from outside,
     * writable only here.
     */
    var listView: ListView? = null
        private set

    companion object {
        /**
         * Values for mListMode; any other value builds a plain DefaultAdapter.
         */
        const val DEFAULT_MODE = 0

        const val SINGLE_SELECT_MODE = 1

        const val RED_DOT_MODE = 2
    }

    /**
     * The mode is stored after init, so it only affects adapters built by a later setItemList.
     */
    constructor(context: Context, mode: Int) : this(context) {
        mListMode = mode
    }

    init {
        mContentView = createContentView(mContext) as FrameLayout
        // A transparent window background leaves the themed drawable on the container as the only
        // visible frame.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Lets the window extend past the screen bounds; calculateCoordinate does the clamping
        // instead.
        isClippingEnabled = false
        // Platform enter and exit transitions are removed on M and later so only animateEnter and
        // animateExit animate the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            exitTransition = null
            enterTransition = null
        }
    }

    /**
     * Grows from 90% to full size about the computed pivot while fading in; AnimationSet(false)
     * keeps each child's own interpolator.
     */
    private fun animateEnter() {
        val scaleAnimation = ScaleAnimation(0.9F,
                1.0F,
                0.9F,
                1.0F,
                Animation.RELATIVE_TO_SELF,
                mPivotX,
                Animation.RELATIVE_TO_SELF,
                mPivotY)
        val alphaAnimation = AlphaAnimation(0.0F, 1.0F)

        scaleAnimation.duration = mScaleAnimationDuration.toLong()
        scaleAnimation.interpolator = mScaleAnimationInterpolator
        alphaAnimation.duration = mAlphaAnimationDuration.toLong()
        alphaAnimation.interpolator = mAlphaAnimationInterpolator

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)

        mContentView.startAnimation(animationSet)
    }

    /**
     * Fades out only; the popup stays on screen until the listener dismisses it when the fade
     * ends.
     */
    private fun animateExit() {
        val alphaAnimation = AlphaAnimation(1.0F, 0.0F)
        alphaAnimation.duration = mAlphaAnimationDuration.toLong()
        alphaAnimation.interpolator = mAlphaAnimationInterpolator
        alphaAnimation.setAnimationListener(mAnimationListener)
        mContentView.startAnimation(alphaAnimation)
    }

    /**
     * Centres the popup horizontally on the anchor, clamped into mDecorViewRect: with decor
     * 0..1080, width 400 and anchor centre 1000, x = max(0, min(800, 680)) = 680. Vertically it
     * tries the preferred side, then the other side. If neither fits, it takes the larger side and
     * shrinks height to that space: 300 above, 200 below and height 500 give y = decor top and
     * height 300. Both results end up in window coordinates.
     */
    private fun calculateCoordinate() {
        mHasHorizontalSpace = true
        mHasVerticalSpace = true
        // The popup is wider than the usable area, so there is no placement and mCoordinate keeps
        // its previous value.
        if (mDecorViewRect.right - mDecorViewRect.left < width) {
            mHasHorizontalSpace = false
            return
        }
        val x =
                Math.max(mDecorViewRect.left,
                        Math.min(mAnchorRect.centerX() - width / 2, mDecorViewRect.right - width)).minus(
                        mWindowLocationOnScreen[0])
        val spaceAbove = mAnchorRect.top - mDecorViewRect.top
        val spaceBelow = mDecorViewRect.bottom - mAnchorRect.bottom
        val showAbove = spaceAbove >= height
        val showBelow = spaceBelow >= height
        var y = mAnchorRect.top - height
        // The anchor reaches both edges of the area, leaving no room above or below.
        if (spaceBelow <= 0 && spaceAbove <= 0) {
            mHasVerticalSpace = false
            return
        } else if (mShowAboveFirst && showAbove) {
            y = mAnchorRect.top - height
        } else if (!mShowAboveFirst && showBelow) {
            y = mAnchorRect.bottom
        } else if (spaceAbove >= height) {
            // 下方弹不开但上方有足够空间
            y = mAnchorRect.top - height
        } else if (mShowAboveFirst && showBelow) {
            // 展示在下方
            y = mAnchorRect.bottom
        } else if (!mShowAboveFirst && showAbove) {
            // 展示在上方
            y = mAnchorRect.top - height
        } else if (spaceAbove > spaceBelow) {
            // 显示在上方且高度不足
            y = mDecorViewRect.top
            height = spaceAbove
        } else {
            // 显示在下方且高度不足
            y = mAnchorRect.bottom
            height = spaceBelow
        }
        mCoordinate.set(x, y - mWindowLocationOnScreen[1])
    }

    /**
     * pivotX is the anchor centre's distance from the popup's left edge as a fraction of width,
     * capped at 1: centre 1000, x 680 and width 400 give 0.8. pivotY is 0 (top edge) when the
     * popup starts at or below the anchor top, so it opens downward, and 1 otherwise.
     */
    private fun calculatePivot() {
        mPivotX =
                if ((mAnchorRect.centerX() - mWindowLocationOnScreen[0] - mCoordinate.x) >= width) {
                    1F
                } else (mAnchorRect.centerX() - mWindowLocationOnScreen[0] - mCoordinate.x).toFloat() / width
        mPivotY =
                if (mCoordinate.y >= mAnchorRect.top - mWindowLocationOnScreen[1]) {
                    0F
                } else {
                    1F
                }
    }

    /**
     * The root view's screen position minus its position inside its window gives the window origin
     * on screen; both calls write into the shared mTempLocation, so each pair is copied out before
     * the next call.
     */
    private fun calculateWindowLocation() {
        mAnchor?.rootView?.getLocationOnScreen(mTempLocation)
        val windowX = mTempLocation[0]
        val windowY = mTempLocation[1]
        mAnchor?.rootView?.getLocationInWindow(mTempLocation)
        val locationX = mTempLocation[0]
        val locationY = mTempLocation[1]
        mWindowLocationOnScreen[0] = windowX - locationX
        mWindowLocationOnScreen[1] = windowY - locationY
    }

    /**
     * Inflates the list container, stores its list view, and applies the themed background, or the
     * library default when the theme sets none; the drawable's padding is kept for sizing.
     */
    private fun createContentView(context: Context): ViewGroup {
        val container = LayoutInflater.from(context)
                .inflate(R.layout.nx_popup_list_window_layout, null) as FrameLayout
        listView = container.findViewById(R.id.popup_list_view)
        val array = context.theme.obtainStyledAttributes(intArrayOf(R.attr.nxPopupListWindowBackground))
        var drawable: Drawable? = array.getDrawable(0)
        if (drawable == null) {
            drawable = context.resources.getDrawable(R.drawable.nx_popup_list_window_bg)
        }
        mBackgroundPaddingRect = Rect()
        if (drawable != null) {
            drawable.getPadding(mBackgroundPaddingRect)
        }
        container.background = drawable
        array.recycle()
        return container
    }

    /**
     * Closes without animation, removing the listener from both the root and the anchor because
     * either may have been registered, then drops the content view.
     */
    private fun dismissPopupWindow() {
        super.dismiss()
        mIsDismissing = false
        mAnchor?.rootView?.removeOnLayoutChangeListener(this)
        mAnchor?.removeOnLayoutChangeListener(this)
        setContentView(null)
    }

    /**
     * Walks the ContextWrapper chain down to an Activity and throws IllegalArgumentException when
     * none is found.
     */
    private fun getActivity(context: Context): Activity {
        return when (context) {
            is Activity -> {
                context
            }
            is ContextWrapper -> {
                getActivity(context.baseContext)
            }
            else -> throw IllegalArgumentException(
                    "The parameter type should be Activity")
        }
    }

    private fun getDefaultAdapter(itemList: List<PopupItem>): DefaultAdapter {
        return when (mListMode) {
            DEFAULT_MODE -> DefaultAdapter(mContext, itemList)
            SINGLE_SELECT_MODE -> SingleSelectAdapter(mContext, itemList)
            RED_DOT_MODE -> RedDotAdapter(mContext, itemList)
            else -> DefaultAdapter(mContext, itemList)
        }
    }

    /**
     * Widest row allowed: the usable area's width minus the background's horizontal padding.
     */
    private fun getPopupWindowMaxWidth(): Int {
        return mDecorViewRect.right - mDecorViewRect.left - mBackgroundPaddingRect.left - mBackgroundPaddingRect.right
    }

    /**
     * The first call starts the fade; a call while the fade is running closes immediately.
     */
    override fun dismiss() {
        if (!mIsDismissing) {
            animateExit()
        } else {
            dismissPopupWindow()
        }
    }

    fun getItemList(): List<PopupItem> = itemList

    fun getItemTextColor(): ColorStateList? = itemTextColor

    fun getOnItemSelectedListener(): OnItemSelectedListener? = onItemSelectedListener

    fun getOnPopupListShowListener(): OnPopListShowListener? = onPopupListShowListener

    /**
     * Gets every adapter row with mListViewUsedToMeasure as parent and measures it at most the max
     * width; a fixed row height in its layout params switches to an exact height spec. Width is
     * the widest row, but at least the minimum width, plus horizontal padding: rows 250 wide,
     * minimum 300 and padding 20 on each side give 340. Height is the sum of all rows plus
     * vertical padding, with no cap, so calculateCoordinate may shrink it. mAdapter must already
     * be set, as show does first.
     */
    @Suppress("unused")
    fun measurePopupWindow() {
        val adapter = mAdapter
        val itemCount = adapter.count
        var measuredWidth: Int
        var measuredHeight: Int
        var maxWidth = 0
        var totalHeight = 0
        val widthMeasureSpec: Int =
                View.MeasureSpec.makeMeasureSpec(getPopupWindowMaxWidth(), View.MeasureSpec.AT_MOST)
        var heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        for (i: Int in 0 until itemCount) {
            val view = adapter.getView(i, null, mListViewUsedToMeasure)
            val layoutParams = view.layoutParams
            // Rows must carry AbsListView.LayoutParams; other or missing params make this cast
            // throw.
            val itemHeight = (layoutParams as AbsListView.LayoutParams).height
            if (itemHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
            }
            view.measure(widthMeasureSpec, heightMeasureSpec)
            measuredWidth = view.measuredWidth
            measuredHeight = view.measuredHeight
            if (measuredWidth > maxWidth) maxWidth = measuredWidth
            totalHeight += measuredHeight
        }
        width = Math.max(maxWidth, mPopupListWindowMinWidth) +
                mBackgroundPaddingRect.left + mBackgroundPaddingRect.right
        height = totalHeight + mBackgroundPaddingRect.top + mBackgroundPaddingRect.bottom
    }

    /**
     * Any change of the watched view's bounds while showing closes the popup without the fade, so
     * it is not left at a position computed from the old bounds.
     */
    override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
    ) {
        val newRect = Rect(left, top, right, bottom)
        val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
        if (isShowing && newRect != oldRect) dismissPopupWindow()
    }

    /**
     * Reapplies the themed background or the default; mBackgroundPaddingRect keeps the padding
     * recorded at construction.
     */
    fun refresh() {
        val array = mContext.theme.obtainStyledAttributes(intArrayOf(R.attr.nxPopupListWindowBackground))
        var drawable = array.getDrawable(0)
        drawable = drawable ?: mContext.resources.getDrawable(R.drawable.nx_popup_list_window_bg)
        mContentView.background = drawable
        array.recycle()
    }

    /**
     * Takes precedence over the item-list adapter in show and showTopEnd.
     */
    fun setAdapter(adapter: BaseAdapter) {
        mCustomAdapter = adapter
    }

    /**
     * true makes the window focusable and outside-touchable so a tap outside dismisses it; false
     * clears those flags but leaves touchability unchanged. update() applies the flags to a window
     * that is already showing.
     */
    fun setDismissTouchOutside(flag: Boolean) {
        if (flag) {
            isTouchable = true
            isFocusable = true
            isOutsideTouchable = true
        } else {
            isFocusable = false
            isOutsideTouchable = false
        }
        update()
    }

    /**
     * Null is ignored. A new adapter is built for the current mode, and the stored text colour and
     * selection listener are not passed to it, so set those afterwards.
     */
    @Suppress("unused")
    fun setItemList(itemList: List<PopupItem>?) {
        if (itemList != null) {
            this.itemList = itemList
            mDefaultAdapter = getDefaultAdapter(itemList)
        }
    }

    /**
     * Null is ignored; the colour is applied only to the current default adapter.
     */
    @Suppress("unused")
    fun setItemTextColor(textColor: ColorStateList?) {
        if (textColor != null) {
            itemTextColor = textColor
            if (mDefaultAdapter is DefaultAdapter) {
                (mDefaultAdapter as DefaultAdapter).setItemTextColor(textColor)
            }
        }
    }

    @Suppress("unused")
    fun setMode(mode: Int) {
        mListMode = mode
    }

    /**
     * Pixels by which show() pushes each edge of the anchor rectangle outward, so the popup keeps
     * that gap from the anchor.
     */
    @Suppress("unused")
    fun setOffset(left: Int, top: Int, right: Int, bottom: Int) {
        mPopupWindowOffset[0] = left
        mPopupWindowOffset[1] = top
        mPopupWindowOffset[2] = right
        mPopupWindowOffset[3] = bottom
    }

    fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Null is ignored; the listener is forwarded to the current default adapter.
     */
    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        if (onItemSelectedListener != null) {
            this.onItemSelectedListener = onItemSelectedListener
            if (mDefaultAdapter is DefaultAdapter) {
                (mDefaultAdapter as DefaultAdapter).setOnItemSelectedListener(onItemSelectedListener)
            }
        }
    }

    @SuppressLint("NewApi")
    fun setOnPopupListShowListener(onPopupListShowListener: OnPopListShowListener?) {
        if (onPopupListShowListener != null) this.onPopupListShowListener = onPopupListShowListener
    }

    /**
     * Used only when the single-select adapter has no selection yet at show time.
     */
    @Suppress("unused")
    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
    }

    /**
     * Returns without showing when the anchor is null or detached (no window token), when no
     * adapter is set, or when the popup is already open. The rectangles are rebuilt on each call:
     * the anchor's visible rect is widened by the offsets and moved to screen coordinates, and the
     * display frame is clipped to the root's screen bounds. Window location and measurement must
     * run before calculateCoordinate, which reads the width, the height and both rectangles.
     */
    @SuppressLint("NewApi")
    fun show(anchor: View?) {
        anchor ?: return
        if (mDefaultAdapter == null && mCustomAdapter == null) return
        if (isShowing || anchor.windowToken == null) return
        mAnchor = anchor
        // Removing first means repeated shows never register the listener twice.
        mAnchor?.rootView?.removeOnLayoutChangeListener(this)
        mAnchor?.rootView?.addOnLayoutChangeListener(this)

        (mCustomAdapter ?: mDefaultAdapter)?.let { mAdapter = it }
        val adapter = mAdapter
        if (adapter is SingleSelectAdapter) {
            if (adapter.getSelectedPosition() == -1) {
                adapter.setSelectedPosition(mSelectedPosition)
            }
        }

        listView?.adapter = mAdapter
        mOnItemClickListener?.let { listView?.onItemClickListener = it }

        // Fresh rectangles so values from an earlier show cannot leak into this one.
        mDecorViewRect = Rect()
        mAnchorRect = Rect()
        mParentRectOnScreen = Rect()

        mAnchor?.getWindowVisibleDisplayFrame(mDecorViewRect)
        mAnchor?.getGlobalVisibleRect(mAnchorRect)
        mAnchor?.rootView?.getGlobalVisibleRect(mParentRectOnScreen)
        mAnchorRect.left = mAnchorRect.left - mPopupWindowOffset[0]
        mAnchorRect.top = mAnchorRect.top - mPopupWindowOffset[1]
        mAnchorRect.right = mAnchorRect.right + mPopupWindowOffset[2]
        mAnchorRect.bottom = mAnchorRect.bottom + mPopupWindowOffset[3]

        mAnchor?.rootView?.getLocationOnScreen(mTempLocation)
        // The anchor's global visible rect is relative to its root view here, so adding the root's
        // screen position gives screen coordinates that match the display frame.
        mAnchorRect.offset(mTempLocation[0], mTempLocation[1])
        mParentRectOnScreen.offset(mTempLocation[0], mTempLocation[1])
        mDecorViewRect.left = Math.max(mDecorViewRect.left, mParentRectOnScreen.left)
        mDecorViewRect.top = Math.max(mDecorViewRect.top, mParentRectOnScreen.top)

        mDecorViewRect.right = Math.min(mDecorViewRect.right, mParentRectOnScreen.right)
        mDecorViewRect.bottom = Math.min(mDecorViewRect.bottom, mParentRectOnScreen.bottom)

        calculateWindowLocation()
        measurePopupWindow()
        calculateCoordinate() // 这个过程中可能需要调整popupWinow的高度

        // No room: nothing is shown and the show listener does not fire.
        if (!mHasVerticalSpace || !mHasHorizontalSpace) return
        // Content is attached only once a position exists, right before the entrance animation and
        // showAtLocation.
        contentView = mContentView
        calculatePivot()
        animateEnter()
        showAtLocation(mAnchor, Gravity.NO_GRAVITY, mCoordinate.x, mCoordinate.y)
        onPopupListShowListener?.popListShow()
    }

    fun showAboveFirst(flag: Boolean) {
        mShowAboveFirst = flag
    }

    /**
     * Like show, but it listens on the anchor itself and skips the window-token check, the offsets
     * and the clipping. In left-to-right layouts the popup's right edge meets the anchor's right
     * edge; in right-to-left layouts its left edge meets the anchor's left edge. The y from
     * calculateCoordinate is raised by the anchor's height.
     */
    @Suppress("unused")
    fun showTopEnd(anchor: View?) { // 目前的逻辑是适用于在anchor上绘制
        anchor ?: return
        if (mDefaultAdapter == null && mCustomAdapter == null) return
        if (isShowing) return
        mAnchor = anchor
        mAnchor?.removeOnLayoutChangeListener(this)
        mAnchor?.addOnLayoutChangeListener(this)

        (mCustomAdapter ?: mDefaultAdapter)?.let { mAdapter = it }
        val adapter = mAdapter
        if (adapter is SingleSelectAdapter) {
            if (adapter.getSelectedPosition() == -1) {
                adapter.setSelectedPosition(mSelectedPosition)
            }
        }

        listView?.adapter = mAdapter
        mOnItemClickListener?.let { listView?.onItemClickListener = it }
        mDecorViewRect = Rect()

        mAnchor?.getWindowVisibleDisplayFrame(mDecorViewRect)
        mAnchor?.getGlobalVisibleRect(mAnchorRect)
        mAnchor?.rootView?.getLocationOnScreen(mTempLocation)
        mAnchorRect.offset(mTempLocation[0], mTempLocation[1])
        calculateWindowLocation()
        measurePopupWindow()
        calculateCoordinate() // 这个过程中可能需要调整popupWinow的高度

        if (!mHasVerticalSpace || !mHasHorizontalSpace) return

        contentView = mContentView
        calculatePivot()
        animateEnter()

        val defaultGravity = Gravity.NO_GRAVITY
        if (mAnchor != null && mAnchor!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val intentionX = mAnchorRect.left
            val intentionY = mCoordinate.y - mAnchor!!.height
            showAtLocation(mAnchor, defaultGravity, intentionX, intentionY)
        } else {
            val intentionX = mAnchorRect.right - width
            val intentionY = mCoordinate.y - mAnchor!!.height
            showAtLocation(mAnchor, defaultGravity, intentionX, intentionY)
        }
        onPopupListShowListener?.popListShow()
    }

    /**
     * Handed to the default adapter; this class only stores and forwards it.
     */
    interface OnItemSelectedListener {
        fun onSelected(adapter: DefaultAdapter, position: Int)
    }

    /**
     * Called right after showAtLocation in both show and showTopEnd.
     */
    interface OnPopListShowListener {
        fun popListShow()
    }

}
