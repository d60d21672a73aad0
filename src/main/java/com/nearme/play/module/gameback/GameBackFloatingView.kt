/*
 * A draggable floating card that shows a game's icon and title on a layer view. It snaps to the
 * nearest side edge when released, remembers where it was, and reports a dismiss when it is
 * dropped into a target area near the bottom center. Control starts in attachToLayer, which sets
 * layerView, and then showFloat, which adds the view with mLayerParam margins. From there
 * onTouchEvent moves those margins through updateWindowManager and ends in either onDismiss or the
 * weltLR snap. The saved position, the drop-area bounds and the in-area flag live in the companion
 * object, so every instance shares them; the position is stored in prefs as "left,top".
 */
package com.nearme.play.module.gameback

import com.nearme.play.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import app.ui.ColorParser

import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.gameback.window.GameBackDto
import com.nearme.play.module.gameback.window.SuspendWindowManager
import com.nearme.widget.util.UIUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs

import app.shadow.BlurShadowDrawable
import app.util.DisplayUtils
import log.Logger2

import kotlin.math.abs

class GameBackFloatingView constructor(private val mContext: Context, mGameDto: GameDto, title: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseAbsGameBackView(mContext, attrs, defStyleAttr) {

    /**
     * At rest the card sits edgeInset past the screen edge on either side: the left margin is
     * -edgeInset, or mScreenWidth - viewWidth + edgeInset on the right.
     */
    private val edgeInset = DisplayUtils.dpToPxByResources(resources, 20f)
    private val bottomSpacing = DisplayUtils.dpToPxByResources(resources, 26f)
    /**
     * Used only for defaultTopMargin. For example, at 3 px/dp the default top is mScreenHeight -
     * (660 + 78).
     */
    private val viewHeight = DisplayUtils.dpToPxByResources(resources, 220f)
    /**
     * Added to the card's margins to get the point tested against the drop area. The 1.1 factor is
     * the same scale the icon grows to on press.
     */
    private val touchOffsetX = DisplayUtils.dpToPxByResources(resources, 36f) * 1.1f
    private val touchOffsetY = DisplayUtils.dpToPxByResources(resources, 34f) * 1.1f

    /**
     * One set is reused for every press. It is cancelled before a new press animation starts and
     * again in weltLR, so the release animation never runs against it.
     */
    private val actionDownScaleSet=AnimatorSet()

    private val largeCornerRadius = DisplayUtils.dpToPxByResources(mContext.resources, 12f).toFloat()
    /**
     * Zero radius, used for the corners that face the screen edge while the card rests there.
     */
    private val smallCornerRadius = DisplayUtils.dpToPxByResources(mContext.resources, 0f).toFloat()

    private var gameIcon: QgRoundedImageView? = null
    private var backgroundView: View? = null
    private var shadowView: View? = null
    private var iconView: View? = null
    private var backgroundDrawable: GradientDrawable? = null

    private val viewWidth = DisplayUtils.dpToPxByResources(mContext.resources, 92f)
    /**
     * Assigned in init because both depend on screen metrics that are available once construction
     * runs.
     */
    private val hiddenLeftMargin: Int
    private val defaultTopMargin: Int

    /**
     * Drag state captured on ACTION_DOWN and read on the following MOVE and UP events.
     */
    private var isDragging = false
    private var downRawX = 0
    private var downRawY = 0
    private var startLeftMargin = 0
    private var startTopMargin = 0

    private var lastRawX = 0
    private var lastRawY = 0

    private val touchSlop: Int = ViewConfiguration.get(mContext).scaledTouchSlop
    private var isShowing = false

    /**
     * Holds only the latest snap animator, so a new touch-down or a detach can cancel it.
     */
    private var slideAnimator: ValueAnimator? = null
    private var touchCallBack: TouchCallBack? = null

    val actionDownScaleAnimationSet:AnimatorSet get() = actionDownScaleSet
    fun getITouchCallBack(): TouchCallBack? {
        return touchCallBack
    }

    fun setITouchCallBack(iTouchCallBack: TouchCallBack?) {
        this.touchCallBack = iTouchCallBack
    }

    fun isShow(): Boolean {
        return isShowing
    }

    /**
     * Grows the icon to 1.1 and rounds the corners on the edge-facing side from 0 to
     * largeCornerRadius over 320 ms. While the card is pressed, all four corners are rounded.
     */
    private fun playScaleAnimation(isLeft: Boolean) {
        if (actionDownScaleSet.isRunning) {
            actionDownScaleSet.cancel()
        }

        val scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0f, 1.1f)
        val scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.0f, 1.1f)
        val cornerAnimator = ObjectAnimator.ofFloat(0f, largeCornerRadius).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // The first argument to updateCorners sets the left corners and the second sets
                // the right corners. On the left side the left corners animate and the right
                // corners stay large.
                if (isLeft) {
                    updateCorners(value, largeCornerRadius)
                } else {
                    updateCorners(largeCornerRadius, value)
                }
            }
        }

        with(actionDownScaleSet) {
            duration = 320
            interpolator = PathInterpolator(0.1f, 0f, 0.2f, 1f)
            playTogether(scaleX, scaleY, cornerAnimator)
            start()
        }
    }

    /**
     * Inflation must run before the findViewById calls. The drop-area bounds are written into the
     * companion, so the last constructed instance defines them for all instances.
     */
    init {
        FrameLayout.inflate(mContext, R.layout.game_back_floating, this)
        gameIcon = findViewById(R.id.iv_game)
        backgroundView = findViewById(R.id.root_layout)
        val gameNameTxt = findViewById<TextView>(R.id.tv_game_name)
        gameNameTxt.text = title
        // The layout's root background must be a GradientDrawable, or this cast throws.
        backgroundDrawable = backgroundView?.background as GradientDrawable
        shadowView = findViewById(R.id.view_shadow)
        iconView = findViewById(R.id.icon_layout)
        GameInfo.setGifIconPicUrl(gameIcon, mGameDto.dynamicIcon, mGameDto.iconUrl, ColorDrawable(-0x121009))
        hiddenLeftMargin = 0 - edgeInset
        defaultTopMargin = mScreenHeight - (viewHeight + bottomSpacing)
        initParams()
        setShadow()

        // Bounds of the drop area; releasing the view inside it dismisses it
        val spacingMatrix = DisplayUtils.dpToPxByResources(mContext.resources, 20f)
        // Worked example at 3 px/dp on a 1080x2400 screen. The width is 540*1.1=594 and the height
        // is (210+60)*1.1=297. The bottom margin is 240-120=120. That gives an x range of 243..837
        // and a y range of 1983..2280.
        val targetWidth = (DisplayUtils.dpToPxByResources(mContext.resources, 180f) * 1.1).toInt()
        val targetHeight = ((DisplayUtils.dpToPxByResources(mContext.resources, 70f) + spacingMatrix) * 1.1).toInt()
        val bottomMargin = DisplayUtils.dpToPxByResources(mContext.resources, 80f) - spacingMatrix * 2

        targetMinX = (mScreenWidth - targetWidth) / 2
        targetMaxX = (mScreenWidth + targetWidth) / 2
        targetMinY = mScreenHeight - targetHeight - bottomMargin
        targetMaxY = targetMinY + targetHeight

        // Runs last, so a persisted position replaces whatever the companion held before.
        initPositionFromFile()
    }

    private fun initPositionFromFile() {
        // The default "-1,-1" means no saved position, which showFloat treats as unset.
        val storedPos = (QuickGamePrefs.getPrefStore(mContext).getValue(KEY_POSITION, "-1,-1") as String).split(",")
        savedLeftMargin = storedPos[0].toInt()
        savedTopMargin = storedPos[1].toInt()
    }

    private fun savePositionToFile() {
        QuickGamePrefs.getPrefStore(mContext).putAsync(KEY_POSITION, "$savedLeftMargin,$savedTopMargin")
    }

    /**
     * The cornerRadii pairs run top-left, top-right, bottom-right, bottom-left. topStart therefore
     * sets both left corners, and bottomEnd sets both right corners.
     */
    private fun updateCorners(topStart: Float, bottomEnd: Float) {
        backgroundDrawable?.cornerRadii = floatArrayOf(
            topStart, topStart,
            bottomEnd, bottomEnd, bottomEnd, bottomEnd,
            topStart, topStart
        )
        backgroundDrawable?.let { backgroundView?.background = it }
    }

    /**
     * Every margin change passes through here. It copies the margins into the shared saved fields,
     * so savePositionToFile always writes the latest position, even when layerView is null.
     */
    private fun updateWindowManager() {
        layerView?.let {
            (it.parent as ViewGroup).updateViewLayout(this, mLayerParam)
        }
        savedLeftMargin = mLayerParam!!.leftMargin
        savedTopMargin = mLayerParam!!.topMargin
    }

    /**
     * Snaps the card to the nearer side edge and undoes the press scale and rounding. The side
     * depends on whether the card's center is left of the screen center. Example: with W=1080 and
     * viewWidth=276, the threshold is 402. A left margin of 300 goes left to -60, so the offset is
     * -360 and the duration is 180 ms.
     */
    private fun weltLR() {
        if (actionDownScaleSet.isRunning) {
            actionDownScaleSet.cancel()
        }

        val currentParams = mLayerParam ?: return
        val isLeftSide = currentParams.leftMargin < mScreenWidth / 2 - viewWidth / 2
        Logger2.debug("GameBackFloatingView", "weltLR isLeft = $isLeftSide")

        // The edge-facing corners animate from large back to 0, so the rest shape matches the one
        // showFloat draws.
        val targetMargin = (if (isLeftSide) 0 - edgeInset else mScreenWidth - viewWidth + edgeInset)

        val offset = targetMargin - currentParams.leftMargin

        // Each frame writes the margin and calls updateWindowManager, so the shared saved position
        // follows the slide.
        slideAnimator = ValueAnimator.ofInt(currentParams.leftMargin, targetMargin).apply {
            addUpdateListener { animation ->
                currentParams.leftMargin = animation.animatedValue as Int
                updateWindowManager()
            }
        }

        val scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.1f, 1.0f)

        val cornerAnimator = ObjectAnimator.ofFloat(largeCornerRadius, 0f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                if (isLeftSide) {
                    updateCorners(value, largeCornerRadius)
                } else {
                    updateCorners(largeCornerRadius, value)
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Persists the final margins once the corner animation finishes, which happens
                // together with the slide because they share one set.
                override fun onAnimationEnd(animation: Animator) {
                    savePositionToFile()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        with(AnimatorSet()) {
            val adjusted = abs(offset / 2)
            // The duration is half the distance in pixels, in milliseconds, so a card already at
            // the edge snaps instantly.
            duration = adjusted.toLong()
            interpolator = PathInterpolator(0.2f, 0f, 0.1f, 1f)
            playTogether(scaleX, scaleY, slideAnimator, cornerAnimator)
            start()
        }
    }

    /**
     * mLayerParam must be non-null here, or the !! calls throw. Without a saved position, the card
     * starts at the left edge near the bottom and that spot becomes the saved position.
     */
    fun showFloat() {
        Logger2.debug("GameBackFloatingView", "showFloat")
        isShowing = true
        if (savedLeftMargin != -1 && savedTopMargin != -1) {
            mLayerParam!!.leftMargin = savedLeftMargin
            mLayerParam!!.topMargin = savedTopMargin
        } else {
            mLayerParam!!.leftMargin = hiddenLeftMargin
            mLayerParam!!.topMargin = defaultTopMargin
            savedLeftMargin = mLayerParam!!.leftMargin
            savedTopMargin = mLayerParam!!.topMargin
        }

        // On the right side, the left (screen-facing) corners are large and the right corners are
        // 0. The else branch mirrors this.
        if (mLayerParam!!.leftMargin > mScreenWidth / 2) {
            backgroundDrawable?.cornerRadii = floatArrayOf(
                largeCornerRadius, largeCornerRadius,
                smallCornerRadius, smallCornerRadius, smallCornerRadius, smallCornerRadius,
                largeCornerRadius, largeCornerRadius
            )
        } else {
            backgroundDrawable?.cornerRadii = floatArrayOf(
                smallCornerRadius, smallCornerRadius,
                largeCornerRadius, largeCornerRadius, largeCornerRadius, largeCornerRadius,
                smallCornerRadius, smallCornerRadius
            )
        }

        backgroundDrawable?.let { backgroundView?.background = it }

        // The card is inserted at index 1 of the parent of layerView, not inside layerView itself.
        layerView?.let {
            (it.parent as ViewGroup).addView(this, 1, mLayerParam)
        }
    }

    /**
     * Repositions the card to an edge for the current screen width without animation, keeps the
     * saved top, and redraws the rest corners. It does nothing before attachToLayer.
     */
    fun refreshLayoutAndCorners() {
        layerView?.let {
            val isLeftSide = mLayerParam?.leftMargin!! < (mScreenWidth / 2 - viewWidth / 2)
            mLayerParam!!.leftMargin = if (isLeftSide) hiddenLeftMargin else (mScreenWidth - viewWidth + edgeInset)
            mLayerParam!!.topMargin = savedTopMargin

            if (mLayerParam!!.leftMargin > mScreenWidth / 2) {
                backgroundDrawable?.cornerRadii = floatArrayOf(
                    largeCornerRadius, largeCornerRadius,
                    smallCornerRadius, smallCornerRadius, smallCornerRadius, smallCornerRadius,
                    largeCornerRadius, largeCornerRadius
                )
            } else {
                backgroundDrawable?.cornerRadii = floatArrayOf(
                    smallCornerRadius, smallCornerRadius,
                    largeCornerRadius, largeCornerRadius, largeCornerRadius, largeCornerRadius,
                    smallCornerRadius, smallCornerRadius
                )
            }

            backgroundDrawable?.let { backgroundView?.background = it }
            (it.parent as ViewGroup).updateViewLayout(this, mLayerParam)
        }
    }

    /**
     * Marks the card hidden and starts the inherited animation. It then asks SuspendWindowManager
     * to create a window from a DTO that has no config and has its show flag cleared.
     */
    fun dismissFloatView() {
        isShowing = false
        playAnimator(true, false, 0)
        val dto = GameBackDto().apply {
            buoyGameConfigRsp = null
            setShowSuspendWindow(false)
        }
        SuspendWindowManager.getInstance()?.createSuspendWindow(dto, mContext)
    }

    /**
     * layerView must be set before showFloat, because showFloat adds the card to its parent.
     */
    fun attachToLayer(attachView: View) {
        layerView = attachView
        showFloat()
    }

    /**
     * Removes the card from the layer's parent only when the animation was cancelled.
     */
    public override fun onAnimationEndOrCanceled(isCanceled: Boolean) {
        if (isCanceled) {
            layerView?.let { (it.parent as ViewGroup).removeView(this) }
        }
    }

    /**
     * Stops a running snap so its update listener no longer calls updateWindowManager after the
     * card leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (slideAnimator != null && slideAnimator!!.isRunning) {
            slideAnimator!!.cancel()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Example: a press at (500,1000) with start margins (-60,1500), then a move to (520,1200),
     * passes the slop and gives margins (-40,1700). The return value claims the event while
     * dragging and otherwise lets the base class handle it as a click.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (slideAnimator != null && slideAnimator!!.isRunning) {
                    slideAnimator!!.cancel()
                }
                isPressed = true
                isDragging = false
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                startLeftMargin = mLayerParam!!.leftMargin
                startTopMargin = mLayerParam!!.topMargin
                val isLeftSide = downRawX < mScreenWidth / 2
                // The pressed side comes from the finger's x position, not from the card's
                // margins.
                playScaleAnimation(isLeftSide)
            }

            MotionEvent.ACTION_MOVE -> {
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
                val newLeft = startLeftMargin + (lastRawX - downRawX)
                val newTop = startTopMargin + (lastRawY - downRawY)

                // Movement beyond the system touch slop counts as a drag.
                if (abs(lastRawX - downRawX) <= touchSlop && abs(lastRawY - downRawY) <= touchSlop) {
                    isDragging = false
                } else {
                    touchCallBack?.onTouchMoving()
                    isDragging = true
                    mLayerParam?.let {
                        it.leftMargin = newLeft
                        // The top margin is clamped between the status bar and the screen bottom
                        // minus the card height. The left margin is not clamped.
                        if (newTop < statusBarHeight) {
                            it.topMargin = statusBarHeight
                        } else if (newTop > mScreenHeight - height) {
                            it.topMargin = mScreenHeight - height
                        } else {
                            it.topMargin = newTop
                        }
                    }
                    updateWindowManager()
                    val centerX = mLayerParam!!.leftMargin + touchOffsetX
                    val centerY = mLayerParam!!.topMargin + touchOffsetY

                    // The offset point is truncated to ints before the inclusive bounds check.
                    // onTouchMoveIn and onTouchMoveOut fire only when the in-area state changes,
                    // not on every move.
                    if (targetMinX <= centerX.toInt() && centerX.toInt() <= targetMaxX && targetMinY <= centerY.toInt() && centerY.toInt() <= targetMaxY) {
                        if (!inTargetArea) {
                            inTargetArea = true
                            // touchCallBack must be set once the card can reach the drop area or
                            // be released, or the !! calls throw.
                            touchCallBack!!.onTouchMoveIn()
                        }
                        return true
                    } else if (inTargetArea) {
                        inTargetArea = false
                        touchCallBack!!.onTouchMoveOut()
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                if (inTargetArea) {
                    inTargetArea = false
                    // Dropping inside the area reports onDismiss before onTouchUp and skips the
                    // edge snap.
                    touchCallBack!!.onDismiss()
                    touchCallBack!!.onTouchUp()
                } else {
                    touchCallBack!!.onTouchUp()
                    if (isDragging) {
                        setPressed(false)
                    }
                    weltLR()
                }
            }
        }
        return isDragging || super.onTouchEvent(event)
    }

    /**
     * Builds a 12 dp rounded shadow with a 20 dp blur and puts the shadow view on a software layer
     * before setting it. Any failure is only logged, which leaves no shadow.
     */
    fun setShadow() {
        val type = context
        val blurRadius = UIUtil.dip2px(type, 20.0f)
        val color = ColorParser.parseColor("#14000000")
        val radius = UIUtil.dip2px(context, 12.0f)
        try {
            val drawable = BlurShadowDrawable.Builder()
                .setCornerRadius(radius)
                .setColor(color)
                .setBlurRadius(blurRadius)
                .setBlurStyle(BlurShadowDrawable.NORMAL_BLUR)
                .build()
            shadowView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            shadowView?.let { androidx.core.view.ViewCompat.setBackground(it, drawable) }
        } catch (e: Exception) {
            Logger2.error("GameBackFloatingView", "error: " + e.message)
        }
    }

    /**
     * A null dto passes null URLs to the loader. Alpha is reset to fully opaque.
     */
    fun update(dto: GameDto?) {
        GameInfo.setGifIconPicUrl(gameIcon, dto?.dynamicIcon, dto?.iconUrl, ColorDrawable(-0x121009))
        gameIcon?.alpha = 1f
    }

    /**
     * onTouchMoving fires on every move beyond the slop. onTouchMoveIn and onTouchMoveOut fire on
     * entering and leaving the drop area. onTouchUp fires on every release, preceded by onDismiss
     * when the release is inside the area.
     */
    public interface TouchCallBack {
        fun onTouchUp()
        fun onTouchMoveIn()
        fun onTouchMoveOut()
        fun onDismiss()
        fun onTouchMoving()
    }

    /**
     * The companion state outlives instances and is shared by all of them. inTargetArea is reset
     * only on a release inside the area or on moving out of it.
     */
    companion object {
        private var inTargetArea = false
        private const val KEY_POSITION = "game_back_position"

        private var savedLeftMargin = -1
        private var savedTopMargin = -1

        private var targetMinX = -1
        private var targetMaxX = -1
        private var targetMinY = -1
        private var targetMaxY = -1
    }
}
