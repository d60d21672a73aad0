/*
 * A draggable floating window that shows a game's icon and can be snapped to the left or right
 * screen edge or dropped on a delete zone to dismiss it. The init block inflates the layout,
 * applies shadow and theme background, computes the delete-zone rectangle and loads the saved
 * position. In onTouchEvent, a press plays a corner animation, each move shifts the window layout
 * params and tests the delete zone, and a release either reports a dismiss or runs weltLR. weltLR
 * animates the x position and the edge corners, and its corner animation writes the "x,y" position
 * to prefs. The saved coordinates and delete-zone bounds live in the companion object, and
 * showOverallFloat needs the window manager and its params set before it adds the view.
 */
package com.nearme.play.module.gameback.window

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.context.QgipcManager
import app.image.ImageLoader
import app.shadow.BlurShadowDrawable
import app.ui.ColorParser
import app.util.DisplayUtils
import theme.DarkModeHelper
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.module.gameback.BaseAbsGameBackView
import com.nearme.play.module.gameback.GameBackController
import com.nearme.widget.roundedimageview.RoundedImageView
import com.nearme.widget.util.UIUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.standalone.uiwidget.QgTextView
import log.Logger2
import kotlin.math.abs

class GameBackWindowFloatingView @JvmOverloads constructor(
        private val mContext: Context,
        mGameDto: GameDto,
        title: String,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseAbsGameBackView(mContext, attrs, defStyle) {
    /**
     * Set to true by showOverallFloat and false by dismissFloatView; nothing else in this class
     * changes it.
     */
    var isShow
            = false
    /**
     * Receives drag, delete-zone enter/leave, dismiss and release events from onTouchEvent;
     * several of those calls use !!, so it must be set before a drag reaches the delete zone or a
     * finger is lifted.
     */
    var iTouchCallBack: ITouchCallBack? = null
    /**
     * Last raw touch position, so each ACTION_MOVE applies only the delta since the previous
     * event.
     */
    private var x = 0
    private var y = 0

    /**
     * Only handleDirection reassigns this, and only to left or right; weltLR and the press
     * animation read it to pick the edge.
     */
    private var mDirection: Direction = Direction.left
    private val mOffsetX: Int
    private val mOffsetY: Int
    /**
     * System touch slop in pixels, assigned in init; movement within it from the down point does
     * not count as a drag.
     */
    private val slop: Int
    private val marginLRArea =
            DisplayUtils.dpToPxByResources(getResources(), 20f)
    private val marginBottomArea =
            DisplayUtils.dpToPxByResources(getResources(), 26f)
    private val defaultHeight =
            DisplayUtils.dpToPxByResources(getResources(), 220f)
    /**
     * Replaced by update only when a non-null dto is passed; refreshAppLogo dereferences it with
     * !!.
     */
    private var statData: GameDto? = mGameDto

    /**
     * Reset on each press and set once movement passes slop; while true, onTouchEvent returns true
     * without calling super, so the base view sees no click.
     */
    private var isDrag = false
    /**
     * Raw down position, the fixed anchor for the slop test; x and y move with the finger.
     */
    private var downRawX = 0
    private var downRawY = 0
    /**
     * Position animator from the latest weltLR; onDetachedFromWindow cancels it if running.
     */
    private var mValueAnimator: ValueAnimator? = null

    /**
     * Reused for every press: its single child is added on the first playScaleAnimation call only.
     */
    val actionDownScaleAnimationSet = AnimatorSet()
    private val realRadius =
            DisplayUtils.dpToPxByResources(mContext.resources, 12f).toFloat()
    private val clearRadius =
            DisplayUtils.dpToPxByResources(mContext.resources, 0f).toFloat()
    private val floatWidth = DisplayUtils.dpToPxByResources(mContext.resources, 52f)
    /**
     * Runs 0 to realRadius, so on press the edge-side corners grow from square to rounded.
     */
    private val downCornerAnimation: ValueAnimator = ObjectAnimator.ofFloat(0f, realRadius)
    /**
     * The current snap animation; a new press or a new snap cancels it first so two animators
     * never drive params.x at once.
     */
    private var mWeltAnimatorSet: AnimatorSet? = null

    private var gameBackWindowIconView: RoundedImageView? = null
    private var gameBackWindowLogo: RoundedImageView? = null
    private var gameBackWindowLogoBg: ImageView? = null
    private var gameBackFloatView: View? = null
    private var gameBackBg: View? = null
    private var gameBackContainer: FrameLayout? = null
    private var gameBackDesc: QgTextView? = null
    private var gameBackShadowBg: View? = null
    /**
     * Background of gameBackBg; refreshModeChangeBg replaces it whenever the theme background is
     * reset.
     */
    private var gameBackBgDrawable: GradientDrawable? = null

    /**
     * Orientation and display width captured by recordScreenWidth; a changed orientation in
     * onTouchEvent triggers a new capture, and mWidthPixels is the split point in handleDirection.
     */
    private var mOrientation = 0
    private var mWidthPixels = 0

    val direction: Direction
        get() = mDirection

    interface ITouchCallBack {
        fun onTouchUp()
        fun onTouchMoving()
        fun onTouchMoveIn()
        fun onTouchMoveOut()
        fun onDismiss()
    }

    enum class Direction {
        left, right, move
    }

    /**
     * Parses the "x,y" string that savePositionToFile writes; with nothing stored the default
     * gives -1 for both. A stored value that is not two comma-separated integers makes the index
     * or toInt throw, and nothing here catches it.
     */
    private fun initPositionFromFile() {
        val positionStr = QuickGamePrefs
                .getPrefStore(mContext)
                .getValue(GAME_BACK_POSITION, "-1,-1") as String
        val position = positionStr.split(",")
        mFloatBallParamsX = position[0].toInt()
        mFloatBallParamsY = position[1].toInt()
        Logger2.info(TAG,
                "initPositionFromFile mFloatBallParamsX = $mFloatBallParamsX, mFloatBallParamsY = $mFloatBallParamsY, positionStr = $positionStr position[0] = ${position[0]} position[1] = ${position[1]} ")
    }

    /**
     * Cancels a running press animation and clears old update listeners before adding one, so only
     * the current side's corners animate. Left side animates the left corners 0 to 12dp while the
     * right corners stay at realRadius, and the right side does the reverse, over 320 ms.
     */
    private fun playScaleAnimation(isLeft: Boolean) {
        if (actionDownScaleAnimationSet.isRunning) {
            actionDownScaleAnimationSet.cancel()
        }
        val scaleCornerAnimation: ValueAnimator = downCornerAnimation
        scaleCornerAnimation.removeAllUpdateListeners()
        scaleCornerAnimation.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            if (isLeft) {
                updateCorners(value, realRadius)
            } else {
                updateCorners(realRadius, value)
            }
        }
        actionDownScaleAnimationSet.duration = 320
        actionDownScaleAnimationSet.interpolator = PathInterpolator(0.1f, 0.0f, 0.2f, 1.0f)
        // The set is reused, so adding the child again on every press would stack duplicate
        // animators.
        if (actionDownScaleAnimationSet.childAnimations.isEmpty()) {
            actionDownScaleAnimationSet.playTogether(scaleCornerAnimation)
        }
        actionDownScaleAnimationSet.start()
    }

    /**
     * Builds the delete-zone rectangle that ACTION_MOVE tests against. At 3 px per dp,
     * mScreenWidth 1080 and mScreenHeight 2400: width 594, height 231, bottom 480, so left
     * 540-297-84=159, right 540+297-60=777, top 2400-231-480=1689 and bottom edge 1920.
     */
    private fun recordScreenWidth() {
        val wManager = mWindowManager
        if (mWindowManager != null) {
            mOrientation = resources.configuration.orientation
            val displayMetrics = DisplayMetrics()
            wManager!!.defaultDisplay.getMetrics(displayMetrics)
            mWidthPixels = displayMetrics.widthPixels
        }
        val margin = DisplayUtils.dpToPxByResources(mContext.resources, 20f)
        val deleteViewWidth = (DisplayUtils.dpToPxByResources(mContext.resources, 180f) * 1.1).toInt()
        val deleteViewHeight =
                (DisplayUtils.dpToPxByResources(mContext.resources, 70f) * 1.1).toInt()
        val deleteMarginTop = DisplayUtils.dpToPxByResources(mContext.resources, 80f)
        val deleteMarginBottom = DisplayUtils.dpToPxByResources(mContext.resources, 80f)
        val bottom = deleteMarginTop + deleteMarginBottom
        mDeleteViewLocationXLeft =
                mScreenWidth / 2 -
                        deleteViewWidth / 2 -
                        DisplayUtils.dpToPxByResources(mContext.resources, 28f)
        mDeleteViewLocationXRight =
                mScreenWidth / 2 + deleteViewWidth / 2 - margin
        mDeleteViewLocationYTop = mScreenHeight - deleteViewHeight - bottom
        mDeleteViewLocationYBottom = mDeleteViewLocationYTop + deleteViewHeight
    }

    /**
     * Writes asynchronously in the same "x,y" format initPositionFromFile parses.
     */
    private fun savePositionToFile() {
        Logger2.info(TAG,
                "savePositionToFile mFloatBallParamsX = $mFloatBallParamsX, mFloatBallParamsY = $mFloatBallParamsY")
        QuickGamePrefs.getPrefStore(mContext).putAsync(GAME_BACK_POSITION,
                mFloatBallParamsX.toString() + "," + mFloatBallParamsY.toString())
    }


    /**
     * GradientDrawable corner radii go top-left, top-right, bottom-right, bottom-left, each as an
     * x,y pair, so the left value shapes both left corners and the right value both right corners.
     * Reassigning the background makes the view use the changed drawable.
     */
    private fun updateCorners(left: Float, right: Float) {
        Logger2.info(TAG, "updateCorners")
        if (gameBackBgDrawable != null) {
            gameBackBgDrawable!!.cornerRadii = floatArrayOf(
                    left,
                    left,
                    right,
                    right,
                    right,
                    right,
                    left,
                    left
            )
        }
        if (gameBackBgDrawable != null && gameBackBg != null) gameBackBg!!.background =
                gameBackBgDrawable

    }


    /**
     * Pushes the params to the window and mirrors x and y into the shared fields that
     * savePositionToFile stores.
     */
    private fun updateWindowManager() {
        Logger2.info(TAG, "updateWindowManager")
        mWindowManager?.updateViewLayout(this, mWindowManagerParams)
        mFloatBallParamsX = mWindowManagerParams!!.x
        mFloatBallParamsY = mWindowManagerParams!!.y
    }

    /**
     * Raw finger x at release, the start value of the snap animation.
     */
    private var mMoveUpX = 0

    // Snaps the view to the left or right screen edge and animates its corners.
    private fun weltLR() {
        // Stops the press animation so its listener cannot keep rewriting the corners during the
        // snap.
        if (actionDownScaleAnimationSet.isRunning) {
            actionDownScaleAnimationSet.cancel()
        }
        val params = mWindowManagerParams
        if (params != null) {
            val isLeft = mDirection == Direction.left
            Logger2.info(TAG, "weltLR isLeft = $isLeft")
            // Left side snaps to x 0 and right side to mScreenWidth.
            val willMoveToX = if (isLeft) 0 else mScreenWidth
            if (isLeft) {
                // On the left the start is the finger x less 52dp; the first animation frame moves
                // the window to this start rather than to its current params.x.
                mMoveUpX -= DisplayUtils.dpToPxByResources(mContext.resources, 52f)
            }
            mWeltAnimatorSet?.cancel()
            mValueAnimator = ValueAnimator.ofInt(mMoveUpX, willMoveToX)
            val distance = willMoveToX - mMoveUpX
            if (mValueAnimator != null) {
                mValueAnimator!!.addUpdateListener { animator ->
                    params.x = animator.animatedValue as Int
                    updateWindowManager()
                }
            }

            // Squares the edge-side corners, from realRadius down to 0, while the window slides.
            val scaleCornerAnimation: ValueAnimator = ObjectAnimator.ofFloat(
                    realRadius, 0f
            )
            scaleCornerAnimation.addUpdateListener {
                val value = it.animatedValue as Float
                if (isLeft) {
                    updateCorners(value, realRadius)
                } else {
                    updateCorners(realRadius, value)
                }
            }
            scaleCornerAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after cancel, so the position is saved
                    // even when a new press interrupts the snap.
                    savePositionToFile()
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })

            val set = AnimatorSet()
            mWeltAnimatorSet = set
            // Duration is half the travel in ms: a right-side release at 700 with mScreenWidth
            // 1080 gives 190 ms, and a left release at 300 with 156 px per 52dp starts at 144 and
            // gives 72 ms.
            set.duration = abs(distance / 2).toLong()
            set.interpolator = PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f)
            set.playTogether(mValueAnimator, scaleCornerAnimation)

            set.start()
        }
    }

    /**
     * The side is chosen by x against half of mScreenWidth. The right side gets rounded left
     * corners and square right corners, and the left side the reverse. mWindowManagerParams and
     * mWindowManager must be non-null or the !! throws.
     */
    fun showOverallFloat() {
        Logger2.info(TAG, "showFloat")
        isShow = true
        if (mWindowManagerParams!!.x > mScreenWidth / 2) {
            if (gameBackBgDrawable != null) {
                gameBackBgDrawable!!.cornerRadii = floatArrayOf(
                        realRadius,
                        realRadius,
                        clearRadius,
                        clearRadius,
                        clearRadius,
                        clearRadius,
                        realRadius,
                        realRadius
                )
            }
        } else {
            if (gameBackBgDrawable != null) {
                gameBackBgDrawable!!.cornerRadii = floatArrayOf(
                        clearRadius,
                        clearRadius,
                        realRadius,
                        realRadius,
                        realRadius,
                        realRadius,
                        clearRadius,
                        clearRadius
                )
            }
        }
        if (gameBackBgDrawable != null && gameBackBg != null) gameBackBg!!.background = gameBackBgDrawable


        mWindowManager!!.addView(this, mWindowManagerParams)
    }

    /**
     * Marks the view hidden, updates guide state and records the dismissal time in prefs for later
     * checks.
     */
    fun dismissFloatView() {
        isShow = false
        SuspendWindowManager.getInstance()?.setShow(false)
        playAnimator(true, false, 0, 1)
        GameBackController.getInstance(mContext)?.updateGuideState(true)
        QuickGamePrefs.setWindowGameBackShowTime(App.getInstance(),
                System.currentTimeMillis())
    }

    /**
     * Press, move and release states drive the window params, the delete-zone callbacks and the
     * edge snap; events are handled only while a window manager exists.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val wManager = mWindowManager
        if (wManager != null) {
            if (resources.configuration.orientation != mOrientation) {
                //改变了方向转屏，需要重新计算参数
                recordScreenWidth()
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On the right side the start x is shifted by the view width, so the first
                    // move's delta also includes that shift.
                    x = if (mDirection == Direction.left) {
                        event.rawX.toInt()
                    } else {
                        event.rawX.toInt() + floatWidth
                    }
                    y = event.rawY.toInt()
                    downRawX = event.rawX.toInt()
                    downRawY = y
                    // Stops any snap in progress so the finger alone controls the window.
                    mWeltAnimatorSet?.cancel()
                    isPressed = true
                    playScaleAnimation(mDirection == Direction.left)
                    isDrag = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX.toInt()
                    val nowY = event.rawY.toInt()
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX
                    y = nowY
                    if (mWindowManagerParams != null) {
                        // Moves the window by the delta since the last event, on both axes.
                        mWindowManagerParams!!.x = mWindowManagerParams!!.x + movedX
                    }
                    if (mWindowManagerParams != null) {
                        mWindowManagerParams!!.y = mWindowManagerParams!!.y + movedY
                    }

// 更新悬浮球控件位置
                    wManager.updateViewLayout(this, mWindowManagerParams)

                    // A drag starts once the finger is more than the system touch slop away from
                    // where it went down, so a tap that drifts a pixel stays a tap.
                    if (abs(nowX - downRawX) > slop || abs(nowY - downRawY) > slop) {
                        isDrag = true
                        if (iTouchCallBack != null) {
                            iTouchCallBack!!.onTouchMoving()
                        }
                        // top holds the window x and bottom the window y less 20dp; with the
                        // example zone, params (400, 1800) give 400 within 159..777 and 1740
                        // within 1689..1920, so the window is inside.
                        val top = mWindowManagerParams!!.x
                        val bottom = mWindowManagerParams!!.y -
                                DisplayUtils.dpToPxByResources(mContext.resources, 20f)
                        if (top <= mDeleteViewLocationXRight && top >= mDeleteViewLocationXLeft &&
                                bottom <= mDeleteViewLocationYBottom && bottom >= mDeleteViewLocationYTop
                        ) {
                            // onTouchMoveIn and onTouchMoveOut fire only on the transition, not on
                            // every move inside or outside.
                            if (!isInDeleteView) {
                                isInDeleteView = true
                                iTouchCallBack!!.onTouchMoveIn()
                            }
                            if (isDrag || super.onTouchEvent(event)) {
                                return true
                            }
                        } else {
                            if (isInDeleteView) {
                                isInDeleteView = false
                                iTouchCallBack!!.onTouchMoveOut()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The side is chosen from the finger's raw x, not the window x.
                    mMoveUpX = event.rawX.toInt()
                    handleDirection(event.rawX.toInt(), event.rawY.toInt())
                    // A release inside the delete zone reports onDismiss then onTouchUp and skips
                    // the snap.
                    if (isInDeleteView) {
                        isInDeleteView = false
                        iTouchCallBack!!.onDismiss()
                        iTouchCallBack!!.onTouchUp()
                    } else {
                        iTouchCallBack!!.onTouchUp()
                        if (isDrag) {
                            isPressed = false
                        }

                        weltLR()
                    }
                    wManager.updateViewLayout(this, mWindowManagerParams)

                    // Consuming the release after a drag keeps super from treating it as a click.
                    if (isDrag) {
                        return true
                    }
                }
            }
        }
        return isDrag || super.onTouchEvent(event)
    }

    /**
     * Reports exposure with statData, which must be non-null, then shows or hides the logo and its
     * background together.
     */
    fun refreshAppLogo(isStartGame: Boolean) {
        GameBackController.getInstance(mContext)?.reportGameExposure(statData!!, isStartGame)
        if (isStartGame) {
            gameBackWindowLogo?.visibility = View.VISIBLE
        } else {
            gameBackWindowLogo?.visibility = View.GONE
        }
        if (isStartGame) {
            gameBackWindowLogoBg?.visibility = View.VISIBLE
        } else {
            gameBackWindowLogoBg?.visibility = View.GONE
        }
    }

    /**
     * The parameter shadows the field, so a null argument keeps the old dto but still passes a
     * null URL to the loader.
     */
    fun update(statData: GameDto?) {
        if (statData != null) {
            this.statData = statData
        }
        setImageURL(gameBackWindowIconView, statData?.iconUrl)
    }

    /**
     * Ignores isShow and hides the suspend window in both cases.
     */
    override fun onAnimationEndOrCanceled(isShow: Boolean) {
        SuspendWindowManager.getInstance()?.showSuspendWindow(false)
    }

    /**
     * y is unused; with mWidthPixels 1080, x 540 stays left and x 541 becomes right.
     */
    fun handleDirection(x: Int, y: Int) {
        if (x > mWidthPixels / 2) {
            mDirection = Direction.right
        } else {
            mDirection = Direction.left
        }
    }

    /**
     * Which orientation value counts as right depends on whether the device runs API level R.
     */
    fun refreshRight(orientation: Int) {
        val isRight =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    orientation == 1
                } else {
                    orientation == 0
                }
        SuspendWindowManager.getInstance()?.suspendWindowAnimation(isRight,
                true)
    }

    override fun onDetachedFromWindow() {
        if (mValueAnimator != null) {
            if (mValueAnimator!!.isRunning) {
                mValueAnimator!!.cancel()
            }
        }
        super.onDetachedFromWindow()
    }

    fun setImageURL(iv: RoundedImageView?, url: String?) {
        ImageLoader.loadWithColorPlaceholder(iv, url)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A day/night change arrives here and re-applies the themed background.
        refreshModeChangeBg()
    }

    /**
     * The new background resource must inflate to a GradientDrawable or the cast throws. Its
     * corners come from the resource, so the side-specific corners are applied again once window
     * params exist.
     */
    fun refreshModeChangeBg() {
        if (DarkModeHelper.isDarkMode(mContext)) {
            gameBackBg?.setBackgroundResource(R.drawable.game_back_bg_dark)
            gameBackDesc?.setTextColor(mContext.resources.getColor(R.color.qg_dark_mode_white_to_black))
        } else {
            gameBackBg?.setBackgroundResource(R.drawable.game_back_bg_light)
            gameBackDesc?.setTextColor(mContext.resources.getColor(R.color.qg_dark_mode_black_to_white_55))
        }
        gameBackBgDrawable = gameBackBg?.background as GradientDrawable?
        if (mWindowManagerParams != null) {
            refreshWindowLocal()
        }
    }

    fun refreshWindowLocal() {
        val dm = DisplayMetrics()
        if (mWindowManager != null) {
            val display = mWindowManager!!.defaultDisplay
            display?.getMetrics(dm)
        }
        // Same side rule as showOverallFloat; it also restores full alpha.
        if (mWindowManagerParams!!.x > mScreenWidth / 2) {
            if (gameBackBgDrawable != null) {
                gameBackBgDrawable!!.cornerRadii = floatArrayOf(
                        realRadius,
                        realRadius,
                        clearRadius,
                        clearRadius,
                        clearRadius,
                        clearRadius,
                        realRadius,
                        realRadius
                )
            }
        } else {
            if (gameBackBgDrawable != null) {
                gameBackBgDrawable!!.cornerRadii = floatArrayOf(
                        clearRadius,
                        clearRadius,
                        realRadius,
                        realRadius,
                        realRadius,
                        realRadius,
                        clearRadius,
                        clearRadius
                )
            }
        }
        if (gameBackBgDrawable != null && gameBackBg != null) gameBackBg!!.background = gameBackBgDrawable
        alpha = 1f
    }

    /**
     * The container is 52dp wide when the app logo is shown, 62dp otherwise, and always 114dp
     * tall.
     */
    fun replaceViewContainer(isAppLogo: Boolean) {
        if (gameBackContainer != null) {
            val lp = gameBackContainer!!.layoutParams
            if (isAppLogo) {
                lp.width = DisplayUtils.dpToPxByResources(mContext.resources, 52f)
            } else {
                lp.width = DisplayUtils.dpToPxByResources(mContext.resources, 62f)
            }
            lp.height = DisplayUtils.dpToPxByResources(mContext.resources, 114f)
            gameBackContainer!!.layoutParams = lp
        }
    }

    /**
     * Clips the view to a 16dp rounded rectangle of its own bounds on API 21 and above.
     */
    fun setOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.outlineProvider = (object : ViewOutlineProvider() {
                override fun getOutline(
                        view: View,
                        outline: Outline
                ) {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    val selfRect =
                            Rect(0, 0, view.width, view.height)
                    val r = DisplayUtils.dpToPxByResources(
                            QgipcManager.getAppContext().resources,
                            16f
                    )
                    outline.setRoundRect(selfRect, r.toFloat())
                }
            })
            this.clipToOutline = true
        }
    }

    /**
     * A 20dp blur, 12dp-corner shadow behind the content; a failure while building it is logged
     * and leaves the shadow view unchanged.
     */
    fun setShadow() {
        val blurRadius: Int = UIUtil.dip2px(context, 20f)
        val shadowColor = ColorParser.parseColor("#14000000")
        val cornerRadius = UIUtil.dip2px(context, 12f).toFloat()
        try {
            val blurShadow = BlurShadowDrawable.Builder()
                    .setCornerRadius(cornerRadius.toInt()).setColor(shadowColor)
                    .setBlurRadius(blurRadius)
                    .setBlurStyle(BlurShadowDrawable.NORMAL_BLUR).build()
            gameBackShadowBg?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            if (gameBackShadowBg != null) ViewCompat.setBackground(gameBackShadowBg!!, blurShadow)
        } catch (e: Exception) {
            Logger2.error(TAG, "error: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "GameBackFloatingView"

        /**
         * Prefs key for the saved "x,y" position.
         */
        private const val GAME_BACK_POSITION = "game_back_position"
        /**
         * These positions live in the companion object, so every instance shares them.
         */
        private var isInDeleteView = false
        /**
         * -1 marks no position yet, matching the prefs default.
         */
        private var mFloatBallParamsX = -1
        private var mFloatBallParamsY = -1
        /**
         * Delete-zone bounds stay -1 until recordScreenWidth runs in init.
         */
        private var mDeleteViewLocationXLeft = -1
        private var mDeleteViewLocationXRight = -1
        private var mDeleteViewLocationYTop = -1
        private var mDeleteViewLocationYBottom = -1
    }

    /**
     * Property initializers above run first in textual order, so the dp sizes are ready here. The
     * layout must be inflated before the lookups, setShadow and refreshModeChangeBg need the found
     * views, and the saved position loads last.
     */
    init {
        LayoutInflater.from(mContext).inflate(R.layout.gameback_window_layout, this)

        gameBackWindowIconView = findViewById<View>(R.id.gameback_window_icon) as RoundedImageView
        gameBackBg = findViewById(R.id.game_back_bg)
        gameBackContainer = findViewById(R.id.game_back_container)
        gameBackWindowLogo = findViewById(R.id.gameback_window_logo)
        gameBackWindowLogoBg = findViewById(R.id.gameback_window_logo_bg)
        gameBackDesc = findViewById(R.id.game_back_desc)
        gameBackDesc?.text = title
        gameBackShadowBg = findViewById(R.id.gameback_bg_shadow)

        gameBackFloatView = findViewById(R.id.gamefloat_view)
        setImageURL(gameBackWindowIconView, mGameDto.iconUrl)
        // Both offsets are derived from dp margins; slop is the system touch slop.
        mOffsetX = 0 - marginLRArea / 1
        // With mScreenHeight 2400 and 3 px per dp, 220dp+26dp is 738 px, giving 1662.
        mOffsetY = mScreenHeight - (defaultHeight + marginBottomArea)
        slop = ViewConfiguration.get(mContext).scaledTouchSlop
        setShadow()
        refreshModeChangeBg()
        DisplayUtils.dpToPxByResources(mContext.resources, 20f)
        recordScreenWidth()
        initPositionFromFile()
    }
}
