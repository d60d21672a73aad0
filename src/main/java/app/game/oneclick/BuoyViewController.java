/*
 * Controls a floating button that slides down off-screen to hide and back up to show, using a 400
 * ms translationY animation, and reports an exposure stat event once it is visible. Scroll state
 * drives it: when scrolling stops while the button is shown, a delayed timer is scheduled, and any
 * other state cancels it. When the timer fires, the button is hidden on the main thread unless an
 * animation is running. buoyShown and animating are shared by the timer callback, the animation
 * listener and bind, which shows the view only for a config response of type 4.
 */
package app.game.oneclick;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;

import app.shadow.BlurShadowDrawable;
import app.stat2.StatManager;
import app.ui.ColorParser;
import app.util.DisplayUtils;
import app.util.ThreadUtils;
import pressfeedback.PressFeedbackHelper;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.nearme.widget.util.UIUtil;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.standalone.stat.constant.StatConstant;

import buoy.BaseFloatTag;
import buoy.BuoyGameConfigHandler;
import buoy.FloatTagManager;
import buoy.ScrollDispatcher;
import buoy.ScrollListener;
import buoy.TagConfig;

import log.Logger2;

public class BuoyViewController extends BaseFloatTag implements ScrollListener {
    public static final String TAG = BuoyViewController.class.getSimpleName();
    private final View view;
    private final PressFeedbackHelper pressFeedback;
    private boolean animating = false;
    /**
     * 121 dp converted to pixels once, at class load; it is the translationY of the hidden
     * position, so hiding pushes the view down by this amount.
     */
    private static final int buoyHeight = DisplayUtils.dpToPx(
            BaseApp.getInstance().getResources(),
            121.0F
    );
    // 标记浮标当前是否处于显示状态
    private boolean buoyShown = true;
    /**
     * Only one animator is kept. animateBuoy strips its listeners before cancelling it, so the old
     * cancel callback cannot overwrite buoyShown with a stale target.
     */
    private ObjectAnimator animator;
    /**
     * Time in ms of the last accepted auto-hide scheduling; onScrolled uses it to throttle
     * rescheduling.
     */
    private long lastShowTime;
    private final DelayedRunner hideTimer;

    @Override
    public void onScrolled(int newState) {
        // 0：滚动停止
        if (newState == 0) {
            if (buoyShown) {
                long _now = System.currentTimeMillis();
                long delta = _now - lastShowTime;
                // A stop that comes too soon after the last accepted one is ignored, and
                // lastShowTime stays put, so the window is measured from the last accepted stop.
                if (ScrollDispatcher.isThrottled(delta)) {
                    return;
                }
                lastShowTime = System.currentTimeMillis();
                hideTimer.schedule();
            }
        } else {
            // Any non-zero state means scrolling is active, so a pending auto-hide is cancelled
            // and cannot fire mid-scroll.
            hideTimer.cancel();
        }
    }


    @Override
    public void bind(Object game) {
        BuoyGameConfigRsp rsp = (BuoyGameConfigRsp) game;

        // Only a non-null response of type 4 shows the button; anything else removes it from
        // layout with GONE.
        if (rsp != null && rsp.getType() == 4) {
            BuoyGameConfigHandler.INSTANCE.updateGames(rsp);
            // 曝光
            if (isShown() && view.getVisibility() != View.VISIBLE) {
                hideBuoy();
                setVisible(false);
            } else {
                reportExposure();
            }
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEdgeChanged(boolean isUp) {
        Logger2.debug(TAG, "onScroll isUp = " + isUp);
        animateBuoy(isUp);
    }

    public void reportExposure() {
        TagConfig builder = FloatTagManager.INSTANCE.getActiveBuilder();
        // Reporting needs an active TagConfig and a visible view; the experiment id comes from
        // that config's extra info.
        if (builder != null && view.getVisibility() == View.VISIBLE) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", "10")
                    .put("page_id", "100")
                    .put("card_id", "20000001")
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "random_play")
                    .put("experiment_id", builder.getExtraInfo())
                    .report();
        }
    }

