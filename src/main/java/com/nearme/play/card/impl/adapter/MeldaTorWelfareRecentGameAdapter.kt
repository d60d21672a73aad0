/*
 * Shows a horizontal row of game icons in which one icon at a time is enlarged. A click on an icon
 * reports that item to the registered listener. If the clicked icon is not already enlarged, the
 * click also shrinks the previously enlarged icon and enlarges the clicked one. Selection state
 * lives in two places. mAmplifyIndex drives rebinding, and a weak reference to the enlarged holder
 * drives the click-time shrink. Each holder's mIsEnlarge flag records what its views currently
 * show, so binds animate only on a change.
 */
package com.nearme.play.card.impl.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameRankDto
import app.util.DisplayUtils
import app.image.ImageLoader
import log.Logger2
import java.lang.ref.WeakReference

class MeldaTorWelfareRecentGameAdapter(val mContext: Context) : RecyclerView.Adapter<MeldaTorWelfareRecentGameAdapter.ViewHolder>() {

    /**
     * mIsEnlarge stays with the holder when RecyclerView reuses it for another position, so a bind
     * must compare it against the selected index rather than assume a fresh view.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mIcon: QgRoundedImageView = itemView.findViewById(R.id.icon)
        var mFrame: View = itemView.findViewById(R.id.frame)
        var mLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
        var mIsEnlarge: Boolean = false
    }

    private var mClickIconListener: onClickIconListener? = null
    /**
     * Entries may be null; a null entry binds with a null icon URL, and clicking it does not
     * notify the listener.
     */
    private var mMeldaTorWelfareGameTaskDto: List<GameRankDto?>? = null
    // Holder whose icon is currently shown enlarged
    private var viewRelativeLayout: WeakReference<ViewHolder>? = null
    /**
     * -1 means no icon has been clicked yet; onBindViewHolder then treats position 0 as selected.
     */
    private var mAmplifyIndex = -1

    override fun getItemCount(): Int {
       return mMeldaTorWelfareGameTaskDto?.size ?: 0
    }

    interface onClickIconListener {
        fun onClick(item: GameRankDto, position: Int)
    }

    /**
     * setDataList does not reset mAmplifyIndex, so a clicked index carries over to a new list and
     * selects whatever item sits at that position.
     */
    fun setDataList(meldaTorWelfareGameTaskDto: List<GameRankDto?>) {
        mMeldaTorWelfareGameTaskDto = meldaTorWelfareGameTaskDto
        notifyDataSetChanged()
    }

