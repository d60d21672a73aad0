/*
 * Plays a Lottie animation on top of an activity's content view as a priority item, and hands
 * control back to LotterySurprise.finishAnimation when the animation ends. Its hash and priority
 * come from a CacheSlot built with id 11 and seeded with the context's hash. tryShow inflates only
 * when that slot contains this overlay and the activity is alive. close hides and detaches the
 * view, and beReplaced does the same when the activity is still alive.
 */
package lottery

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cache.item.PriorityItem
import app.cache.item.CacheSlot
import activity.ActivityChecker
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.R
import log.Logger2

class LotteryOverlay(private val context: Context, private val parentView: ViewGroup) : PriorityItem {
    private var animView: LottieAnimationView? = null
    private var viewState: CacheSlot? = CacheSlot(11)
        .also { it.setDefaultHash(context.hashCode()) }

    /**
     * Falls back to 0 if viewState is null, and the priority below does the same.
     */
    override fun getHashCode() = viewState?.resolveHash() ?: 0
    override fun getPriority() = viewState?.getSlotId() ?: 0

    private fun showAnimation() {
        // Inflated with a null parent, so the view is attached to parentView explicitly on the
        // next line.
        animView = (LayoutInflater.from(context).inflate(R.layout.hh, null) as LottieAnimationView).also {
            parentView.addView(it)
            it.setAnimation("main_ke_coin_ticket_dialog.json")
            it.addAnimatorListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(p: Animator) {}
                // The end callback is the only route to the next step. Cancel does nothing, so a
                // cancelled animation leads to no dialog or jump.
                override fun onAnimationEnd(p: Animator) = LotterySurprise.finishAnimation(context)
                override fun onAnimationCancel(p: Animator) {}
                override fun onAnimationRepeat(p: Animator) {}
            })
            it.playAnimation()
        }
    }

    private fun removeAnimation() {
        Logger2.info("LotteryManager", "LotteryDialog removeAnimView()")
        animView?.let { parentView.removeView(it) }
    }

    fun close() {
        Logger2.info("LotteryManager", "LotteryDialog close()")
        // Hides the view first, then detaches it from parentView. Calling this with no animView
        // does nothing.
        animView?.visibility = View.GONE; removeAnimation()
    }

    /**
     * Skips the view work when the activity is no longer alive.
     */
    override fun beReplaced() { if (ActivityChecker.isAlive(context)) close() }
    override fun onShow() {}

    fun tryShow() { if (viewState?.contains(this) == true && ActivityChecker.isAlive(context)) showAnimation() }
}