    /**
     * Registers itself for clicks and touches but starts non-clickable; animateBuoy turns clicks
     * on only when showing. It also gives bin a blurred shadow background drawn on a software
     * layer. Any exception while building the shadow is only logged, and bin keeps its old
     * background.
     */
    public BuoyViewController(View buoyView, View bin) {
        this.view = buoyView;
        this.pressFeedback = new PressFeedbackHelper(buoyView, 0);
        buoyView.setOnClickListener(this);
        buoyView.setOnTouchListener(this);
        this.view.setClickable(false);

        BuoyGameConfigHandler.INSTANCE.setFirstUpdate(true);
        // As named, the 20 dp value becomes the blur radius, the 22 dp value the corner radius,
        // and the parsed color the shadow color.
        int buoyShadowOffsetFloat = UIUtil.dip2px(BaseApp.getInstance(), 20F);
        int buoyShadowAlphaFloat = ColorParser.parseColor("#1A000000");
        float buoyShadowDxFloat = UIUtil.dip2px(BaseApp.getInstance(), 22F);
        hideTimer = new DelayedRunner();
        hideTimer.setListener(new DelayedRunner.Listener() {
            private void autoHide() {
                // Auto-hide does nothing while any animation runs, so it cannot interrupt a show
                // or hide in progress.
                if (animating) {
                    return;
                }
                animateBuoy(true);
            }

            @Override
            public void onFired() {
                Logger2.debug(TAG, "onTimer");
                // The animation and view changes are run on the main thread, whatever thread the
                // timer fires on.
                ThreadUtils.runOnMainThread(() -> autoHide());
            }
        });

        try {
            BlurShadowDrawable mShape = new BlurShadowDrawable.Builder()
                    .setCornerRadius((int) buoyShadowDxFloat)
                    .setColor(buoyShadowAlphaFloat)
                    .setBlurRadius(buoyShadowOffsetFloat)
                    .setBlurStyle(BlurShadowDrawable.NORMAL_BLUR)
                    .build();
            bin.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(bin, mShape);
        } catch (Exception e) {
            Logger2.info(TAG, "error: " + e.getMessage());
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }
        // Only clicks on the buoy view itself launch the game.
        if (v.getId() == view.getId()) {
            AppBusinessFacade.INSTANCE.launchOneClickGame(v, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressFeedback.executeFeedback(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressFeedback.executeFeedback(false);
                break;
        }
        // Press feedback is applied first, and the base class still decides whether the event is
        // consumed.
        return super.onTouch(v, event);
    }

    public boolean isNotBuoyView(View view) {
        return this.view != view;
    }

    /**
     * 显示或隐藏标签游戏悬浮窗（浮标）
     *
     * @param hide 是否隐藏浮标
     */
    public void animateBuoy(final boolean hide) {
        // While animating, a show request is dropped, but a hide request may interrupt the running
        // animation.
        if (animating && !hide) {
            return;
        }
        // 已经处于目标状态则不处理
        if (buoyShown == !hide) {
            return;
        }
        // The button is clickable only when heading to the shown position.
        this.view.setClickable(!hide);
        int offset = hide ? buoyHeight : 0;
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starting from the current translationY lets an interrupted animation continue from
        // wherever the view is.
        animator = ObjectAnimator.ofFloat(this.view, "translationY", this.view.getTranslationY(), offset);
        animator.setDuration(400L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PathInterpolator needs API 21; older devices keep the animator's default
            // interpolator.
            animator.setInterpolator(new PathInterpolator(0.3F, 0F, 0.2F, 1F));
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                // A cancel still records the target state, so later calls compare against it.
                buoyShown = !hide;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Exposure is reported only when a show animation finishes, not a hide.
                if (buoyShown) {
                    reportExposure();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                // buoyShown flips when the animation starts, so a repeat call for the same target
                // during the animation returns at the state check.
                buoyShown = !hide;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void onResume() {

    }

    /**
     * Jumps straight to the hidden offset without animating, and leaves clickability and any
     * running animator untouched.
     */
    public void hideBuoy() {
        // 直接设置剩余距离
        buoyShown = false;
        view.setTranslationY(buoyHeight);
    }

    @Override
    public void onOffsetChanged(int offset) {

    }
}
