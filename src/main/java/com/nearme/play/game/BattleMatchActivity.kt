/*
 * Runs a matchmaking screen for one game, identified by the "gameId" intent extra. It picks a
 * layout by aspect ratio, shows the signed-in user, and loops Lottie animations while
 * MatchingGameViewModel's live data and onGameEvent report progress. Results go one of two ways:
 * state 3 and some event codes show retry controls whose cancel button calls joinMatch again,
 * while other results reveal the opponent with a slide and, 6 seconds after it ends, call
 * startLifecycle. Once the matched flag is set, back presses and game events do nothing. The three
 * main animations hand off to each other in a cycle through their end listeners and share one
 * remainingLoops budget.
 */
package com.nearme.play.game

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.R
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity
import com.nearme.play.viewmodel.MatchingGameViewModel
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.ToastHelper
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.imageview.CircleImageView
import account.UserService
import app.constants.AppPaths
import app.event.LeaveGameMatchEvent
import app.event.MatchResultEvent
import app.image.ImageLoader
import app.instance.ServiceLocator
import app.instant.CampPlayerUtil
import app.instant.GameIpcUtil
import app.convert.LanguageHelper
import log.Logger2
import app.player2.SingletonCounter
import app.webcache.key.CacheEntryKey
import theme.DarkModeHelper
import app.util.DisplayUtils
import app.util.NetworkMonitor
import app.viewmodel.ViewModelProviders
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BattleMatchActivity : BaseNorbeDorActivity() {

    private var titleView: QgTextView? = null
    private var leftAvatar: CircleImageView? = null
    private var rightAvatar: CircleImageView? = null
    private var selfNameView: QgTextView? = null
    private var selfSexIcon: QgImageView? = null
    private var backButton: QgImageView? = null
    private var matchAnimation1: LottieAnimationView? = null
    private var matchAnimation2: LottieAnimationView? = null
    private var matchAnimation3: LottieAnimationView? = null
    private var successAnimation: LottieAnimationView? = null
    private var textAnimation: LottieAnimationView? = null
    private var ornamentAnimation: LottieAnimationView? = null
    private var opponentAvatar: CircleImageView? = null
    private var opponentNameView: QgTextView? = null
    private var opponentSexIcon: QgImageView? = null
    private var cancelButton: QgButton? = null
    private var errorIcon: QgImageView? = null
    private var glowView: View? = null
    private var opponentRingView: View? = null
    private var selfRingView: View? = null

    /**
     * Obtained in initViewModel; stays null until then, and onBackPressed has a separate path for
     * the null case.
     */
    private var matchingViewModel: MatchingGameViewModel? = null
    private var gameId: String? = null
    /**
     * Only onMatchStateChanged sets this to true, and nothing in this class sets it back to false.
     */
    private var matched = false
    private var currentUser: User? = null

    /**
     * All three main-animation end listeners decrement this before deciding whether to play the
     * next one. Starting from 5, the plays go main1, main2, main3, main1, main2. The fifth end
     * drops it to 0, which makes main3 visible without playing it.
     */
    private var remainingLoops = 5
    /**
     * Each flag is set in its animation's start callback and checked in its end callback, so an
     * end that arrives without a start does not advance the chain.
     */
    private var mainAnim1Playing = false
    private var mainAnim2Playing = false
    private var mainAnim3Playing = false
    private var ornamentAnimPlaying = false
    private var textAnimPlaying = false

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        gameId = intent.getStringExtra("gameId")
        // This check runs before super.onSafeCreate, so a missing or empty id finishes the
        // activity before any base setup or layout.
        if (gameId.isNullOrEmpty()) {
            finish()
            return
        }

        super.onSafeCreate(savedInstanceState)

        // Example: 1080x1920 gives 0.5625, which is the compact layout; 1080x2400 gives 0.45,
        // which is the normal one.
        val metrics = resources.displayMetrics
        val ratio = metrics.widthPixels * 1f / metrics.heightPixels
        // The small layout is used when the screen ratio is closer to 0.5625 than to 0.45
        val isCompact = abs(0.45f - ratio) > abs(0.5625f - ratio)

        setContentView(
            if (isCompact) R.layout.playing_activity_battle_match_small
            else R.layout.playing_activity_battle_match
        )

        // Order matters: views must be bound after setContentView and before the theme, user data
        // and listeners touch the fields.
        initViews()
        applyAnimationTheme(isCompact)
        populateUserData()
        EventBusHelper.register(this)
        // Passing zero for both resources turns off the window transition animation.
        overridePendingTransition(0, 0)
        initViewModel()

        backButton?.setOnClickListener { onBackClick(it) }
        setupLoopListeners()
        startIntroAnimations()

        // The first main animation starts after a 1000 ms delay. The posted wake-up call runs once
        // the view is attached and its queue drains.
        matchAnimation1?.let { animation ->
            animation.postDelayed({ animation.playAnimation() }, 1000L)
            animation.post { resetMatchState() }
        }
    }

    // ===================== Initialization =====================

    private fun applyAnimationTheme(isCompact: Boolean) {
        if (DarkModeHelper.isDarkMode(this)) {
            matchAnimation1?.setAnimation(
                if (isCompact) "matching_main1_small_dark.json" else "matching_main1_dark.json"
            )
            matchAnimation2?.setAnimation(
                if (isCompact) "matching_main2_small_dark.json" else "matching_main2_dark.json"
            )
            matchAnimation3?.setAnimation(
                if (isCompact) "matching_main3_small_dark.json" else "matching_main3_dark.json"
            )
            successAnimation?.setAnimation(
                if (isCompact) "matching_success_small_dark.json" else "matching_success_dark.json"
            )
            textAnimation?.setAnimation("matching_text_dark.json")
            ornamentAnimation?.setAnimation("matching_ornament_dark.json")
        }
    }

    private fun initViews() {
        titleView = findViewById(R.id.matching_title_txt)
        leftAvatar = findViewById(R.id.user_head_iv_left)
        rightAvatar = findViewById(R.id.user_head_iv_right)
        selfNameView = findViewById(R.id.user_name_txt_right)
        selfSexIcon = findViewById(R.id.img_sex_icon_right)
        backButton = findViewById(R.id.img_play_game_back)
        matchAnimation1 = findViewById(R.id.matching_animation_main1)
        matchAnimation2 = findViewById(R.id.matching_animation_main2)
        matchAnimation3 = findViewById(R.id.matching_animation_main3)
        successAnimation = findViewById(R.id.matching_animation_success)
        textAnimation = findViewById(R.id.matching_animation_text)
        ornamentAnimation = findViewById(R.id.matching_animation_ornament)
        opponentAvatar = findViewById(R.id.user_head_iv_left_failed)
        opponentNameView = findViewById(R.id.user_name_txt_left_failed)
        opponentSexIcon = findViewById(R.id.img_sex_icon_left_failed)
        cancelButton = findViewById(R.id.cancel_match_btn)
        errorIcon = findViewById(R.id.error_nick_icon)
        glowView = findViewById(R.id.matching_imgpanel_left)
        opponentRingView = findViewById(R.id.self_user_head_iv_ballcircle)
        selfRingView = findViewById(R.id.enemy_user_head_iv_ballcircle)
    }

    /**
     * Shrinks the title for some languages, appends "!" to its existing text, and fills in the
     * user's views. The same avatar URL is loaded into both the left and right avatars. The sex
     * icon is selected only when sex is exactly "M".
     */
    private fun populateUserData() {
        if (LanguageHelper.isFilipino() || LanguageHelper.isVietnamese()) {
            titleView?.setTextSize(13.8F)
        }
        if (LanguageHelper.isIndonesian()) {
            titleView?.setTextSize(12.3F)
        }
        titleView?.let { it.text = it.text.toString().plus("!") }

        // If no user is returned, the views keep their layout defaults. onMatchStateChanged also
        // needs this user to do anything for non-error results.
        currentUser = ServiceLocator.getInstance(UserService::class.java).getUser()
        currentUser?.let {
            ImageLoader.loadImageWithPlaceholder(
                leftAvatar,
                it.avatarUrl,
                R.drawable.user_default_head_male_icon
            )
            ImageLoader.loadImageWithPlaceholder(
                rightAvatar,
                it.avatarUrl,
                R.drawable.user_default_head_male_icon
            )
            selfNameView?.text = it.nickName
            selfSexIcon?.isSelected = it.sex == "M"
        }
    }

    private fun initViewModel() {
        matchingViewModel = ViewModelProviders.getActivityViewModel(
            this,
            MatchingGameViewModel::class.java
        )
        // Observing with the activity as lifecycle owner delivers results only while it is active
        // and drops the observer when it is destroyed.
        matchingViewModel?.getResultLiveData()?.observe(this) { state ->
            onMatchStateChanged(state)
        }
    }

    override fun onCreateStatPageInfo(): CacheEntryKey {
        return CacheEntryKey("70", "702")
    }

    // ===================== Button Handlers =====================

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Hides the retry controls and fades the main animations back in (values run 0 to 1 because
     * fadeFromBottom is false). It then increments the shared counter and asks the view model to
     * join the match again. The counter is reset in onBackPressed and when the slide animation
     * finishes.
     */
    private fun onCancelClick(view: View) {
        errorIcon?.visibility = View.GONE
        titleView?.visibility = View.GONE
        cancelButton?.visibility = View.GONE

        fadeViews(false, true)

        val singletonCounter = SingletonCounter.getInstance()
        singletonCounter.increment()
        matchingViewModel?.joinMatch(gameId)
    }

    // ===================== Match State =====================

    private fun onMatchStateChanged(event: MatchResultEvent?) {
        event?.let {
            // State 3 shows the retry controls
            if (it.state == 3) {
                showErrorState()
                return@let
            }

            currentUser?.let { user ->
                val otherPlayer = CampPlayerUtil.findOtherPlayer(it.players, user.id)
                otherPlayer?.let { opponent ->
                    ImageLoader.loadImageWithPlaceholder(
                        opponentAvatar,
                        opponent.avatarUrl,
                        R.drawable.user_default_head_male_icon
                    )
                    opponentNameView?.text = opponent.nickName
                    opponentSexIcon?.isSelected = opponent.sex == "M"
                }
                showMatchedState()
                // This flag is set whenever a non-error event arrives and a current user exists.
                // From then on, back presses and game events are ignored.
                matched = true
                // This runs after showMatchedState on purpose: that method makes every sex icon
                // VISIBLE, so hiding an icon earlier would be undone.
                if (user.sex.isNullOrEmpty()) {
                    selfSexIcon?.visibility = View.INVISIBLE
                }
                otherPlayer?.let { opponent ->
                    if (opponent.sex.isNullOrEmpty()) {
                        opponentSexIcon?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Fades the top views and main animations out (1 to 0) while the success animation plays, then
     * slides both players into place. Example: 107 dp at density 3 is 321 px. The animator runs
     * 321 to 0 over 417 ms, so opponent views move in from -321 px and self views from +321 px.
     */
    private fun showMatchedState() {
        fadeViews(true, true)
        successAnimation?.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        opponentAvatar?.visibility = View.VISIBLE
        opponentRingView?.visibility = View.VISIBLE
        opponentNameView?.visibility = View.VISIBLE
        opponentSexIcon?.visibility = View.VISIBLE
        rightAvatar?.visibility = View.VISIBLE
        selfRingView?.visibility = View.VISIBLE
        selfNameView?.visibility = View.VISIBLE
        selfSexIcon?.visibility = View.VISIBLE

        val slideDistance = DisplayUtils.dpToPxByResources(resources, 107f) * 1f
        ValueAnimator.ofFloat(slideDistance, 0f).apply {
            addUpdateListener { onSlideUpdate(it) }
            duration = 417L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = PathInterpolator(1.33f, 0f, 0.67f, 1f)
            }
            start()
        }
    }

    private fun showErrorState() {
        // The click listener is assigned again each time the error state is shown; assigning
        // replaces the previous listener rather than adding one.
        cancelButton?.setOnClickListener { onCancelClick(it) }

        errorIcon?.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
        cancelButton?.visibility = View.VISIBLE

        val icon = errorIcon
        val title = titleView
        val button = cancelButton
        // The vararg needs non-null Views. In fadeViews(true, false, ...), the main animations
        // fade out while these three views fade in through animatedFraction.
        if (icon != null && title != null && button != null) {
            fadeViews(true, false, icon, title, button)
        }
    }

    private fun resetMatchState() {
        GameIpcUtil.wakeupSubProcess()
    }

    override fun onGameEvent(eventType: Int) {
        // After a match, late game events cannot override the matched screen.
        if (matched) return

        // When offline, the user sees a toast and startLifecycle runs; no event code is examined.
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            ToastHelper.show(R.string.matching_offline)
            startLifecycle()
            return
        }

        when (eventType) {
            // These codes show the retry controls
            2, 10, 12, 24, 4, 5 -> {
                Logger2.info("MatchingGameActivity", "Matching Error Code:$eventType")
                showErrorState()
            }

            14 -> {
                startLifecycle()
            }

            else -> {
                startLifecycle()
            }
        }
    }

    override fun onBackPressed() {
        // Returning without calling super keeps the activity open once matched.
        if (matched) return

        // A matching session in progress is cancelled before leaving. The null check below covers
        // the case where the view model was never obtained, so super is called exactly once either
        // way.
        matchingViewModel?.let {
            if (it.isMatching()) {
                it.cancelMatching()
            }
            super.onBackPressed()
        }
        if (matchingViewModel == null) {
            super.onBackPressed()
        }

        // Runs after super.onBackPressed, so the counter is reset even though the activity is
        // already finishing.
        SingletonCounter.getInstance().reset()
    }

    // ===================== Animations =====================

    private fun startIntroAnimations() {
        ornamentAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ornamentAnimPlaying = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (ornamentAnimPlaying) {
                    ornamentAnimation?.removeAnimatorListener(this)
                    ornamentAnimation?.apply {
                        setMinAndMaxFrame(60, 113)
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                // Cleared after every end callback, so an end without a matching start skips the
                // loop setup.
                ornamentAnimPlaying = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        textAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                textAnimPlaying = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (textAnimPlaying) {
                    textAnimation?.removeAnimatorListener(this)
                    textAnimation?.apply {
                        setMinAndMaxFrame(61, 180)
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                textAnimPlaying = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        textAnimation?.playAnimation()
        ornamentAnimation?.playAnimation()

        // Grows the left avatar and glow from half size to full over 667 ms; onIntroScaleUpdate
        // also fades them in.
        ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 667L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = PathInterpolator(0.5f, 0f, 0.2f, 1f)
            }
            addUpdateListener { onIntroScaleUpdate(it) }
            start()
        }
    }

    /**
     * Links the three main animations into a cycle: 1 to 2, 2 to 3, 3 to 1. Each end hides the
     * finished view, shows the next, spends one loop, and plays the next only while loops remain.
     */
    private fun setupLoopListeners() {
        matchAnimation1?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mainAnim1Playing = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (mainAnim1Playing) {
                    matchAnimation1?.visibility = View.INVISIBLE
                    matchAnimation2?.apply {
                        visibility = View.VISIBLE
                        remainingLoops--
                        if (remainingLoops > 0) playAnimation()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        matchAnimation2?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mainAnim2Playing = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (mainAnim2Playing) {
                    matchAnimation2?.visibility = View.INVISIBLE
                    matchAnimation3?.apply {
                        visibility = View.VISIBLE
                        remainingLoops--
                        if (remainingLoops > 0) playAnimation()
                    }
                }
                mainAnim2Playing = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        matchAnimation3?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mainAnim3Playing = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (mainAnim3Playing) {
                    matchAnimation3?.visibility = View.INVISIBLE
                    matchAnimation1?.apply {
                        visibility = View.VISIBLE
                        remainingLoops--
                        if (remainingLoops > 0) playAnimation()
                    }
                }
                mainAnim3Playing = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * animatedValue follows the direction chosen in fadeViews, but the extra views use
     * animatedFraction, which always rises 0 to 1. When fading out, the main views and extra views
     * are therefore complementary: at a fraction of 0.3, the main alpha is 0.7 and the extras are
     * at 0.3.
     */
    private fun onFadeUpdate(
        animator: ValueAnimator,
        fadeTopViews: Boolean,
        vararg viewsToSet: View
    ) {
        val alpha = animator.animatedValue as Float
        // Only the fade-out calls (fadeTopViews true) also fade the ornament, text, left avatar
        // and glow.
        if (fadeTopViews) {
            ornamentAnimation?.alpha = alpha
            textAnimation?.alpha = alpha
            leftAvatar?.alpha = alpha
            glowView?.alpha = alpha
        }
        matchAnimation1?.alpha = alpha
        matchAnimation2?.alpha = alpha
        matchAnimation3?.alpha = alpha
        viewsToSet.forEach {
            it.alpha = animator.animatedFraction
        }
    }

    /**
     * Runs a 317 ms fade. fadeFromBottom true animates alpha 1 to 0; false animates 0 to 1.
     */
    private fun fadeViews(fadeFromBottom: Boolean, fadeTopViews: Boolean, vararg viewsToSet: View) {
        val values = if (fadeFromBottom) floatArrayOf(1f, 0f) else floatArrayOf(0f, 1f)
        ValueAnimator.ofFloat(*values).apply {
            duration = 317L
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = PathInterpolator(0.3f, 0f, 0.2f, 1f)
            }
            addUpdateListener { onFadeUpdate(it, fadeTopViews, *viewsToSet) }
            start()
        }
    }

    /**
     * Alpha follows the interpolated fraction from 0 to 1, while scale follows the animated value
     * from 0.5 to 1.
     */
    private fun onIntroScaleUpdate(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        leftAvatar?.alpha = animator.animatedFraction
        glowView?.alpha = animator.animatedFraction
        leftAvatar?.apply {
            scaleX = scale
            scaleY = scale
        }
        glowView?.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * Opponent views use a negative offset and self views a positive one, so the two sides
     * converge on their layout positions as the offset reaches 0.
     */
    private fun onSlideUpdate(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        opponentAvatar?.apply {
            alpha = animator.animatedFraction
            translationX = -offset
        }
        opponentRingView?.apply {
            alpha = animator.animatedFraction
            translationX = -offset
        }
        opponentNameView?.apply {
            alpha = animator.animatedFraction
            translationX = -offset
        }
        opponentSexIcon?.apply {
            alpha = animator.animatedFraction
            translationX = -offset
        }
        selfRingView?.apply {
            alpha = animator.animatedFraction
            translationX = offset
        }
        rightAvatar?.apply {
            alpha = animator.animatedFraction
            translationX = offset
        }
        selfNameView?.apply {
            alpha = animator.animatedFraction
            translationX = offset
        }
        selfSexIcon?.apply {
            alpha = animator.animatedFraction
            translationX = offset
        }

        // On the final frame, the fraction is 1. The counter is reset, and startLifecycle is
        // scheduled 6000 ms later on the success animation's view.
        if (animator.animatedFraction == 1f) {
            SingletonCounter.getInstance().reset()
            successAnimation?.postDelayed({ startLifecycle() }, 6000L)
        }
    }

    // ===================== Lifecycle =====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveGameMatch(event: LeaveGameMatchEvent) {
        Logger2.debug("GAME_LIFECYCLE", "receive NorbeDorLeaveMatchEvent,MatchingGameActivity finish")
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        ornamentAnimation?.cancelAnimation()
        textAnimation?.cancelAnimation()
        // Listeners are removed before cancelling, so end callbacks fired by the cancel cannot
        // start the next animation in the chain.
        matchAnimation1?.removeAllAnimatorListeners()
        matchAnimation2?.removeAllAnimatorListeners()
        matchAnimation3?.removeAllAnimatorListeners()
        matchAnimation1?.cancelAnimation()
        matchAnimation2?.cancelAnimation()
        matchAnimation3?.cancelAnimation()
        super.onDestroy()
    }

    override fun onResume() {
        // The flag is set before super.onResume on every resume, and the log line records its
        // value.
        AppPaths.enabled = true
        Logger2.info("BattleMatchActivity", "IS_FROM_BATTLE_MATCH_GAME---------------->" + AppPaths.enabled)
        super.onResume()
    }
}