    /**
     * Shrinks a holder by running three animations together: scale from 1 down to 0.82758 over 300
     * ms, a 200 ms fade of the frame to transparent, and the icon corner radius from 12 dp to 8
     * dp. mIsEnlarge is cleared at once rather than on animation end, so a bind or click during
     * the animation already sees the shrunk state.
     */
    private fun setOutAnim(holder: ViewHolder) {
        val viewRelativeLayout = holder.mLayout
        holder.mIsEnlarge = false
        val valueAnimator = ValueAnimator.ofFloat(1f, 0.82758f)
        valueAnimator.duration = 300
        // PathInterpolator exists only from API 21 on; below that, a null interpolator makes the
        // ValueAnimator run linearly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pathInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1f)
            valueAnimator.interpolator = pathInterpolator
        } else {
            valueAnimator.interpolator = null
        }
        valueAnimator.addUpdateListener { animation ->
            val valueFloat = animation.animatedValue as Float
            holder.mLayout.scaleX = valueFloat
            holder.mLayout.scaleY = valueFloat
            viewRelativeLayout.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The fade is started from the scale animator's start callback, so it runs
                // alongside the first 200 ms of the 300 ms scale.
                val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(holder.mFrame, "alpha", 1f, 0f)
                objectAnimator.duration = 200L
                objectAnimator.start()
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        // The radius values are converted from dp to pixels against the context's resources before
        // animating, so the end radius matches the layout's density.
        val valueAnimatorRadius = ValueAnimator.ofFloat(DisplayUtils.dpToPxByResources(mContext.resources, 12f).toFloat(), DisplayUtils.dpToPxByResources(mContext.resources, 8f).toFloat())
        valueAnimatorRadius.duration = 300
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            valueAnimatorRadius.interpolator = pathInterpolator
        } else {
            valueAnimatorRadius.interpolator = null
        }
        valueAnimatorRadius.addUpdateListener { animation ->
            val radius = animation.animatedValue as Float
            holder.mIcon.setmRadius(radius)
        }
        valueAnimator.start()
        valueAnimatorRadius.start()
    }

    /**
     * Mirrors setOutAnim in reverse: scale up to 1, fade the frame in, and corner radius from 8 dp
     * to 12 dp. It also records this holder weakly as the enlarged one, so a later click on
     * another icon can find and shrink it.
     */
    private fun setEnlargeAnim(holder: ViewHolder) {
        val viewRelativeLayout = holder.mLayout
        val weakReference = WeakReference(holder)
        holder.mIsEnlarge = true
        this.viewRelativeLayout = weakReference
        val valueAnimator = ValueAnimator.ofFloat(0.82758f, 1f)
        valueAnimator.duration = 300
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pathInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1f)
            valueAnimator.interpolator = pathInterpolator
        } else {
            valueAnimator.interpolator = null
        }
        valueAnimator.addUpdateListener { animation ->
            val valueFloat = animation.animatedValue as Float
            holder.mLayout.scaleX = valueFloat
            holder.mLayout.scaleY = valueFloat
            viewRelativeLayout.requestLayout()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(holder.mFrame, "alpha", 0f, 1f)
                objectAnimator.duration = 200
                objectAnimator.start()
            }

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        val valueAnimatorRadius = ValueAnimator.ofFloat(DisplayUtils.dpToPxByResources(mContext.resources, 8f).toFloat(), DisplayUtils.dpToPxByResources(mContext.resources, 12f).toFloat())
        valueAnimatorRadius.duration = 300
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            valueAnimatorRadius.interpolator = pathInterpolator
        } else {
            valueAnimatorRadius.interpolator = null
        }
        valueAnimatorRadius.addUpdateListener { animation ->
            val radius = animation.animatedValue as Float
            holder.mIcon.setmRadius(radius)
        }
        // Scale and radius animators start together with equal duration and curve, so corner
        // rounding and size change stay in step.
        valueAnimator.start()
        valueAnimatorRadius.start()
    }

    fun setOnClickIconListener(click: onClickIconListener) {
        mClickIconListener = click
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item: GameRankDto? = mMeldaTorWelfareGameTaskDto?.get(position)
        val gameDto = item?.game
        val iconUrl = gameDto?.gameInfo?.iconUrl
        ImageLoader.loadImageWithDrawable(holder.mIcon, iconUrl, ColorDrawable(0x0D000000))
        // With no selection yet, position 0 counts as selected, so the first item starts
        // highlighted. Once a click sets mAmplifyIndex, the clicked position is the selected one.
        val selectedIndex = if (mAmplifyIndex == -1) 0 else mAmplifyIndex
        // An animation runs only when the holder's state disagrees with the selection. For
        // example, with position 2 selected, a holder recycled from row 2 to row 5 still has
        // mIsEnlarge true and shrinks. A holder with mIsEnlarge false that is bound at row 2
        // enlarges.
        if (selectedIndex == position && !holder.mIsEnlarge) {
            setEnlargeAnim(holder)
        } else if (selectedIndex != position && holder.mIsEnlarge) {
            setOutAnim(holder)
        }
        // The first item gets a 16 dp left margin and the last item a 16 dp right margin,
        // insetting both ends of the row. For a list of 5, the last index is 4. With one item,
        // only the position 0 branch runs, so just the left inset applies. With a null list, the
        // comparison value is -1, which matches no position.
        val params = holder.mLayout.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            params.leftMargin = DisplayUtils.dpToPxByResources(mContext.resources, 16f)
            params.rightMargin = DisplayUtils.dpToPxByResources(mContext.resources, 0f)
        } else if (position == (mMeldaTorWelfareGameTaskDto?.size?.minus(1) ?: -1)) {
            params.leftMargin = DisplayUtils.dpToPxByResources(mContext.resources, 0f)
            params.rightMargin = DisplayUtils.dpToPxByResources(mContext.resources, 16f)
        } else {
            params.leftMargin = DisplayUtils.dpToPxByResources(mContext.resources, 0f)
            params.rightMargin = DisplayUtils.dpToPxByResources(mContext.resources, 0f)
        }
        holder.mLayout.layoutParams = params
        // The listener is told about every click, including one on the already enlarged icon. The
        // enlarge swap happens only for an icon not yet enlarged.
        holder.mIcon.setOnClickListener {
            Logger2.log("MeldaTorWelfareRecentGame", "--mAmplifyIndex=$mAmplifyIndex---position=$position---isEnlarge=${holder.mIsEnlarge}")
            mMeldaTorWelfareGameTaskDto?.get(position)?.let { data -> mClickIconListener?.onClick(data, position) }
            if (!holder.mIsEnlarge) {
                // The reference is weak and may be cleared once the holder is collected, and then
                // no shrink runs. A holder that is no longer enlarged, for example one shrunk when
                // recycled to another row, is left as is.
                viewRelativeLayout?.get()?.let { relativeLayout ->
                    if (relativeLayout.mIsEnlarge) {
                        setOutAnim(relativeLayout)
                    }
                }
                setEnlargeAnim(holder)
                // Recording the clicked position keeps the selection across later binds, such as
                // scrolling the enlarged row away and back.
                mAmplifyIndex = position
            }
        }
    }

    /**
     * The parent is passed so the inflated root receives RecyclerView layout params, which
     * onBindViewHolder casts to adjust margins. attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_icon_item, viewGroup, false)
        return ViewHolder(itemView)
    }
}
