/*
 * Fills its bounds as two rounded-corner regions in separate colors that meet at a fixed distance
 * from the left edge, then paints two circles of a third color centred on that dividing line, one
 * near the top and one near the bottom. setBounds builds the two rectangles, and draw rebuilds the
 * corner paths and circle paths from them on every call. The Builder copies optional values onto a
 * new instance and pushes the colors into the paints. Dimension fields are stored unconverted and
 * passed through UIUtil.dip2px each time they are used, and draw relies on the rectangles that
 * setBounds creates.
 */
package app.shadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.nearme.widget.util.UIUtil
import shape.CornerPathHelper

class DualRoundRectDrawable(private val mContext: Context) : Drawable() {
    private val mLeftPaint: Paint = Paint()
    private val mRightPaint: Paint = Paint()
    private val mCirclePaint: Paint = Paint()
    private var mLeftRect: RectF? = null
    private var mLeftPath = Path()
    private val mLeftCirclePath: Path = Path()
    private var mRightRect: RectF? = null
    private var mRightPath = Path()
    private val mRightCirclePath: Path = Path()
    private var mCornerRadius = 0f
    private var mCircleRadius = 0f
    /**
     * Distance of the dividing line from the left bound, passed through UIUtil.dip2px before use;
     * 84 remains when the Builder leaves it unset, while the radii, offset and colors default to
     * 0.
     */
    private var mSplitWidth = 84f
    private var mLeftColor = 0
    private var mRightColor = 0
    private var mCircleColor = 0
    private var mCircleOffset = 0f
    /**
     * Holds the absolute bottom coordinate passed to setBounds, not the bounds height, so the
     * lower circle is placed relative to bottom even when top is nonzero.
     */
    private var mHeight = 0
    /**
     * Both circles share the x of the dividing line and the same radius; the upper one sits the
     * offset below bounds.top and the lower one the offset above mHeight. For example, with top 0,
     * bottom 200 and an offset that converts to 10, the centres are at y 10 and y 190.
     */
    private fun updateCirclePaths() {
        mLeftCirclePath.reset()
        mRightCirclePath.reset()
        mLeftCirclePath.addCircle(
            bounds.left + UIUtil.dip2px(
                mContext, mSplitWidth
            ).toFloat(), bounds.top + UIUtil.dip2px(mContext, mCircleOffset).toFloat(), UIUtil.dip2px(
                mContext, mCircleRadius
            ).toFloat(), Path.Direction.CCW
        )
        mRightCirclePath.addCircle(
            bounds.left + UIUtil.dip2px(
                mContext, mSplitWidth
            ).toFloat(),
            mHeight - UIUtil.dip2px(mContext, mCircleOffset).toFloat(),
            UIUtil.dip2px(
                mContext, mCircleRadius
            ).toFloat(),
            Path.Direction.CCW
        )
    }

    /**
     * The two corner flag patterns are exact complements, so every flag set for one half is
     * cleared for the other; mLeftPath and mRightPath are replaced by whatever buildCornerPath
     * returns.
     */
    private fun updateRoundRectPaths() {
        mLeftPath =
            CornerPathHelper.buildCornerPath(mLeftPath, mLeftRect, UIUtil.dip2px(
                mContext, mCornerRadius
            ).toFloat(),
                true, false, true, false
            )
        mRightPath =
            CornerPathHelper.buildCornerPath(mRightPath, mRightRect, UIUtil.dip2px(
                mContext, mCornerRadius
            ).toFloat(),
                false, true, false, true
            )
    }

    /**
     * Colors reach the paints only here, and only build calls this; the color fields have no other
     * setter.
     */
    private fun updatePaintColors() {
        mLeftPaint.color = mLeftColor
        mRightPaint.color = mRightColor
        mCirclePaint.color = mCircleColor
    }

    /**
     * Rectangles are drawn first and circles last, so the circles cover the seam between the
     * halves; both path sets are rebuilt on each draw from the current bounds and fields.
     */
    override fun draw(canvas: Canvas) {
        updateRoundRectPaths()
        canvas.drawPath(mLeftPath, mLeftPaint)
        canvas.drawPath(mRightPath, mRightPaint)
        updateCirclePaths()
        canvas.drawPath(mLeftCirclePath, mCirclePaint)
        canvas.drawPath(mRightCirclePath, mCirclePaint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * Reported as TRANSLUCENT whatever colors are configured.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Both rectangles span the full height and meet at left plus the converted split width; for
     * example, bounds 0..300 with a split that converts to 252 give a left rectangle 0..252 and a
     * right one 252..300.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mLeftRect = RectF(
            left.toFloat(), top.toFloat(), left + UIUtil.dip2px(
                mContext, mSplitWidth
            )
                .toFloat(), bottom.toFloat()
        )
        mRightRect = RectF(
            left + UIUtil.dip2px(mContext, mSplitWidth)
                .toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()
        )
        mHeight = bottom
    }

    /**
     * Collects optional settings, and each setter returns the builder for chaining; any value left
     * null keeps the drawable's own default.
     */
    class Builder {
        private var mLeftColor: Int? = null
        private var mRightColor: Int? = null
        private var mCornerRadius: Float? = null
        private var mCircleColor: Int? = null
        private var mCircleRadius: Float? = null
        private var mSplitWidth: Float? = null
        private var mCircleOffset: Float? = null
        fun setLeftColor(leftColor: Int): Builder {
            mLeftColor = leftColor
            return this
        }

        fun setRightColor(rightColor: Int): Builder {
            mRightColor = rightColor
            return this
        }

        fun setCornerRadius(CornerRadius: Float): Builder {
            mCornerRadius = CornerRadius
            return this
        }

        fun setCircleColor(CircleColor: Int): Builder {
            mCircleColor = CircleColor
            return this
        }

        fun setCircleRadius(CircleRadius: Float): Builder {
            mCircleRadius = CircleRadius
            return this
        }

        fun setSplitWidth(SplitWidth: Float): Builder {
            mSplitWidth = SplitWidth
            return this
        }

        fun setCircleOffset(CircleOffset: Float): Builder {
            mCircleOffset = CircleOffset
            return this
        }

        /**
         * Writes the fields directly on the new instance before it has any bounds, then syncs the
         * paint colors, because draw never reads the color fields itself.
         */
        fun build(context: Context): DualRoundRectDrawable {
            val drawable = DualRoundRectDrawable(context)
            if (mLeftColor != null) drawable.mLeftColor = mLeftColor!!
            if (mRightColor != null) drawable.mRightColor = mRightColor!!
            if (mCircleColor != null) drawable.mCircleColor = mCircleColor!!
            if (mCornerRadius != null) drawable.mCornerRadius = mCornerRadius!!
            if (mCircleRadius != null) drawable.mCircleRadius = mCircleRadius!!
            if (mSplitWidth != null) drawable.mSplitWidth = mSplitWidth!!
            if (mCircleOffset != null) drawable.mCircleOffset = mCircleOffset!!
            drawable.updatePaintColors()
            return drawable
        }
    }

    /**
     * Anti-aliasing on all three paints smooths the rounded corners and the circle edges.
     */
    init {
        mLeftPaint.isAntiAlias = true
        mRightPaint.isAntiAlias = true
        mCirclePaint.isAntiAlias = true
    }
}
